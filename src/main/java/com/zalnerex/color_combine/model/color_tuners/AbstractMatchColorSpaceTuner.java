/*
 * Holds an original color and a target color space, and caches a match of the color in that space
 * that a subclass produces. setColor asks matchColor for a match only when both the color and the
 * space are set and the color is not already in that space. getColor returns the match only after
 * the subclass has set the transformed flag, so the space must be set before setColor for any
 * match to appear.
 */
package com.zalnerex.color_combine.model.color_tuners;

import com.zalnerex.color_combine.model.MatchColorTuner;

import java.awt.Color;
import java.awt.color.ColorSpace;

public abstract class AbstractMatchColorSpaceTuner implements MatchColorTuner {
  
  private Color color = null;
  private Color matchColor = null;
  private ColorSpace colorSpace = null;
  private boolean transformed = false;
  
  public AbstractMatchColorSpaceTuner() {}
  
  @Override
  public void setColor(Color color) {
    // Cleared first so that each early return below leaves getColor returning the new original
    // rather than a stale match from an earlier color.
    transformed = false;
    
    this.color = color;
    
    if(color == null) return;
    if(colorSpace == null) return;
    // A color already in the target space needs no conversion, so the flag stays false.
    if(colorSpace.equals(color.getColorSpace())) return;
    
    matchColor = matchColor(color);
  }
  
  @Override
  public Color getOriginalColor() {
    return this.color;
  }
  
  /**
   * Match color in an abstract implementation specific way.
   * @param color
   * @return a matching color to the passed in
   */
  protected abstract Color matchColor(Color color);

  @Override
  public void setColorSpace(ColorSpace colorSpace) {
    this.colorSpace = colorSpace;
  }
  
  @Override
  public ColorSpace getColorSpace() {
    return this.colorSpace;
  }

  @Override
  public Color getColor() {
    return transformed ? matchColor : this.color;
  }
  
  protected void setTranformed(boolean flag) {
    this.transformed = flag;
  }

  @Override
  public boolean isTransformed() {
    return this.transformed;
  }
}
