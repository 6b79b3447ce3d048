package com.zalnerex.colorwheel_harmony.ui.swing;

import javax.swing.Icon;

/**
 * This factory produces icons for application menu items that provide color sources to choose from.
 * <p/>
 */
public abstract class AbstractColorSourceIconFactory {

  /**
   * These are the values passed as iconType to createIcon. Each factory decides what to do with
   * any other value.
   */
  public final static int ICON_COLORWHEEL = 1;
  public final static int ICON_COLORCHART = 2;
  public final static int ICON_IMAGE = 3;

  // instances:
  private static AbstractColorSourceIconFactory instance;

  protected AbstractColorSourceIconFactory() {
  }

  public static void setFactory(final AbstractColorSourceIconFactory factory) {
    instance = factory;
  }

  public static AbstractColorSourceIconFactory getInstance() {
    return instance;
  }

  public abstract Icon createIcon(final int iconType, final boolean depressed);

}
