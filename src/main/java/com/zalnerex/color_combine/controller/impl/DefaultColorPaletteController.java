/*
 * Reports a fixed name through getName; all other behavior of this palette controller is inherited
 * from its abstract parent.
 */
package com.zalnerex.color_combine.controller.impl;

import com.zalnerex.color_combine.controller.AbstractColorPaletteController;

public class DefaultColorPaletteController extends AbstractColorPaletteController {
  /**
   * A constant string, so every getName call returns the same value.
   */
  private static final String CONTROLLER_NAME = "controller.color_palette";
  
  @Override
  public String getName() {
    return CONTROLLER_NAME;
  }
}
