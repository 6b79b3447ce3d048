/*
 * A view that exposes its color tuner controller to callers.
 */
package com.zalnerex.color_combine.view;

import com.zalnerex.color_combine.controller.ColorTunerController;

public interface ColorTunerView extends ColorView {
  ColorTunerController getController();
}
