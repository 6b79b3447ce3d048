package com.zalnerex.color_combine.model.interfaces;

import com.zalnerex.color_combine.model.ColorScheme;

/**
 * Producers recieve color scheme events
 */
public interface ColorSampleProducer extends ColorEntity {
  /**
   * Called whenever the scheme that samples are produced from changes.
   */
  void setColorScheme(ColorScheme colorScheme);
}
