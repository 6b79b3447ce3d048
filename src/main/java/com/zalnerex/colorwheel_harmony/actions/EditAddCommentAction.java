/*
 * Edits the label of the selected palette entry through an input dialog prefilled with the current
 * label, or empty when there is none.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class EditAddCommentAction extends AbstractApplicationAction {

    public static final String ACTION_NAME = "Add Comment...";
    private static final String STR_ACTION = "action.edit.add_comment";

    public EditAddCommentAction() {
        super(getString(STR_ACTION), "action.edit.comment");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String l_text = colorCombineToolkit.getSelectedPaletteEntryLabel();
        if (l_text == null) {
            l_text = "";
        }
        // A null result means Cancel and keeps the label; an empty string is accepted and stored
        // as typed.
        l_text = JOptionPane.showInputDialog(application.getMainWindow(), getString(STR_ACTION), l_text);
        if (l_text != null) {
            colorCombineToolkit.setSelectedPaletteEntryLabel(l_text);
        }
    }
}
