/*
 * Adds a red tint to the selected color; its key serves as the string-table key for the label and
 * as the command and icon id.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.Color;

public class EditAddRedFlavorAction extends AbstractAddColorFlavorAction {
    private static final String ACTION_NAME = "action.edit.add_red";
    
    public EditAddRedFlavorAction() {
        super(getString(ACTION_NAME), ACTION_NAME, Color.red);
    }
}
