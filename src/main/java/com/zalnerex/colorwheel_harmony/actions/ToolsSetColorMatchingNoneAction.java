/*
 * Turns color matching off by clearing the toolkit's matching color space and the stored setting.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ToolsSetColorMatchingNoneAction extends AbstractApplicationAction {

  private static final String ACTION_NAME = "None";

  public ToolsSetColorMatchingNoneAction() {
    // This command name is the key the chart popup uses to fetch this action for its "None" item.
    super(ACTION_NAME, "action.tools.match_color_chart.none");
  }

  /**
   * Set the color matching to none
   */
  public void actionPerformed(ActionEvent e) {
    // Mark the menu item as selected
    JMenuItem item = application.getMenuItem("action.tools.match_color_chart.none");
    if (item != null) {
      item.setSelected(true);
    }
    // Both are cleared, so the current session and the saved settings agree.
    colorCombineToolkit.setColorMatchingColorSpace(null);
    settings.setMatchingColorSystem(null);
  }
}
