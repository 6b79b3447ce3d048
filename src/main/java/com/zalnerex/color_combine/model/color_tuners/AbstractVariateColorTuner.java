package com.zalnerex.color_combine.model.color_tuners;

import com.zalnerex.color_combine.model.VariateColorTuner;

import java.awt.Color;

/**
 * Keeps the base color and a fixed number of variations that subclasses compute in variate.
 */
public abstract class AbstractVariateColorTuner implements VariateColorTuner {
  
  private final Color[] variations;
  private Color color = null;
  
  /**
   * The variations are allocated here, so subclass constructors may already call setVariation.
   * @param count number of variations
   */
  protected AbstractVariateColorTuner(int count) {
    variations = new Color[count];
  }
  
  /**
   * Compute the variations of the color, null included, through setVariation.
   * @param color
   */
  protected abstract void variate(Color color);
  
  protected void setVariation(int index, Color color) {
    variations[index] = color;
  }
  
  @Override
  public void setColor(Color color) {
    this.color = color;
    variate(color);
  }
  
  @Override
  public Color getColor() {
    return color;
  }
  
  @Override
  public Color getOriginalColor() {
    return color;
  }
  
  @Override
  public Color getVariation(int index) {
    return variations[index];
  }
  
  @Override
  public int getVariationCount() {
    return variations.length;
  }
  
  /**
   * A new copy on each call, so a caller may keep it while the tuner moves on to other colors.
   */
  @Override
  public Color[] getVariations() {
    return variations.clone();
  }
}
