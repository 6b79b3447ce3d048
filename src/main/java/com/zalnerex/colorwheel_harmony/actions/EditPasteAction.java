/*
 * Sets the toolkit's selected color from whatever the clipboard holds when the paste action fires.
 * A null clipboard value, or any object that is not a Color, leaves the selection unchanged.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.Color;
import java.awt.event.ActionEvent;

public class EditPasteAction extends AbstractApplicationAction {

    private static final String ACTION_NAME = "action.edit.paste";

    public EditPasteAction() {
        super(getString(ACTION_NAME), ACTION_NAME);
    }

    public void actionPerformed(ActionEvent e) {
        Object pasteObject = getClipboard();
        if (pasteObject == null) {
            return;
        }
        if (pasteObject instanceof Color) {
            colorCombineToolkit.setSelectedColor((Color) pasteObject);
        }
    }
}
