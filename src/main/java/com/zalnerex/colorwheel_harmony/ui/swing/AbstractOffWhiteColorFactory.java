package com.zalnerex.colorwheel_harmony.ui.swing;

import java.awt.Color;

/**
 * Off-White is a light color with a tint of another color thrown into it. Makes
 * for a better neutralization of the surrounding colors.
 * <p/>
 */
public abstract class AbstractOffWhiteColorFactory {

  private static AbstractOffWhiteColorFactory factory = null;

  protected AbstractOffWhiteColorFactory() {
  }

  public abstract Color create();

  public static void setFactory(AbstractOffWhiteColorFactory factory) {
    AbstractOffWhiteColorFactory.factory = factory;
  }

  /**
   * Calls create() on every use, so whether the color is shared or new depends on the concrete
   * factory.
   */
  public static Color createOffWhiteColor() {
    return AbstractOffWhiteColorFactory.factory.create();
  }

}
