package com.zalnerex.color_combine.model.color_schemes;

public class DoubleComplementaryColorScheme extends AbstractColorScheme {
  
  public static final String NAME = "color_scheme.double_complementary";
  
  public DoubleComplementaryColorScheme(int colors) {
    super(NAME, colors, 45.01);
    // Enables two opposite pairs, 0 with 6 and 2 with 8, flanking the top and the bottom.
    setMask(0, true);
    setMask(2, true);
    setMask(6, true);
    setMask(8, true);
  }
  
}
