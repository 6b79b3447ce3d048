/*
 * Fills a 3 by 3 grid with nine variations of one color, stored row by row. The first row holds
 * tints at 0.10, 0.20 and 0.30, the last row shadows at the same amounts, and the unchanged color
 * sits in the center cell. The two cells beside the center come from tone at -0.1 and 0.1, or from
 * adjustHSB for gray input.
 */
package com.zalnerex.color_combine.model.color_tuners;

import com.zalnerex.color_combine.model.ColorTheory;

import java.awt.Color;

public class Default3X3VariateColorTuner extends AbstractVariateColorTuner {
  
  private static final String COLOR_ENTITY_NAME = "color_tuner.3x3_variate";
  
  private static final int DEFAULT_ROW_COUNT = 3;
  private static final int DEFAULT_COLUMN_COUNT = 3;

  protected static final float DEFAULT_DEVIATION = 0.10f;
  
  /**
   * number of columns in color cube representation
   */
  protected final int columnCount;
  
  /**
   * number of rows in color cube representation
   */
  protected final int rowCount;
  
  private final int count;

  public Default3X3VariateColorTuner() {
    super(DEFAULT_ROW_COUNT * DEFAULT_COLUMN_COUNT);
    rowCount = DEFAULT_ROW_COUNT;
    columnCount = DEFAULT_COLUMN_COUNT;
    count = rowCount * columnCount;
  }
  
  /**
   * Get a linear position of a color in the variation list
   * @param column
   * @param row
   * @return a variation index at column and row
   */
  public final int indexAt(int column, int row) {
    // Row-major order: with three columns, column 2 of row 1 maps to 1*3+2 = 5.
    return row * columnCount + column;
  }

  public final int getColumnCount() {
    return columnCount;
  }

  public final int getRowCount() {
    return rowCount;
  }
  
  @Override
  protected void variate(Color color) {
    // A null color sets every cell to null instead of computing variations.
    if(color == null) {
      for(int i = 0; i < count; i++) {
        setVariation(i, null);
      }
      return;
    }
    
    setVariation(0, ColorTheory.tint(color, .10f));
    setVariation(1, ColorTheory.tint(color, .20f));
    setVariation(2, ColorTheory.tint(color, .30f));
    
    // Gray input (equal red, green and blue) goes through adjustHSB with its third argument at
    // +0.10 here and -0.10 at slot 5, instead of through tone.
    setVariation(3, !isGrayscale(color) ? ColorTheory.tone(color, -0.1f) : ColorTheory.adjustHSB(color, 0, 0, .10f));
    setVariation(4, color);
    setVariation(5, !isGrayscale(color) ? ColorTheory.tone(color, 0.1f) : ColorTheory.adjustHSB(color, 0, 0, -0.1f));
    
    setVariation(6, ColorTheory.shadow(color, .10f));
    setVariation(7, ColorTheory.shadow(color, .20f));
    setVariation(8, ColorTheory.shadow(color, .30f));
  }

  @Override
  public String getName() {
    return COLOR_ENTITY_NAME;
  }

  /**
   * True only when all three 8-bit channels are equal, e.g. (128,128,128); alpha is not checked.
   */
  protected static boolean isGrayscale(Color c) {
    final int g = c.getGreen();
    return (c.getRed() == g && g == c.getBlue());
  }
}
