/*
 * Empty abstract UI delegate type for color wheels, under the shared color base.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components.plaf;

public abstract class ColorWheelUI extends ColorComponentUI {
}
