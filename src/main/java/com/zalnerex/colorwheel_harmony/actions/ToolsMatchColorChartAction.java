/*
 * Menu action, one per color chart name, that makes that chart the toolkit's matching color system
 * and stores the name in the settings. Its label is the chart's own display name when the provider
 * returns a chart, otherwise the raw name.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.color_chart.AbstractColorChart;
import com.zalnerex.colorwheel_harmony.actions.basic_actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;

import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;

public class ToolsMatchColorChartAction extends AbstractApplicationAction {

    private static final String COMMAND_PREFIX = "action.tools.match_color_chart.";

    private final String colorChartName;

    public ToolsMatchColorChartAction(String colorChartName) {
        super(getDisplayName(colorChartName), commandName(colorChartName));
        this.colorChartName = colorChartName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null name clears the matching system instead of asking the provider.
        colorCombineToolkit.setMatchingColorSystem(colorChartName != null
                ? ColorSpaceProvider.provide(colorChartName) : null);
        settings.setMatchingColorSystem(colorChartName);
    }

    /**
     * Prefixes the name, so chart "x" gives "action.tools.match_color_chart.x", which the base
     * constructor also uses as the icon key.
     */
    public static String commandName(String csName) {
        return COMMAND_PREFIX + csName;
    }

    /**
     * @param name
     * @return The friendly name of a color chart.
     */
    private static String getDisplayName(String name) {
        String displayName = name;
        ColorSpace colorSpace = ColorSpaceProvider.provide(name);
        if (colorSpace instanceof AbstractColorChart) {
            displayName = ((AbstractColorChart)colorSpace).getDisplayName();
        }

        return displayName;
    }
}
