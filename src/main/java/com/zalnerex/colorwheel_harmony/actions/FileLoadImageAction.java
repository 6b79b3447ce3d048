/*
 * Lets the user pick an image file and decodes it with ImageIO on a SwingWorker. The decoded image
 * is handed to the color toolkit, and the window switches to the color picker tool. The chooser
 * offers ImageHelper's image filters plus a composite of them, which is preselected. done() runs
 * on the event thread after decoding and hides the progress message. It then shows an error for a
 * thrown, failed or undecodable read.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.actions.image_io.ImageHelper;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

public class FileLoadImageAction extends AbstractApplicationAction {

    private final static String STR_TITLE = "dialog.load_image.title";
    private final static String STR_COMPOSITE_FILTER = "dialog.load_image.composite_filter";
    private final static String STR_LOADING = "action.file.load_image.msg.loading";

    public FileLoadImageAction() {
        super(getString("action.file.load_image"), "action.file.load_image");
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        FileFilter[] filters = ImageHelper.getImageFileFilterList();
        // The composite filter is added first and preselected, so every listed image type is
        // visible at once, while the single-type filters stay selectable.
        FileFilter filter = createCompositeFileFilter(filters,
                                                      getString(STR_COMPOSITE_FILTER));
        chooser.addChoosableFileFilter(filter);
        for (FileFilter f: filters) {
           chooser.addChoosableFileFilter(f);
        }
        chooser.setFileFilter(filter);
        chooser.setDialogTitle(getString(STR_TITLE));

        // Show dialog, exit if no file selected.
        if (chooser.showOpenDialog(getMainWindow()) != JFileChooser.APPROVE_OPTION) {
           return;
        }

        // Get selected file.
        File file = chooser.getSelectedFile();

        // Load image.
        LoadImageSwingWorker task = new LoadImageSwingWorker(file);
        // done() hides this message first on every path, including failures.
        showProgressMessage(getString(STR_LOADING), null);
        task.execute();
    }

    /**
     * Decodes off the event thread; errMessage carries the reason for a null result back to
     * done().
     */
    private class LoadImageSwingWorker extends SwingWorker<BufferedImage, Object> {

       private final File file;
       private       String errMessage;

       public LoadImageSwingWorker(File file) {
           this.file = file;
           errMessage = null;
       }

       @Override
        protected BufferedImage doInBackground() throws Exception {
            // Starts as null so that a caught IOException returns null and done() reports
            // errMessage.
            BufferedImage image = null;

            try {
                // ImageIO.read returns null without throwing when no installed reader can decode
                // the file; errMessage then describes that case.
                image = ImageIO.read(file);
                if (image == null) {
                    errMessage = "No installed image reader can decode " + file.getName();
                }
            } catch (IOException ex) {
                Logger.getLogger(FileLoadImageAction.class.getName()).log(Level.SEVERE, null, ex);
                errMessage = ex.getMessage();
            }
            return image;
        }

        @Override
        protected void done() {
            BufferedImage image;

            hideProgressMessage();
            try {
                // get() throws when doInBackground threw something other than the caught
                // IOException, or when the worker was cancelled or interrupted.
                image = get();
            } catch (Exception ex) {
                showErrorDialog(ex.getMessage(), getString(STR_TITLE));
                return;
            }
            // A null image means either an IOException, whose message was recorded, or a file no
            // reader could decode, whose message was also recorded.
            if (image == null) {
                showErrorDialog(errMessage, getString(STR_TITLE));
                return;
            }
            // The source file is passed along with the image, and the tool then switches to
            // mode.color_picker.
            getColorCombineToolkit().setImage(image, file);
            getMainWindow().selectColorTool("mode.color_picker");
        }
    }
}
