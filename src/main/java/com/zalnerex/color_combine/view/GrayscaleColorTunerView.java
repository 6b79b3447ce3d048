package com.zalnerex.color_combine.view;

import com.zalnerex.color_combine.model.GrayscaleColorTuner;

public interface GrayscaleColorTunerView extends ColorTunerView {
  /**
   * Assigns the grayscale tuner model that this view displays.
   */
  void setModel(GrayscaleColorTuner model);
  GrayscaleColorTuner getModel();
}
