/*
 * Derives four variations of one color in fixed slots: a shadow at 0.50, a tone at 0.25, a tint at
 * 0.50, and the input color itself in the last slot.
 */
package com.zalnerex.color_combine.model.color_tuners;

import com.zalnerex.color_combine.model.ColorTheory;

import java.awt.Color;

public class DefaultColorWheelVariateColorTuner extends AbstractVariateColorTuner {
  
  private static final String COLOR_ENTITY_NAME = "color_tuner.default_color_wheel";
  
  public DefaultColorWheelVariateColorTuner() {
    super(4);
  }
  
  @Override
  protected void variate(Color color) {
    setVariation(0, ColorTheory.shadow(color, 0.50f));
    setVariation(1, ColorTheory.tone(color, 0.25f));
    setVariation(2, ColorTheory.tint(color, 0.50f));   
    setVariation(3, color);
  }

  @Override
  public String getName() {
    return COLOR_ENTITY_NAME;
  }
}
