package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.color_combine.model.ColorScheme;

import javax.swing.Icon;

/**
 * Holds one process-wide factory. getInstance returns null until setFactory has been called; each
 * call to setFactory replaces the factory.
 */
public abstract class AbstractColorSchemeIconFactory {

  // instances:
  private static AbstractColorSchemeIconFactory instance;

  protected AbstractColorSchemeIconFactory() {
  }

  public static void setFactory(final AbstractColorSchemeIconFactory factory) {
    instance = factory;
  }

  public static AbstractColorSchemeIconFactory getInstance() {
    return instance;
  }

  /**
   * Create an icon that represents the given color scheme
   *
   * @param colorScheme the color scheme to represent with an icon
   * @param thumbnail   when true, the icon is meant to represent the scheme
   *                    as a thumbnail
   * @return an icon
   */
  public abstract Icon createIcon(final ColorScheme colorScheme, final boolean thumbnail);

}
