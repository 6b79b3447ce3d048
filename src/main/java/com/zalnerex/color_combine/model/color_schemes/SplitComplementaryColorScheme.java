package com.zalnerex.color_combine.model.color_schemes;

public class SplitComplementaryColorScheme extends AbstractColorScheme {
  
  public static final String NAME = "color_scheme.split_complementary";
  
  public SplitComplementaryColorScheme(int colors) {
    super(NAME, colors, 75.01);
    // Enables slot 0 at the top and slots 5 and 7 on each side of its opposite.
    setMask(0, true);
    setMask(5, true);
    setMask(7, true);
  }
  
}
