package com.zalnerex.colorwheel_harmony.ui.swing;

import javax.swing.border.Border;

/**
 * Component border is a border for a component inside of a panel.
 * Panel border is a border around the panel, by which the panel stands out against
 * its background, without other panel decorations like title, drop-shadow, etc.
 * <p/>
 */
public abstract class AbstractComponentBorderFactory {

  // instances:
  private static AbstractComponentBorderFactory instance;

  protected AbstractComponentBorderFactory() {
  }

  /**
   * Title and drop-shadow choices are left to the concrete factory.
   */
  public abstract Border createBorder(final String title, final boolean dropShadow);

  public static void setFactory(final AbstractComponentBorderFactory factory) {
    instance = factory;
  }

  public static AbstractComponentBorderFactory getInstance() {
    return instance;
  }

  public static Border createComponentBorder(final String title, final boolean dropShadow) {
    return instance.createBorder(title, dropShadow);
  }

  /**
   * The same as createComponentBorder with dropShadow set to false. Both need setFactory to have
   * run first.
   */
  public static Border createPanelBorder(final String title) {
    return instance.createBorder(title, false);
  }

}
