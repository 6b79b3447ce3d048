/*
 * Lets the user pick a color chart file, finds a reader for it through the color charts feature,
 * and loads it on a SwingWorker so the event thread stays free. actionPerformed builds the chooser
 * from the feature's filters plus a composite of them, then warns and stops when no reader
 * matches. Otherwise it shows a progress message and starts the worker. The worker fills a chart
 * created by the feature on a background thread. done() runs on the event thread, hides the
 * progress message, and either adds the chart to the feature or shows an error.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.reader.ColorChartReader;
import com.zalnerex.colorwheel_harmony.app_core.features.ColorChartsFeature;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

public class FileLoadColorChartAction extends AbstractApplicationAction {

    private  static final String STR_TITLE = "dialog.load_color_chart.title";
    private  static final String STR_COMPOSITE_FILTER = "dialog.load_color_chart.composite_filter";
    private  static final String STR_NO_READER = "dialog.load_color_chart.no_reader";
    private  static final String STR_LOADING = "dialog.load_color_chart.loading";
    
    /**
     * Supplies the file filters, the reader lookup, new charts and the destination for loaded
     * charts, so every step of loading goes through this one object.
     */
    private final ColorChartsFeature feature;

    public FileLoadColorChartAction() {
        super(getString("action.file.load_color_chart"), "action.file.load_color_chart");
        // Looked up once at construction; the cast requires that the application registered a
        // ColorChartsFeature under this key.
        feature = (ColorChartsFeature)application.getFeature("feature.color_charts");
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        Collection<FileFilter> filters = feature.getFileFilters();
        FileFilter[] filterArray = new FileFilter[filters.size()];
        // The composite filter is built from the same per-reader filters. It is added first and
        // preselected, so all supported chart files are listed at once.
        FileFilter filter = createCompositeFileFilter(filters.toArray(filterArray),
                                                      getString(STR_COMPOSITE_FILTER));
        chooser.addChoosableFileFilter(filter);
        for (FileFilter f: filters) {
           chooser.addChoosableFileFilter(f);
        }
        // Selecting the composite makes it the default view, while the individual filters added
        // above stay available in the list.
        chooser.setFileFilter(filter);
        chooser.setDialogTitle(getString(STR_TITLE));

        // Show dialog, exit if no file selected.
        if (chooser.showOpenDialog(getMainWindow()) != JFileChooser.APPROVE_OPTION) {
           return;
        }

        // Get selected file.
        File file = chooser.getSelectedFile();

        // Get reader for file.
        ColorChartReader reader = feature.readerFor(file);
        // A null reader means the feature has none for the chosen file, so the user gets a warning
        // and no worker is started.
        if (reader == null) {  // No reader for file.
           showWarningDialog(getString(STR_NO_READER), null);
           return;
        }
        // Load Color Chart.
        showProgressMessage(getString(STR_LOADING), null);
        // The progress message is already showing when the worker starts, and done() hides it on
        // every path, whether loading succeeds or fails.
        LoadColorChartSwingWorker task = new LoadColorChartSwingWorker(file, reader);
        task.execute();
    }

    /**
     * Carries the file and reader onto the background thread and passes a failure text back to
     * done() through errMessage.
     */
    private class LoadColorChartSwingWorker extends SwingWorker<ColorChart, Object> {

       private final File file;
       private final ColorChartReader reader;
       /**
        * Set on the worker thread only when opening or reading fails; otherwise it stays null.
        */
       private       String errMessage;
 
       public LoadColorChartSwingWorker(File file, ColorChartReader reader) {
           this.file = file;
           this.reader = reader;
           errMessage = null;
       }

        @Override
        protected ColorChart doInBackground() throws Exception {
            ColorChart colorChart;
            InputStream stream;

            // The chart is created before the file is opened. An open failure or an error while
            // reading returns null; the error is logged and recorded so done() can show it.
            colorChart = feature.createColorChart();
            // Opening the stream in its own step means a missing file returns before any read is
            // attempted, with no stream left to close.
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException ex) {
                Logger.getLogger(FileLoadColorChartAction.class.getName()).log(Level.SEVERE, null, ex);
                errMessage = ex.getMessage();
                return null;
            }
            // A read failure discards the partly filled chart, so done() receives null and reports
            // the recorded message.
            try {
                reader.read(stream, colorChart);
            } catch (Exception ex) {
                Logger.getLogger(FileLoadColorChartAction.class.getName()).log(Level.SEVERE, null, ex);
                errMessage = ex.getMessage();
                colorChart = null;
            }
            // The stream is closed after both a successful and a failed read. A close error is
            // only logged and does not change the result.
            try {
                stream.close();
            } catch (IOException ex) {
                Logger.getLogger(FileLoadColorChartAction.class.getName()).log(Level.SEVERE, null, ex);
            }
            return colorChart;
         }

        @Override
        protected void done() {
            ColorChart colorChart;
            
            hideProgressMessage();
            // get() throws when doInBackground itself threw, for example from createColorChart, or
            // when the worker was cancelled or interrupted; that exception's message is shown.
            try {
                colorChart = get();
            } catch (Exception ex) {
                showErrorDialog(ex.getMessage(), getString(STR_TITLE));                
                return;
            }
            // Null here comes only from the caught open or read failures, both of which recorded
            // errMessage.
            if (colorChart == null) {
                showErrorDialog(errMessage, getString(STR_TITLE));
                return;
            }
            feature.addColorChart(colorChart, true);
        }
    }
}
