package com.zalnerex.color_combine.model.color_schemes;

public class MonochromaticColorScheme extends AbstractColorScheme {
  
  public static final String NAME = "color_scheme.monochromatic";
  
  public MonochromaticColorScheme(int colors) {
    super(NAME, colors, 75.01);
    // Enables mask slot 0 only, the sector at the top of the wheel.
    setMask(0, true);
  }
  
}
