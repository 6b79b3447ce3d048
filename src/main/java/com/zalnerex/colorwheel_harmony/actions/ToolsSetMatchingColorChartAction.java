/*
 * Action that makes one color chart the matching color space. A chart is identified either by name
 * or by index. The name constructor replaces the label with the chart's display name, while the
 * index constructor keeps a placeholder label. When run, the action resolves the chart through the
 * feature's manager and checks the menu item registered under its command. It then hands the chart
 * to the toolkit and stores the chart's name in the settings.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.colorwheel_harmony.app_core.features.ColorChartsFeature;
import com.zalnerex.colorwheel_harmony.model.ColorChartManager;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Action that is triggered when a new color chart has been selected
 */
public class ToolsSetMatchingColorChartAction extends AbstractApplicationAction {

    private static final String COMMAND_PREFIX = "action.tools.match_color_chart.";

    /**
     * Field initializers run before the constructor body, so feature is already set when the String
     * constructor uses it.
     */
    private final ColorChartsFeature feature = (ColorChartsFeature) application
	    .getFeature(ColorChartsFeature.FEATURE_ID);

    private final Object colorChartId;

    public ToolsSetMatchingColorChartAction(String colorChartName) {
	// The command is the prefix plus the name, so "Foo" gives
	// "action.tools.match_color_chart.Foo".
	super(colorChartName, commandName(colorChartName));
	this.colorChartId = colorChartName;
	ColorChartManager manager = (ColorChartManager) feature.getFeaturedObject();
	// getDisplayName is called directly on the result, so the name must be known to the manager
	// when the action is built.
	ColorChart colorChart = manager.getColorChart(colorChartName);
	String name = colorChart.getDisplayName();
	this.putValue(Action.NAME, name);
    }

    public ToolsSetMatchingColorChartAction(int colorChartIndex) {
	// The label stays "dummy" because, unlike the name constructor, this one does not look up a
	// display name.
	super("dummy", commandName(colorChartIndex));
	this.colorChartId = Integer.valueOf(colorChartIndex);
    }

    public void actionPerformed(ActionEvent e) {
	ColorChartManager manager = feature.getManager();

	String command;
	ColorChart colorChart;
	// The stored id's type picks both the command string and the manager lookup.
	if (colorChartId instanceof String) {
	    command = commandName((String) colorChartId);
	    colorChart = manager.getColorChart((String) colorChartId);
	} else {
	    command = commandName(((Integer) colorChartId).intValue());
	    colorChart = manager.getColorChart(((Integer) colorChartId).intValue());

	}

	// Mark the menu item as selected
	JMenuItem item = application.getMenuItem(command);
	if (item != null) {
	    item.setSelected(true);
	}

	// Set the matching color system
	colorCombineToolkit.setColorMatchingColorSpace(colorChart);
	// The setting always records the chart's name, even when the action was built from an index.
	settings.setMatchingColorSystem(colorChart.getName());
    }

    public static String commandName(String name) {
	return COMMAND_PREFIX + name;
    }

    public static String commandName(int index) {
	// For example, index 3 gives "action.tools.match_color_chart.3".
	return COMMAND_PREFIX + Integer.toString(index).trim();
    }

}
