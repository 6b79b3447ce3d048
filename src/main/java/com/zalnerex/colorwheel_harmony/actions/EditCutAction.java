/*
 * Moves the selected color into the shared action clipboard and clears the selection; unlike copy
 * it puts nothing on the system clipboard.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.Color;
import java.awt.event.ActionEvent;

public class EditCutAction extends AbstractApplicationAction {
    private static final String ACTION_NAME = "action.edit.cut";
    
    public EditCutAction() {
        super(getString(ACTION_NAME), "action.edit.cut");        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Color l_color = colorCombineToolkit.getSelectedColor();
        putClipboard(l_color);
        colorCombineToolkit.setSelectedColor(null);
    }
}
