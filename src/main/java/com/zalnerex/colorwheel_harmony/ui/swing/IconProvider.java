/*
 * Looks up icons by string id in a small and a large kind, each with a preferred size that a
 * caller can set before fetching.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import java.awt.Dimension;

import javax.swing.Icon;

public interface IconProvider {

    public void setSmallIconPreferredSize(Dimension size);
    
    public Icon getSmallIcon(String iconId);

    public void setLargeIconPreferredSize(Dimension size);
    
    public Icon getLargeIcon(String iconId);
}
