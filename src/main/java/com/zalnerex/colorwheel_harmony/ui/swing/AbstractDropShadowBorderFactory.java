/*
 * Holds one application-wide drop-shadow border factory in a static field. Subclasses supply the
 * shadow offset, opacity and border, and createDropShadowBorder delegates to whichever factory
 * setFactory last installed, so one must be installed first.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.border.DropShadowBorder;

import java.awt.geom.Point2D;

public abstract class AbstractDropShadowBorderFactory {

  // instances:
  private static AbstractDropShadowBorderFactory instance;

  protected AbstractDropShadowBorderFactory() {
  }

  public abstract Point2D getDropTranslate();

  public abstract float getOpacity();

  public abstract DropShadowBorder createBorder();

  public static void setFactory(AbstractDropShadowBorderFactory factory) {
    instance = factory;
  }

  public static AbstractDropShadowBorderFactory getInstance() {
    return instance;
  }

  public static DropShadowBorder createDropShadowBorder() {
    return instance.createBorder();
  }

}
