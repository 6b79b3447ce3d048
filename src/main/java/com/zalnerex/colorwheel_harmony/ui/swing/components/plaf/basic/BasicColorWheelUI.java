/*
 * Concrete but empty wheel delegate, adding nothing to the abstract wheel type.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components.plaf.basic;

import com.zalnerex.colorwheel_harmony.ui.swing.components.plaf.ColorWheelUI;

public class BasicColorWheelUI extends ColorWheelUI {
}
