/*
 * Provides a fixed scale of eleven grays that starts at black and rises in steps of 0.10. The
 * scale is built once in the constructor, and variate ignores its input. getValue returns the
 * fractional level for a slot.
 */
package com.zalnerex.color_combine.model.color_tuners;

import com.zalnerex.color_combine.model.GrayscaleColorTuner;

import java.awt.Color;

public class GrayscaleVariateColorTuner extends AbstractVariateColorTuner implements GrayscaleColorTuner {

  private static final String COLOR_ENTITY_NAME = "color_tuner.grayscale_variate";
  
  private static final int SCALE_SIZE = 11;
  
  private final float[] values = new float[SCALE_SIZE];
  
  public GrayscaleVariateColorTuner() {
    super(SCALE_SIZE);
    for(int i = 0; i < SCALE_SIZE; i++) {
      final float l_value = i * .10f;
      // The level is truncated to an int: slot 5 gives 0.5*255 = 127.5, stored as 127, and slot 10
      // gives 255.
      final int l_int = (int) (l_value * 255f);
      values[i] = l_value;
      setVariation(i, new Color(l_int, l_int, l_int));
    }
  }

  @Override
  protected void variate(Color color) {
    // do nothing the final scale has been set already
  }

  @Override
  public String getName() {
    return COLOR_ENTITY_NAME;
  }

  @Override
  public float getValue(int index) {
    // The index must lie in 0 to 10, or the array access throws.
    return values[index];
  }
}
