/*
 * Copies the selected color to the shared action clipboard, even when it is null, and puts its
 * text on the system clipboard.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.model.ColorDetails;

import java.awt.Color;
import java.awt.event.ActionEvent;

public class EditCopyAction extends AbstractApplicationAction {
    
    private static final String ACTION_NAME = "action.edit.copy";
    
    public EditCopyAction() {
        super(getString(ACTION_NAME), "action.edit.copy");        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Color l_color = colorCombineToolkit.getSelectedColor();
        putClipboard(l_color);
        ColorDetails l_details = l_color != null? ColorDetails.getDetails(l_color) : null;
        if (l_details != null) {
            // Chart entries are copied as their code, other colors as their value text; with no
            // selection the system clipboard is left alone.
            String l_text = l_details.isColorChartEntry()? l_details.getCode() : l_details.getValue();       
            putSystemClipboard(l_text);
        }
    }
}
