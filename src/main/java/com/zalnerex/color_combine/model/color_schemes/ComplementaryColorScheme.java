package com.zalnerex.color_combine.model.color_schemes;

public class ComplementaryColorScheme extends AbstractColorScheme {
  
  public static final String NAME = "color_scheme.complementary";
  
  public ComplementaryColorScheme(int colors) {
    super(NAME, colors, 75.01);
    // Enables slot 0 at the top of the wheel and slot 6 opposite it.
    setMask(0, true);
    setMask(6, true);
  }
  
}
