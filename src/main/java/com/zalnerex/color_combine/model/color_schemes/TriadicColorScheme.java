/*
 * Defines the triadic scheme with mask slot 0 at 75.01 degrees; a sector count below 9 throws,
 * since slot 8 is set.
 */
package com.zalnerex.color_combine.model.color_schemes;

public class TriadicColorScheme extends AbstractColorScheme {
  
  public static final String NAME = "color_scheme.triadic";
  
  public TriadicColorScheme(int colors) {
    super(NAME, colors, 75.01);
    // Enables slots 0, 4 and 8, four sectors (120 degrees) apart.
    setMask(0, true);
    setMask(4, true);
    setMask(8, true);
  }
  
}
