/*
 * Builds and shows a popup menu for choosing which color chart colors are matched against. Each
 * time it runs, it reads the charts from the color charts feature and the current matching color
 * space from the toolkit, then builds new radio items. These are a "none" entry, one entry per
 * chart, and two plain entries for the chart window and chart loading. The item for the active
 * chart, or "none" when the active space is not a chart, starts out checked.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.colorwheel_harmony.app_core.features.ColorChartsFeature;

import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * Display color charts popup menu.
 */
public class ToolsMatchColorChartPopupAction extends AbstractApplicationAction {

  private static final String STR_TITLE = "menu.popup.color_chart";

  private final JComponent component;

  private final ColorChartsFeature feature;

  public ToolsMatchColorChartPopupAction(JComponent component) {
    super(getString("action.tools.match_color_chart_popup"), "action.tools.match_color_chart_popup");
    this.component = component;
    // The feature is looked up once, at construction, and the cast assumes that the registered
    // feature is a ColorChartsFeature.
    feature = (ColorChartsFeature) application.getFeature(ColorChartsFeature.FEATURE_ID);
  }

  public void actionPerformed(ActionEvent e) {
    JPopupMenu popup = new JPopupMenu(getString(STR_TITLE));
    ButtonGroup group = new ButtonGroup();

    Collection<ColorChart> colorCharts = feature.getColorCharts();

    ColorSpace matchingColorSpace = colorCombineToolkit.getColorMatchingColorSpace();
    String selectedColorChart;
    // When there is no matching space, or it is some other kind of ColorSpace, no chart name is
    // chosen, so the "None" item below is the one checked.
    if (matchingColorSpace == null || !(matchingColorSpace instanceof ColorChart)) {
      selectedColorChart = null;
    } else {
      selectedColorChart = ((ColorChart) matchingColorSpace).getName();
    }

    JMenuItem item = createRadioButtonMenuItem(application.getAction("action.tools.match_color_chart.none"));

    if (selectedColorChart == null) {
      item.setSelected(true);
    }
    // A new ButtonGroup is made on every call, so the checked state always comes from the toolkit
    // and never from an earlier popup.
    group.add(item);
    popup.add(item);
    popup.addSeparator();

    for (ColorChart cc : colorCharts) {
      String name = cc.getName();
      // Each chart gets a new action keyed by its name, which gives it the command
      // "action.tools.match_color_chart.<name>".
      item = createRadioButtonMenuItem(new ToolsSetMatchingColorChartAction(name));

      // When nothing is chosen, equals(null) is false for every chart, so no chart item is
      // checked.
      if (name.equals(selectedColorChart)) {
        item.setSelected(true);
      }
      group.add(item);
      popup.add(item);
    }

    popup.addSeparator();

    popup.add(new JMenuItem(application.getAction("action.view.color_chart_window")));

    popup.add(new JMenuItem(application.getAction("action.file.load_color_chart")));

    // The popup opens 4 pixels left of and above the invoking component's top-left corner.
    popup.show(component, -4, -4);
  }

  /**
   * Creates a radio button menu item for the given action.
   * 
   * @param action
   * @return JRadioButtonMenuItem
   */
  protected JRadioButtonMenuItem createRadioButtonMenuItem(AbstractApplicationAction action) {
    return new JRadioButtonMenuItem(action);
  }
}
