/*
 * Clears the selected color by setting it to null, without touching either clipboard.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;

public class EditDeleteAction extends AbstractApplicationAction {
    private static final String ACTION_NAME = "action.edit.clear";
    
    public EditDeleteAction() {
        super(getString(ACTION_NAME), "action.edit.delete");        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        colorCombineToolkit.setSelectedColor(null);
    }
}
