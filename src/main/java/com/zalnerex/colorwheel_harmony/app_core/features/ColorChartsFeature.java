/*
 * Wraps the shared color chart manager from ColorSpaceProvider as an application feature.
 * featureInit builds a file-chooser filter and an extension-keyed reader for each reader tag the
 * manager reports, then loads palette tags into ACB_PaletteReader. After that, addColorChart
 * stores a chart in the manager and shows the matching menu item, and readerFor picks a reader by
 * file extension. setAdditionalColorChartMenuItems must be called before addColorChart, and
 * setToolkit as well when a chart is activated.
 */
package com.zalnerex.colorwheel_harmony.app_core.features;

import com.zalnerex.app_skeleton.AbstractFeature;
import com.zalnerex.app_skeleton.Application;
import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.reader.ColorChartReader;
import com.zalnerex.color_chart.reader.acb_acad.ACB_PaletteReader;
import com.zalnerex.color_chart.reader.acb_acad.ACB_PaletteTagMap;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.model.ColorChartManager;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;
import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ColorChartsFeature extends AbstractFeature {

    public static final String FEATURE_NAME = "feature.color_charts";
    public static final int FEATURE_ID = 12;
    private static final String ACB_PALETTE_TAG_EXTERNAL_FILE = "acb_palette_tags.dat";
    private static final String ACB_PALETTE_TAG_INTERNAL_FILE = "color_chart_files/acb_palette_tags.properties";
    private static final String FILE_FILTER_PATTERN = "{0} (*.{1})";

    private final ColorChartManager manager;
    private final ArrayList<FileFilter> filters;
    private final HashMap<String, ColorChartReader> readers;
    private ColorCombineToolkit toolkit;
    private JMenuItem[] menuItems;
    /**
     * Assigned only in featureInit; loadACB_PaletteTags reads its app data directory, so it must
     * not run before featureInit.
     */
    private AbstractColorWheelApplication application = null;

    public ColorChartsFeature() {
        super(FEATURE_ID, FEATURE_NAME);
        manager = ColorSpaceProvider.getInstance().getColorChartManager();
        filters = new ArrayList<FileFilter>();
        readers = new HashMap<String, ColorChartReader>();
        toolkit = null;
        menuItems = null;
        setFeaturedObject(manager);
    }

    @Override
    protected void featureInit(Application app) {
        Collection<ColorChartManager.ReaderTag> l_readers = manager.getReaderList();
        application = (AbstractColorWheelApplication) app;
        for (ColorChartManager.ReaderTag rt : l_readers) {
            String l_extension = rt.getFileExtension();
            // Builds the filter label from the pattern, so description "Palette" with extension
            // "acb" gives "Palette (*.acb)".
            filters.add(new FileNameExtensionFilter(MessageFormat.format(
                    FILE_FILTER_PATTERN, rt.getFormatDescription(), l_extension), l_extension));
            // Lower-casing the key lets readerFor match extensions without regard to case; a
            // repeated extension replaces the earlier reader while both filters stay in the list.
            readers.put(l_extension.toLowerCase(), rt.getReader());
        }
        ACB_PaletteTagMap l_acbPaletteTags = loadACB_PaletteTags();
        ACB_PaletteReader.putPaletteTags(l_acbPaletteTags);
    }

    protected ACB_PaletteTagMap loadACB_PaletteTags() {
        ACB_PaletteTagMap l_map = new ACB_PaletteTagMap();
        InputStream l_inStream = null;
        // A tag file in the app data directory takes precedence over the bundled properties
        // resource.
        File l_file = new File(application.getAppDataDir(), ACB_PALETTE_TAG_EXTERNAL_FILE);
        if (l_file.exists()) {
            try {
                l_inStream = new FileInputStream(l_file);
            } catch (FileNotFoundException ex) {
                Logger.getLogger(ColorChartsFeature.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (l_inStream == null) {
            l_inStream = HarmonyResources.class.getResourceAsStream(ACB_PALETTE_TAG_INTERNAL_FILE);
        }

        // Read or parse errors are logged rather than thrown, and the map is still returned.
        try {
            l_map.load(l_inStream);
        } catch (IOException ex) {
            Logger.getLogger(ColorChartsFeature.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(ColorChartsFeature.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The stream is closed whichever source it came from; a failed close is only a
            // warning.
            if (l_inStream != null) {
                try {
                    l_inStream.close();
                } catch (IOException ex) {
                    Logger.getLogger(ColorChartsFeature.class.getName()).log(Level.WARNING, null, ex);
                }
            }
        }
        return l_map;
    }

    public boolean isEnabled() {
        return true;
    }

    public int getAdditionalColorChartNumber() {
        // The manager's pool capacity sets how many extra charts can have menu slots, so the menu
        // item array passed in should cover every index the manager can return.
        return manager.getPoolCapacity();
    }

    public void setAdditionalColorChartMenuItems(JMenuItem[] menuItems) {
        this.menuItems = menuItems;
    }

    public void setToolkit(ColorCombineToolkit toolkit) {
        this.toolkit = toolkit;
    }

    public ColorChart createColorChart() {
        return manager.createColorChart();
    }

    public Collection<ColorChart> getColorCharts() {
        return manager.getColorCharts();
    }

    public ColorChartManager getManager() {
        return manager;
    }

    public void addColorChart(ColorChart colorChart, boolean activate) {
        // The slot index returned by the manager selects the menu item. For example, index 2 puts
        // the chart's display name on menuItems[2] and makes it visible.
        int l_index = manager.addColorChart(colorChart);
        JMenuItem l_item = menuItems[l_index];
        l_item.setText(colorChart.getDisplayName());
        l_item.setVisible(true);
        // Activating also makes the chart the toolkit's color matching space and selects its item,
        // so the toolkit must have been set first.
        if (activate) {
            toolkit.setColorMatchingColorSpace(colorChart);
            l_item.setSelected(true);
        }
    }

    public Collection<FileFilter> getFileFilters() {
        // Returns a read-only view of the live list, not a copy.
        return Collections.unmodifiableCollection(filters);
    }

    public ColorChartReader readerFor(File file) {
        // "/x/palette.ACB" has its last dot before "ACB", which lower-cases to the key "acb". With
        // no dot, or a dot only at index 0, the result is null.
        String l_text = file.getAbsolutePath();
        int l_index = l_text.lastIndexOf(".");
        String l_extension = l_index > 0 ? l_text.substring(l_index + 1) : null;
        // readers are keyed by lower-case extensions
        return l_extension != null ? readers.get(l_extension.toLowerCase()) : null;
    }
}
