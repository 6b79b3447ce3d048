/*
 * Stores a harmony's name, sector mask and alignment angle. Subclass constructors enable their
 * slots through setMask. getMask hands out the array itself, not a copy, so readers see those
 * flags directly.
 */
package com.zalnerex.color_combine.model.color_schemes;

import com.zalnerex.color_combine.model.ColorScheme;

public abstract class AbstractColorScheme implements ColorScheme {
  
  private final String name;
  private final boolean[] mask;
  private final double alignmentAngle;
  
  /**
   * Every mask slot starts disabled; subclasses enable theirs with setMask.
   */
  protected AbstractColorScheme(String name, int sectorCount, double alignmentAngle) {
    this.name = name;
    this.mask = new boolean[sectorCount];
    this.alignmentAngle = alignmentAngle;
  }
  
  @Override
  public String getName() {
    return name;
  }
  
  @Override
  public boolean[] getMask() {
    return mask;
  }
  
  @Override
  public double getAlignmentAngle() {
    return alignmentAngle;
  }
  
  protected void setMask(int index, boolean enabled) {
    // An index outside 0 to sectorCount - 1 throws ArrayIndexOutOfBoundsException.
    mask[index] = enabled;
  }
}
