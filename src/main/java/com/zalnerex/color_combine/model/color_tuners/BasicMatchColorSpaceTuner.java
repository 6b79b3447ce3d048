/*
 * Matches a color into the tuner's target space by converting its components to CIEXYZ and from
 * there into the target space. It then builds a new color from the result and marks the tuner
 * transformed, so the base getColor returns that color.
 */
package com.zalnerex.color_combine.model.color_tuners;

import java.awt.Color;
import java.awt.color.ColorSpace;

public class BasicMatchColorSpaceTuner extends AbstractMatchColorSpaceTuner {

  private static final String COLOR_ENTITY_NAME = "color_tuner.basic_match_color_space";
  
  public BasicMatchColorSpaceTuner() {}

  @Override
  public String getName() {
    return COLOR_ENTITY_NAME;
  }
  
  /**
   * Translate the color between color spaces pivot CIEXYZ
   * 
   * {@inheritDoc}
   */
  @Override
  protected Color matchColor(Color color) {
    final ColorSpace l_colorSpace = color.getColorSpace();
    ColorSpace l_targetSpace = getColorSpace();
   
    float[] l_colorComponents = color.getColorComponents(null);
    float[] l_ciexyz = l_colorSpace.toCIEXYZ(l_colorComponents);
    l_colorComponents = l_targetSpace.fromCIEXYZ(l_ciexyz);
  
    // Alpha is fixed at 1.0, so any transparency in the input color is not carried over.
    Color l_color = new Color(l_targetSpace, l_colorComponents, 1.0f);
    setTranformed(true);
    
    return l_color;
  }
}
