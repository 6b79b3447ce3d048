package com.zalnerex.color_combine.view;

import com.zalnerex.color_combine.model.VariateColorTuner;

public interface VariateColorTunerView extends ColorTunerView {
  /**
   * Assigns the variate tuner model that this view displays.
   */
  void setModel(VariateColorTuner model);
  VariateColorTuner getModel();
}
