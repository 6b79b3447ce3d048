/*
 * Shows the color chart window that belongs to the main window. The window is fetched from the
 * main window on every run rather than kept here.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.ui.swing.windows.ColorChartWindow;

import java.awt.event.ActionEvent;

/**
 * Display the color chart window.
 */
public class ViewColorChartWindowAction extends AbstractApplicationAction {

    public ViewColorChartWindowAction() {
	super(getString("action.view.color_chart_window"), "action.view.color_chart_window");
    }

    public void actionPerformed(ActionEvent e) {
	application.getMainWindow();
	ColorChartWindow window = application.getMainWindow().getColorChartWindow();
	// Running the action again while the window is already open just calls setVisible(true) again.
	window.setVisible(true);
    }
}
