package com.zalnerex.color_combine.model.interfaces;

import java.awt.Color;

/**
 * Modify color properties.
 */
public interface ColorTuner extends ColorEntity {
  /**
   * Set a color object to tune
   * @param color
   */
  void setColor(Color color);
  
  /**
   * Return tuned color
   * @return color object
   */
  Color getColor();
  
  /**
   * Return an original color set prior to tuning
   * @return color object
   */
  Color getOriginalColor();
}
