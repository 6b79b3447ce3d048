/*
 * Defines what a color card displays: a color, three optional text labels and a free text that can
 * be changed.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.model;

import java.awt.Color;

public interface ColorCardModel
{
	public Color getColor();
	public String getHeading();
	public String getCaption();
	public String getFootnote();
	public String getText();
	public void setText(String text);
}
