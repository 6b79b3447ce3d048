/*
 * Lets the user pick a directory and writes every icon image from a DefaultApplicationIconFactory
 * into it as PNG files. The application, document and color chart icon lists are written in turn.
 * Each file name is the list's prefix, the image height and ".png", so a 32-pixel-high application
 * icon becomes app32.png. A write failure is logged for that image only, and the loop goes on with
 * the remaining files.
 */
package com.zalnerex.colorwheel_harmony.actions.development;

import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;
import com.zalnerex.colorwheel_harmony.ui.swing.DefaultApplicationIconFactory;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * This action is used to render application icons at different sizes to image files.
 */
@Deprecated
public class WriteApplicationIconsAction extends AbstractAction {

    private static final String APP_ICON_SUFFIX = "app";
    private static final String DOC_ICON_SUFFIX = "doc";
    private static final String COLORCHART_ICON_SUFFIX = "cch";
    private static final String ICON_FORMAT = "png";

    public void actionPerformed(ActionEvent e) {
        AbstractApplicationIconFactory factory =
                new DefaultApplicationIconFactory(null, Color.darkGray);
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The dialog's return value is not checked, so only a null selection below stops the
        // action.
        chooser.showOpenDialog(null);
        File folder = chooser.getSelectedFile();
        if(folder == null) {
            return;
        }
        writeIcons(factory.getApplicationIconImages(), folder, APP_ICON_SUFFIX);
        writeIcons(factory.getDocumentIconImages(), folder, DOC_ICON_SUFFIX);
        writeIcons(factory.getColorChartIconImages(), folder, COLORCHART_ICON_SUFFIX);
    }

    /**
     * Images of equal height in one list map to the same file name, so the later one replaces the
     * earlier. The cast requires each image to be a BufferedImage.
     */
    private void writeIcons(List<Image> images, File folder, String fileSuffix) {
        for(Image img: images) {
            int height = img.getHeight(null);
            File file = new File(folder, fileSuffix+String.valueOf(height)+"."+ICON_FORMAT);
            try {
                ImageIO.write((BufferedImage)img, ICON_FORMAT, file);
            } catch (IOException ex) {
                Logger.getLogger(WriteApplicationIconsAction.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

}
