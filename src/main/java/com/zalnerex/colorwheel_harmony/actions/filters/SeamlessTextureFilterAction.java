/*
 * Builds a seamless texture from the toolkit's current image, previews it next to the original as
 * tiled paints, and saves it to a file on confirmation. actionPerformed rejects a missing image or
 * one wider or taller than 1024 pixels. It then computes the preview scale into the shared
 * imageScale field, disables the action and starts a SwingWorker. The worker runs
 * SeamlessTextureFilter and builds both tilings in the background. done re-enables the action,
 * reports errors and queues previewGraphics on the event thread. On OK, previewGraphics proposes a
 * "Seamless "-prefixed file name and writes the texture as a lengthy task.
 */
package com.zalnerex.colorwheel_harmony.actions.filters;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.actions.image_io.ImageHelper;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.model.filters.SeamlessTextureFilter;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.SeamlessTexturePanel;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class SeamlessTextureFilterAction extends AbstractApplicationAction {
    private static final String STR_DIALOG_TITLE =
            "dialog.seamless_texture.title";
    private static final String STR_WRITING_IMAGE =
            "dialog.seamless_texture.msg.writing_image";
    private static final String STR_OVERSIZED =
            "dialog.seamless_texture.msg.oversized";
    private static final String STR_NO_IMAGE =
            "dialog.seamless_texture.msg.no_image";
    private static final String STR_PROCESSING =
            "dialog.seamless_texture.msg.processing";
    private static final String MENU_FILE = "menu.file.name";
    private static final String ACTION_LOAD_IMAGE =
            "action.file.load_image";
    private static final String STR_SEAMLESS = "Seamless ";
    private static final float PREFERRED_RESOLUTION = 128f;
    private static final int MAX_RESOLUTION = 1024;
    /**
     * Preview scale factor, set by actionPerformed before each worker starts and read by
     * createTiling in the background. Disabling the action during a run keeps controls bound to it
     * from starting a second run that would change this value mid-way.
     */
    private double imageScale;

    public SeamlessTextureFilterAction() {
        super(getString("action.filter.seamless_texture"), "action.filter.seamless_texture");
    }

    public void actionPerformed(ActionEvent e) {
        ColorCombineToolkit toolkit = getColorCombineToolkit();
        BufferedImage image = toolkit.getImage();
        if(image == null) {
            showWarningDialog(MessageFormat.format(
                    getString(STR_NO_IMAGE),
                    getString(ACTION_LOAD_IMAGE),
                    getString(MENU_FILE)),
                    getString(STR_DIALOG_TITLE));
            return;
        }
        // Exceeding MAX_RESOLUTION in either dimension rejects the image. The message fills both
        // of its placeholders with 1024.
        if(image.getWidth() > MAX_RESOLUTION
                || image.getHeight() > MAX_RESOLUTION) {
            showWarningDialog(MessageFormat.format(
                    getString(STR_OVERSIZED),
                    Integer.toString(MAX_RESOLUTION),
                    Integer.toString(MAX_RESOLUTION)),
                    getString(STR_DIALOG_TITLE));
            return;
        }
        // Only the width decides the scale. A 512x300 image gives 128/512 = 0.25, while an image
        // 128 pixels wide or less keeps 1.0. The same factor is applied to the height, so the
        // aspect ratio is kept.
        imageScale = (image.getWidth() > PREFERRED_RESOLUTION)
                ? PREFERRED_RESOLUTION/(float)image.getWidth()
                : 1.0;

        // The action is re-enabled in done, which runs whether the worker succeeds or fails.
        setEnabled(false);
        // Prepare the preview graphics in a background process
        PrepareGraphicsSwingWorker task = new PrepareGraphicsSwingWorker(image);

        showProgressMessage(getString(STR_PROCESSING), null);
        task.execute();
    }

    private void previewGraphics(SeamlessGraphics graphics) {
        ColorCombineToolkit toolkit = getColorCombineToolkit();
        File file = null;
        SeamlessTexturePanel preview =
                new SeamlessTexturePanel(graphics.originalTiling,
                graphics.seamlessTiling);
        
        int option = JOptionPane.showConfirmDialog(application.getMainWindow(),
                preview,
                getString(STR_DIALOG_TITLE),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        if(option != JOptionPane.OK_OPTION) {
            return;
        }

        // For a file source, the proposed name sits in the same directory with the prefix added,
        // so /pics/wall.png becomes /pics/Seamless wall.png. Any other source uses its toString
        // with the prefix as a relative name.
        Object imageSource = toolkit.getImageSource();
        String filename;
        if(imageSource instanceof File) {
            File imageFile = (File) imageSource;
            String directory = imageFile.getParent();
            filename = directory + File.separator + STR_SEAMLESS + imageFile.getName();
        }
        else {
            filename = STR_SEAMLESS + imageSource.toString();
        }

        file = new File(filename);
        // A null descriptor ends without writing. Otherwise the full-size seamless texture, not
        // the scaled preview, is written in the chosen format.
        ImageHelper.ImageFileDescriptor descriptor =
                getImageSaveAsFile(file, getString(STR_DIALOG_TITLE));
        if(descriptor == null) {
            return;
        }
        Runnable task = new ImageHelper.WriteImageTask(graphics.seamlessTexture, descriptor.suffix, descriptor.file);
        performLengthyTask(task, getString(STR_WRITING_IMAGE));        
    }
    
    private class PrepareGraphicsSwingWorker extends SwingWorker<SeamlessGraphics, Object> {
        private final BufferedImage image;
        private final SeamlessTextureFilter filter;

        public PrepareGraphicsSwingWorker(BufferedImage image) {
            this.image = image;
            this.filter = new SeamlessTextureFilter();
        }

        @Override
        protected SeamlessGraphics doInBackground() throws Exception {
            // All of this runs off the event thread; the dialog work is left to done and
            // previewGraphics.
            final SeamlessGraphics graphics = new SeamlessGraphics();

            BufferedImage seamlessTexture = null;
            seamlessTexture = filter.create(image);

            graphics.seamlessTexture = seamlessTexture;
            graphics.originalTiling = createTiling(image);
            graphics.seamlessTiling = createTiling(seamlessTexture);
            return graphics;
        }

        @Override
        protected void done() {
            hideProgressMessage();
            setEnabled(true);
            SeamlessGraphics graphics = null;
            try {
                graphics = get();
            } catch (Exception ex) {
                Logger.getLogger(SeamlessTextureFilterAction.class.getName()).log(Level.SEVERE, null, ex);
                // The exception's message is shown to the user as well as logged.
                showErrorDialog(ex.getMessage(), getString(STR_DIALOG_TITLE));
                return;
            }
            // The result is copied to a final local so the anonymous Runnable can capture it.
            // invokeLater defers the modal preview dialog until after done has returned.
            final SeamlessGraphics g = graphics;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    previewGraphics(g);
                }
            });
        }

        /**
         * For a scale other than 1.0, a bicubic AffineTransformOp makes a scaled copy, and the
         * anchor rectangle takes that copy's size, which sets the tile size when the paint is
         * drawn. At scale 0.25, a 512x300 image gives a 128x75 anchor.
         */
        private TexturePaint createTiling(BufferedImage image) {
            BufferedImage tiling;
            if(imageScale != 1.0) {
                AffineTransformOp op = new AffineTransformOp(
                        AffineTransform.getScaleInstance(imageScale, imageScale),
                        AffineTransformOp.TYPE_BICUBIC);
                tiling = op.filter(image, null);
            }
            else {
                tiling = image;
            }
            Rectangle anchor = new Rectangle(0,0,tiling.getWidth(), tiling.getHeight());
            return new TexturePaint(image, anchor);
        }
    }

    /**
     * Plain holder that carries the worker's three results to previewGraphics: the full-size
     * texture to save and the two paints to preview.
     */
    private static class SeamlessGraphics {
        public BufferedImage seamlessTexture;
        public TexturePaint originalTiling;
        public TexturePaint seamlessTiling;
    }

}
