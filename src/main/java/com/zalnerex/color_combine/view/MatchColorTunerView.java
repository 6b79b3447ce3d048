/*
 * Adds a match color tuner model that can be set and read to the tuner view.
 */
package com.zalnerex.color_combine.view;

import com.zalnerex.color_combine.model.MatchColorTuner;

public interface MatchColorTunerView extends ColorTunerView {
  void setModel(MatchColorTuner model);
  MatchColorTuner getModel();
}
