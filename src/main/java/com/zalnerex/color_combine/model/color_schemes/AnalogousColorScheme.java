/*
 * Builds a color scheme from a fixed name key, the given color count and 45.01, and switches on
 * mask slots 0, 1 and 2.
 */
package com.zalnerex.color_combine.model.color_schemes;

public class AnalogousColorScheme extends AbstractColorScheme {
  
  public static final String NAME = "color_scheme.analogous";
  
  public AnalogousColorScheme(int colors) {
    super(NAME, colors, 45.01);
    setMask(0, true);
    setMask(1, true);
    setMask(2, true);
  }
  
}
