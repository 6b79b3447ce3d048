package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer.AbstractColorWheelSkin;

/**
 * Color wheel might have different skins. A skin is a combination of certain
 * parameters that change the appearance of the wheel. This class provides the
 * default skin, and potentially other skins for various caller classes.
 * <p/>
 */
public abstract class AbstractColorWheelSkinFactory {

  /**
   * Stays null until setFactory is called. Both static create methods call through this field, so
   * a factory must be set before the first skin is created.
   */
  private static AbstractColorWheelSkinFactory factory = null;

  protected AbstractColorWheelSkinFactory() {
  }

  public abstract AbstractColorWheelSkin createSkin(final String resource);

  public abstract AbstractColorWheelSkin createDefaultSkin();

  public static void setFactory(AbstractColorWheelSkinFactory factory) {
    AbstractColorWheelSkinFactory.factory = factory;
  }

  public static AbstractColorWheelSkin createDefaultColorWheelSkin() {
    return AbstractColorWheelSkinFactory.factory.createDefaultSkin();
  }

  public static AbstractColorWheelSkin createColorWheelSkin(final String resource) {
    // The resource string is passed unchanged to the concrete factory.
    return AbstractColorWheelSkinFactory.factory.createSkin(resource);
  }

}
