/*
 * Declares an empty model class with no state or behavior.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.model;

public class ColorPickerModel
{
}
