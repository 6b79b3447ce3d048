package com.zalnerex.color_combine.controller.impl;

import com.zalnerex.color_combine.controller.AbstractVariateColorTunerController;

public class DefaultVariateColorTunerController extends AbstractVariateColorTunerController {
  /**
   * Name key returned by getName; all tuner behaviour comes from the superclass.
   */
  private static final String CONTROLLER_NAME = "color_tuner_controller.variate";
  
  @Override
  public String getName() {
    return CONTROLLER_NAME;
  }
}
