/*
 * Adds a color wheel model that can be set and read to the sample producer view.
 */
package com.zalnerex.color_combine.view;

import com.zalnerex.color_combine.model.ColorWheel;

public interface ColorWheelView extends ColorSampleProducerView {
  void setModel(ColorWheel model);
  ColorWheel getModel();
}
