/*
 * Shows a dialog holding a GradientPanel that spans the toolkit's selected color and the next
 * palette entry. From that panel, the gradient image can be saved. actionPerformed first creates
 * the inner WriteImageAction and passes it to the panel's constructor, then gives the panel back
 * to the action through setPanel, so the action can read the gradient when it fires. Saving asks
 * for a target file and writes the image through ImageHelper.WriteImageTask as a lengthy task.
 */
package com.zalnerex.colorwheel_harmony.actions.filters;

import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.colorwheel_harmony.actions.image_io.ImageHelper;
import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.GradientPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * This action creates gradients for selected colors.
 */
public class GradientFilterAction extends AbstractApplicationAction {
    private static final String STR_DIALOG_TITLE =
            "dialog.gradient.title";
    private static final String STR_WRITING_IMAGE =
            "dialog.gradient.msg.writing_image";
    private static final String STR_NO_COLOR =
            "dialog.gradient.msg.no_color";
    private static final String MENU_FILE = "menu.file.name";
    private static final String ACTION_LOAD_IMAGE =
            "action.file.load_image";
    public GradientFilterAction() {
        super(getString("action.filter.gradient"), "action.filter.gradient");
    }

    public void actionPerformed(ActionEvent e) {
        ColorCombineToolkit toolkit = getColorCombineToolkit();
        WriteImageAction action = new WriteImageAction();
        Color color = toolkit.getSelectedColor();
        if(color == null) {
            // The warning text gets the load-image action name and the File menu name as its two
            // placeholder values.
            showWarningDialog(MessageFormat.format(
                        getString(STR_NO_COLOR),
                        getString(ACTION_LOAD_IMAGE),
                        getString(MENU_FILE)), getString(STR_DIALOG_TITLE));
            return;
        }
        // Wraps to the first entry after the last one: with a 5-entry palette and index 4
        // selected, nextIndex is 5, so entry 0 is used.
        int nextIndex = toolkit.getSelectedPaletteEntryIndex() + 1;
        Color nextColor = toolkit.getColorPalette().get(nextIndex >= toolkit.getColorPalette().size() ? 0 : nextIndex);
        GradientPanel panel = new GradientPanel(color, nextColor, action);
        // This call must come before the action can be fired, because actionPerformed reads the
        // panel field, which starts out null.
        action.setPanel(panel);
        JOptionPane.showMessageDialog(application.getMainWindow(), panel, getString(STR_DIALOG_TITLE), JOptionPane.PLAIN_MESSAGE);
    }


    private class WriteImageAction extends AbstractAction {
        private GradientPanel panel = null;

        public WriteImageAction() { }

        public void setPanel(GradientPanel panel) {
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            BufferedImage image = panel.getGradientImage();
            String name = panel.getGradientName();
            // The proposed file is the panel's gradient name plus ".png" as a relative path. A
            // null descriptor ends the action without writing anything.
            File file = new File(name+".png");

            ImageHelper.ImageFileDescriptor descriptor = getImageSaveAsFile(file, null);
            if(descriptor == null) {
                return;
            }
            Runnable task = new ImageHelper.WriteImageTask(image, descriptor.suffix, descriptor.file);
            performLengthyTask(task, getString(STR_WRITING_IMAGE));
        }
    }

}
