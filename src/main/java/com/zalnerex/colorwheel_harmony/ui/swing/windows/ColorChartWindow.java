package com.zalnerex.colorwheel_harmony.ui.swing.windows;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.model.ColorSetter;
import com.zalnerex.colorwheel_harmony.ui.model.ColorChartView;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxAssortmentPanel;
import com.zalnerex.colorwheel_harmony.ui.swing.model.ColorChartSelectionModel;
import com.zalnerex.colorwheel_harmony.ui.swing.renderer.ColorChartEntryCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * GUI element to represent the ColorChart view.
 * 
 * @see ColorChart
 * @see ColorChartEntry
 */
public class ColorChartWindow extends JFrame implements ColorChartView {
    /**
     * The default size of the window.
     */
    private static final Dimension DEFAULT_SIZE = new Dimension(300, 400);
    /**
     * String resource: given ColorChart name is not available.
     */
    private static final String STR_NO_COLOR_CHART = "window.color_chart.str.no_color_chart";
    /**
     * String resource: scroll view to the selected element of the chart.
     */
    private static final String STR_SCROLL_TO_SELECTION = "window.color_chart.str.scroll_to_selection";
    /**
     * The ColorChartSelector to represent the currently matched ColorChart.
     */
    private static final ColorChartSelector CCS_COLOR_MATHING = new ColorChartSelector(ColorChartSelector.SELECT_COLOR_MATCHING, null);

    /**
     * The toolbar panel: contains the chart selector, view settings, amount of
     * entries found.
     */
    private final JPanel toolPanel;
    /**
     * A part of the toolbar panel: contains the chart selector and view
     * settings.
     */
    private final JPanel selectionPanel;
    /**
     * A part of the toolbar panel: contains the amount of found elements.
     */
    private final JPanel titlePanel;

    /**
     * contains matched ColorChart and all available ones.
     */
    private ComboBoxModel selectorModel;
    /**
     * matched ColorChart.
     */
    private ColorChart matchingColorChart;
    /**
     * color selector being notified by this window.
     */
    private ColorSetter colorSetter;
    /**
     * Switches the view to the ColorChart chosen in the combo box.
     */
    private final ItemListener colorChartSelectionListener;
    /**
     * Holds the ComboBoxModel for the view selection combo box.
     */
    private final ComboBoxModel viewSelectionModel;
    /**
     * The combo box with the ColorChart instances.
     */
    private final JComboBox cmColorChart;
    /**
     * The combo box to select the view mode: all or similar elements.
     * Not implemented yet.
     */
    private final JComboBox cmShowMode;
    /**
     * A checkbox acting as a toolbar switch: if checked then GUI focuses to 
     * the selected element of the chart.
     */
    private final JCheckBox cbShowSelected;

    /**
     * Displays the short description of the current view: the name of the
     * chart, amount of fount items etc.
     */
    private final JLabel lblColorChart;

    /**
     * string resource
     */
    private final String viewAllColors;
    /**
     * string resource
     */
    private final String viewSimilarColors;

    /**
     * The main view element capable of displaying all elements of the chart
     * and allowing to limit them by means of a thumbnail view.
     */
    private final JxAssortmentPanel view;

    /**
     * Trigger the ColorSetter.setColor method if the current view element
     * has changed.
     */
    private final AssortmentListSelectionListener assortmentListSelectionListener;

    /**
     * The model contains and displays the elements of a ColorChart.
     */
    private ColorChartSelectionModel model;
    /**
     * the model to represent an empty ColorChart.
     */
    private final ColorChartSelectionModel emptyModel;

    /**
     * All GUI elements are placed here.
     */
    public ColorChartWindow(JFrame parent) {
        // Hiding instead of disposing on close keeps this window and its models alive, so it can
        // be shown again later with its current state.
        setLayout(new BorderLayout());
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        
        // The shared empty model stands in for "no chart", so model is never null after
        // construction; setColorChart falls back to it as well.
        emptyModel = new ColorChartSelectionModel();
        model = emptyModel;
        view = new JxAssortmentPanel(new ColorChartEntryCellRenderer());

        assortmentListSelectionListener = new AssortmentListSelectionListener();
        view.addListSelectionListener(assortmentListSelectionListener);
        view.setPreferredSize(DEFAULT_SIZE);

        toolPanel = new JPanel();
        selectionPanel = new JPanel();
        titlePanel = new JPanel();

        toolPanel.setLayout(new BorderLayout());
        toolPanel.setOpaque(false);
        lblColorChart = new JLabel(StringTable.get(STR_NO_COLOR_CHART));

        // Even with no charts yet, the selector holds the "<Color Matching>" entry, so the combo
        // box always has a selected ColorChartSelector for the casts in setMatchingColorChart and
        // the item listener.
        selectorModel = createColorChartSelectionModel(null);
        colorChartSelectionListener = new ColorChartSelectionListener();

        matchingColorChart = null;
        colorSetter = null;

        viewAllColors = "All colors";
        viewSimilarColors = "Similar colors";
        Object[] l_viewChoices = new Object[]{
            viewAllColors,
            viewSimilarColors
        };
        viewSelectionModel = new DefaultComboBoxModel(l_viewChoices);

        cmColorChart = new JComboBox(selectorModel);
        cmColorChart.addItemListener(colorChartSelectionListener);

        cmShowMode = new JComboBox(viewSelectionModel);
        cbShowSelected = new JCheckBox(StringTable.get(STR_SCROLL_TO_SELECTION), true);
        
        selectionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        selectionPanel.add(new JLabel("Color Chart:"));
        selectionPanel.add(cmColorChart);
        selectionPanel.add(cbShowSelected);

        titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        titlePanel.add(lblColorChart);

        toolPanel.add(selectionPanel, BorderLayout.CENTER);
        toolPanel.add(titlePanel, BorderLayout.SOUTH);

        add(toolPanel, BorderLayout.NORTH);
        add(view, BorderLayout.CENTER);

        // Sets the "no chart" title before pack(), so the label is sized from real text.
        updateColorChartTitle(null);
        pack();
    }

    @Override
    public void setColorSetter(ColorSetter setter) {
        colorSetter = setter;
    }

    /**
     * Creates a ComboBoxModel that is responsible for the list of available
     * ColorChart instances.
     * 
     * @param colorCharts - collection of available ColorCharts
     */
    private ComboBoxModel createColorChartSelectionModel(Collection<ColorChart> colorCharts) {
        ArrayList<Object> l_choices = new ArrayList<Object>();
        l_choices.add(CCS_COLOR_MATHING);
        if (colorCharts != null) {
            for (ColorChart cc : colorCharts) {
                l_choices.add(new ColorChartSelector(ColorChartSelector.SELECT_COLOR_CHART, cc));
            }
        }
        return new DefaultComboBoxModel(l_choices.toArray());
    }

    @Override
    public void setColorCharts(Collection<ColorChart> colorCharts) {
        // The previous selection is carried into the new model before it is attached, so the combo
        // box is not yet listening to that model when its selection changes.
        Object l_selection = selectorModel.getSelectedItem();
        selectorModel = createColorChartSelectionModel(colorCharts);
        selectorModel.setSelectedItem(l_selection);
        cmColorChart.setModel(selectorModel);
    }

    @Override
    public void setColorChart(ColorChart colorChart) {
        // A null chart maps to the shared empty model rather than to a new one.
        model = colorChart != null ? new ColorChartSelectionModel(colorChart) : emptyModel;
        view.setAssortmentModel(model);
        updateColorChartTitle(colorChart);
    }
    
    private void updateColorChartTitle(ColorChart colorChart) {
        String l_text = colorChart != null ? colorChart.getDisplayName() : StringTable.get(STR_NO_COLOR_CHART);
        // The label renders HTML, with the name in bold and the count after it, e.g. "Basic (12
        // entries)". With no chart it shows only the bold "no chart" text.
        l_text = "<html><strong>"+l_text+"</strong>";
        l_text += colorChart!=null ? " ("+colorChart.size()+" entries)</html>" : "</html>";
        lblColorChart.setText(l_text);
    }
    
    @Override
    public void setMatchingColorChart(ColorChart colorChart) {
        matchingColorChart = colorChart;
        // Assumes the selected item is a ColorChartSelector. A new matching chart is shown only
        // while "<Color Matching>" is chosen. Otherwise it is just stored, and the item listener
        // shows it once that entry is picked.
        if (((ColorChartSelector)selectorModel.getSelectedItem()).getType()==ColorChartSelector.SELECT_COLOR_MATCHING) {
            setColorChart(colorChart);
        }
    }

    @Override
    public void setSelectedColor(Color color) {
        // With the checkbox cleared, the view is not moved to follow the current color.
        if (!cbShowSelected.isSelected()) {
            return;
        }
        ColorChart l_colorChart = model!=null ? model.getColorChart() : null;
        if (l_colorChart!=null && color!=null) {
            ColorDetails l_details = ColorDetails.getDetails(color);
            ColorChartEntry l_entry = l_details.getColorChartEntry();
            // Skips entries that are already selected, so there is no redundant scroll or
            // selection event.
            if (l_entry!=null && !l_entry.equals(model.getSelectedItem())) {
                // The listener is muted while the view is moved programmatically. Otherwise the
                // new selection would be sent back to colorSetter as if the user had picked it.
                assortmentListSelectionListener.setEnabled(false);
                view.setAssortmentValue(l_entry, true);
                assortmentListSelectionListener.setEnabled(true);
            }
        }
    }

    /**
     * Wrapper around a ColorChart instance that gives this instance a "smart"
     * label: whether it's a matched ColorChart or a regular one.
     */
    private static class ColorChartSelector {

        /**
         * Only these two values are accepted; any other value makes the constructor throw
         * IllegalArgumentException.
         */
        public static final int SELECT_COLOR_MATCHING = 0x02;
        public static final int SELECT_COLOR_CHART = 0x03;
        private static final String STR_WRONG_MODE = "Wrong selection mode passed {0}";
        private int what;
        private ColorChart colorChart;
        private final String caption;

        public ColorChartSelector(int what, ColorChart colorChart) {
            this.what = what;
            this.colorChart = colorChart;
            switch (what) {
                case SELECT_COLOR_MATCHING:
                    caption = "<Color Matching>";
                    break;
                // SELECT_COLOR_CHART requires a non-null chart, because its display name becomes
                // the fixed caption.
                case SELECT_COLOR_CHART:
                    caption = colorChart.getDisplayName();
                    break;
                default:
                    throw new IllegalArgumentException(MessageFormat.format(STR_WRONG_MODE, new Integer(what)));
            }
        }

        public int getType() {
            return what;
        }

        public ColorChart getColorChart() {
            return colorChart;
        }

        /**
         * The combo box shows this caption as the item text.
         */
        @Override
        public String toString() {
            return caption;
        }
    }

    /**
     * Listens to the color chart combo box, detects new choices of the color
     * charts to display, updates the view.
     */
    private class ColorChartSelectionListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // A change of choice also fires a DESELECTED event for the old item; only the newly
            // selected one is handled.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                ColorChartSelector l_selector = (ColorChartSelector) e.getItem();
                switch (l_selector.getType()) {
                    case ColorChartSelector.SELECT_COLOR_MATCHING:
                        setColorChart(matchingColorChart);
                        break;
                    case ColorChartSelector.SELECT_COLOR_CHART:
                        setColorChart(l_selector.getColorChart());
                        break;
                }
            }
        }
    }

    /**
     * Listens to the current view element (selected element) of the color chart
     * displayed by this window, calls appropriate methods of ColorSetter
     * and <b>colorSetter</b>.
     */
    private class AssortmentListSelectionListener implements ListSelectionListener {

        private boolean enabled = true;

        public AssortmentListSelectionListener() {
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Ignores intermediate events while the selection is still adjusting, events with no
            // setter attached, and changes made while muted by setSelectedColor.
            if (!e.getValueIsAdjusting() && colorSetter!=null && enabled) {
                ColorChartEntry l_entry = (ColorChartEntry) view.getAssortmentValue();
                if (l_entry != null) {
                    ColorChart l_colorChart = l_entry.getColorChart();
                    // The color is looked up in the entry's own chart through the entry's
                    // identifier.
                    colorSetter.setColor(l_colorChart.getColor(l_colorChart.getEntryIdentifier(l_entry)));
                }
            }
        }
    }
}
