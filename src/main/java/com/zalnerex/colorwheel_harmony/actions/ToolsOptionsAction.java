/*
 * Opens a modal OK/Cancel dialog over the main window that shows an OptionsPanel built from the
 * current settings.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.ui.swing.panels.OptionsPanel;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ToolsOptionsAction extends AbstractApplicationAction {

  public static final String ACTION_NAME = "action.tools.options";
  private static final String STR_DIALOG_TITLE = "dialog.options.title";

  public ToolsOptionsAction() {
    super(getString(ACTION_NAME), ACTION_NAME);
  }

  public void actionPerformed(ActionEvent e) {
    OptionsPanel panel = new OptionsPanel(settings);
    int option = JOptionPane.showConfirmDialog(application.getMainWindow(), panel, getString(STR_DIALOG_TITLE),
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

    // Only OK applies the panel's edits. Cancel or closing the dialog discards them.
    if (option == JOptionPane.OK_OPTION) {
      panel.applySettings();
    }
  }
}
