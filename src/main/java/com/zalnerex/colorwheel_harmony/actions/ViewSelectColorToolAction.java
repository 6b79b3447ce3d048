/*
 * Switches the main window to one named color tool. The mode name is fixed when the action is
 * built.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.event.ActionEvent;

/**
 * Select color tool.
 */
public class ViewSelectColorToolAction extends AbstractApplicationAction {

    private static final String COMMAND_PREFIX = "action.view.select_color_tool.";

    private final String modeName;

    public ViewSelectColorToolAction(String viewName) {
	// The mode name is used both as the string-table key for the label and as the command suffix.
	// For example, "mode.color_wheel" gives the command
	// "action.view.select_color_tool.mode.color_wheel".
	super(StringTable.get(viewName), commandName(viewName));
	modeName = viewName;
    }

    public void actionPerformed(ActionEvent e) {
	getMainWindow().selectColorTool(modeName);
    }

    public static String commandName(String mode) {
	return COMMAND_PREFIX + mode;
    }
}
