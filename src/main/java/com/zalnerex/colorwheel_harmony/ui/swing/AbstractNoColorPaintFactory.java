/*
 * Keeps a single static factory that setFactory replaces. createNoColorPaint delegates to it, so a
 * factory must be installed before the first call.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import java.awt.Paint;

public abstract class AbstractNoColorPaintFactory {

  private static AbstractNoColorPaintFactory factory = null;

  protected AbstractNoColorPaintFactory() {
  }

  public abstract Paint createPaint();

  public static void setFactory(AbstractNoColorPaintFactory factory) {
    AbstractNoColorPaintFactory.factory = factory;
  }


  public static Paint createNoColorPaint() {
    return AbstractNoColorPaintFactory.factory.createPaint();
  }

}
