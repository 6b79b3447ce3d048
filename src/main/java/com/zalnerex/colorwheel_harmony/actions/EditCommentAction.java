/*
 * Lets the user replace the label of the selected palette entry through an input dialog that
 * starts out showing the current label.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.actions.basic_actions.AbstractApplicationAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class EditCommentAction extends AbstractApplicationAction {

    public static final String ACTION_NAME = "Add Comment...";

    private static final String STR_MESSAGE = "Enter comment:";

    public EditCommentAction() {
        super(ACTION_NAME, "action.edit.comment");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String text = colorCombineToolkit.getSelectedPaletteEntryLabel();
        // A missing label starts the dialog with an empty field.
        if (text == null) {
            text = "";
        }

        text = JOptionPane.showInputDialog(application.getMainWindow(),
                STR_MESSAGE, text);
        // Null means the dialog was cancelled, so the label is kept; an empty confirmed entry is
        // still stored.
        if (text != null) {
            colorCombineToolkit.setSelectedPaletteEntryLabel(text);
        }
    }
}
