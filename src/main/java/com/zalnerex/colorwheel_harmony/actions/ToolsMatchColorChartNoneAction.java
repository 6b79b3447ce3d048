/*
 * Menu action that turns chart matching off by clearing the toolkit's matching color system and
 * storing null as the chart name in the settings.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.actions.basic_actions.AbstractApplicationAction;

import java.awt.event.ActionEvent;

public class ToolsMatchColorChartNoneAction extends AbstractApplicationAction {

    private static final String ACTION_NAME = "None";

    public ToolsMatchColorChartNoneAction() {
        super(ACTION_NAME, "action.tools.match_color_chart.none");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        colorCombineToolkit.setMatchingColorSystem(null);
        settings.setMatchingColorSystem(null);
    }
}
