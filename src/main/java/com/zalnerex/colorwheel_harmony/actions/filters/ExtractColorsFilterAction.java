/*
 * Extracts a number of colors from the toolkit's current image away from the event thread and
 * stores them as the image color picker's sample colors. actionPerformed reads the image and the
 * picker's sample count, shows a progress message and starts a SwingWorker. The worker runs
 * ExtractColorFilter.extract in doInBackground. Its done method runs on the event thread, hides
 * the message and hands the resulting array to the picker model. With no image loaded, the action
 * returns silently.
 */
package com.zalnerex.colorwheel_harmony.actions.filters;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.model.filters.ExtractColorFilter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class ExtractColorsFilterAction extends AbstractApplicationAction {

    private static final String STR_DIALOG_TITLE =
            "dialog.seamless_texture.title";
    private static final String STR_WRITING_IMAGE =
            "dialog.seamless_texture.msg.writing_image";
    private static final String STR_PROCESSING =
            "filter.extract_colors.msg.processing";
    private static final String MENU_FILE = "menu.file.name";
    private static final String ACTION_LOAD_IMAGE =
            "action.file.load_image";
    

    public ExtractColorsFilterAction() {
        super(getString("action.filter.extract_colors"), "action.filter.extract_colors");
    }

    public void actionPerformed(ActionEvent e) {
        ColorCombineToolkit toolkit = getColorCombineToolkit();
        BufferedImage image = toolkit.getImage();
        if(image == null) {
            return;
        }

        // The sample count is read here on the event thread and fixed for this run, so a later
        // change to the picker does not affect a run already started.
        ExtractColorsSwingWorker task = new ExtractColorsSwingWorker(image, getMainWindow().getImageColorPickerModel().getSamplesCount());
        showProgressMessage(getString(STR_PROCESSING), null);
        task.execute();
    }

    /**
     * Produces the extracted color array as its result and publishes no intermediate values. Each
     * worker owns its own filter instance.
     */
    private class ExtractColorsSwingWorker extends SwingWorker<Color[], Object> {
        private final BufferedImage image;
        private final ExtractColorFilter filter;
        private final int numColors;
        
        public ExtractColorsSwingWorker(BufferedImage image, int numColors) {
            this.image = image;
            this.numColors = numColors;
            this.filter = new ExtractColorFilter(null);
        }

        @Override
        protected Color[] doInBackground() throws Exception {
            Color[] colors = filter.extract(image, numColors);            
            return colors;
        }

        @Override
        protected void done() {
            // The message is hidden before get, so it disappears even when extraction failed.
            hideProgressMessage();
            Color[] colors;
            try {
                // get rethrows a background failure wrapped in an ExecutionException. The failure
                // is logged, and the picker's samples are left unchanged.
                colors = get();
            } catch (Exception ex) {
                Logger.getLogger(ExtractColorsFilterAction.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
            System.out.println("*** extract colors finished ***");
            getMainWindow().getImageColorPickerModel().setSampleColors(colors);            
        }

        
    }
}
