/*
 * Holds one shared icon factory in a static field. setFactory must install it before
 * createColorWheelIcon, which delegates to it.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import javax.swing.Icon;

public abstract class AbstractColorWheelIconFactory {

  // instances:
  private static AbstractColorWheelIconFactory instance;

  protected AbstractColorWheelIconFactory() {
  }

  public abstract Icon createIcon();

  public static void setFactory(final AbstractColorWheelIconFactory factory) {
    instance = factory;
  }

  public static AbstractColorWheelIconFactory getInstance() {
    return instance;
  }

  public static Icon createColorWheelIcon() {
    return instance.createIcon();
  }

}
