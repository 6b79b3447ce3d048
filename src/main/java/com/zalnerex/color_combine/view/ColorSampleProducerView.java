/*
 * A view that exposes only its sample producer controller.
 */
package com.zalnerex.color_combine.view;

import com.zalnerex.color_combine.controller.ColorSampleProducerController;

public interface ColorSampleProducerView extends ColorView {
  ColorSampleProducerController getController();
}
