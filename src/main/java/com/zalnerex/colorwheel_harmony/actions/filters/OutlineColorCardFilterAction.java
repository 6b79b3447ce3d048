/*
 * Runs SearchColorCardFilter over the toolkit's current image for the selected color in a
 * background SwingWorker, producing a Shape. actionPerformed checks first for a selected color and
 * then for an image. When either is missing, it shows a warning that names the load-image action
 * and the File menu. Otherwise it shows a progress message and starts the worker. done hides the
 * message and fetches the resulting Shape, logging any failure.
 */
package com.zalnerex.colorwheel_harmony.actions.filters;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.model.filters.SearchColorCardFilter;

import java.awt.Color;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class OutlineColorCardFilterAction extends AbstractApplicationAction {

    private static final String STR_PROCESSING =
        "filter.extract_colors.msg.processing";
    private static final String MENU_FILE = "menu.file.name";
    private static final String ACTION_LOAD_IMAGE =
            "action.file.load_image";
    private static final String STR_NO_IMAGE =
            "filter.outline_color.msg.no_image";
    private static final String STR_NO_COLOR =
            "filter.outline_color.msg.no_color";

    public OutlineColorCardFilterAction() {
        super(getString("action.filter.outline_color_card"), "action.filter.outline_color_card");
    }

    public void actionPerformed(ActionEvent e) {
        ColorCombineToolkit toolkit = getColorCombineToolkit();

        Color color = toolkit.getSelectedColor();
        if(color == null) {
            showWarningDialog(MessageFormat.format(getString(STR_NO_COLOR),
                    getString(ACTION_LOAD_IMAGE),
                    getString(MENU_FILE)),
                    null);
            return;
        }
        
        // The color check comes first, so with neither a color nor an image only the no-color
        // warning appears.
        BufferedImage image = toolkit.getImage();
        if(image == null) {
            showWarningDialog(MessageFormat.format(getString(STR_NO_IMAGE),
                    getString(ACTION_LOAD_IMAGE),
                    getString(MENU_FILE)),
                    null);
            return;
        }
        FindColorSwingWorker task = new FindColorSwingWorker(image, color);
        showProgressMessage(getString(STR_PROCESSING), null);
        task.execute();
    }


    private class FindColorSwingWorker extends SwingWorker<Shape, Object> {
        private final BufferedImage image;
        private final Color color;
        private final SearchColorCardFilter filter;

        public FindColorSwingWorker(BufferedImage image, Color color) {
            this.image = image;
            this.color = color;
            // Each run builds its own filter instance, so runs share no filter state. The null and
            // 16 arguments are passed exactly as given.
            this.filter = new SearchColorCardFilter(null, 16);
        }

        @Override
        protected Shape doInBackground() throws Exception {
            // Runs off the event dispatch thread; the color and the true flag go to the filter
            // unchanged.
            Shape shape = filter.filter(image, color, true);
            return shape;
        }

        @Override
        protected void done() {
            // done runs on the event dispatch thread after doInBackground ends, whether it
            // succeeded or failed. Hiding the message first keeps it from staying up after a
            // failure.
            hideProgressMessage();
            Shape shape;
            try {
                // get rethrows a background exception wrapped in an ExecutionException; it is
                // logged and the method returns.
                shape = get();
            } catch (Exception ex) {
                Logger.getLogger(OutlineColorCardFilterAction.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
        }
    }
}
