/*
 * Empty abstract ComponentUI base that the card and wheel delegates extend.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components.plaf;

import javax.swing.plaf.ComponentUI;

public abstract class ColorComponentUI extends ComponentUI {
}
