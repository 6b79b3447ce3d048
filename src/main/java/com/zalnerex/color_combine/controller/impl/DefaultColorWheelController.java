package com.zalnerex.color_combine.controller.impl;

import com.zalnerex.color_combine.controller.AbstractColorWheelController;

public class DefaultColorWheelController extends AbstractColorWheelController {
  /**
   * Name key returned by getName; all wheel behaviour comes from the superclass.
   */
  private static final String CONTROLLER_NAME = "controller.color_wheel";
  
  @Override
  public String getName() {
    return CONTROLLER_NAME;
  }
}
