/*
 * Opens a modal dialog for editing the selected color's components, falling back to white when
 * nothing is selected. A ColorPickerModel built from the provider's CIELab and CMYK spaces and the
 * CMYK profile name is seeded with the color's RGB and edited through ColorComponentEditPanel. On
 * OK the model's RGB becomes the new selected color; Cancel leaves the selection untouched.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;
import com.zalnerex.colorwheel_harmony.ui.model.ColorPickerModel;
import com.zalnerex.colorwheel_harmony.ui.swing.panels.ColorComponentEditPanel;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class EditColorComponentsAction extends AbstractFileAction {
    private static final String STR_DIALOG_TITLE = "dialog.edit_color.title";
    private static final String ACTION_NAME = "action.edit.color_components";
    
    public EditColorComponentsAction() {
        super(getString(ACTION_NAME), "action.edit.color");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ColorSpaceProvider l_csp = ColorSpaceProvider.getInstance();
        Color l_color = colorCombineToolkit.getSelectedColor();
        if (l_color == null) l_color = Color.white;
        ColorSpace l_Lab, l_CMYK;
        l_Lab = l_csp.provide("CS_CIELab");
        l_CMYK = l_csp.provide("CS_CMYK");
        ColorPickerModel l_model = new ColorPickerModel(l_Lab, l_CMYK, l_csp.getProfileName(l_csp.getCMYKProfile()));
        l_model.setRGB(l_color.getRGB());
        ColorComponentEditPanel l_panel = new ColorComponentEditPanel(l_model);
        int l_option = JOptionPane.showConfirmDialog(application.getMainWindow(), 
                l_panel, getString(STR_DIALOG_TITLE), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        
        if (l_option == JOptionPane.OK_OPTION) {
           // new Color(int) uses only the low 24 bits, so the result is fully opaque whatever
           // alpha the model holds.
           l_color = new Color(l_model.getRGB());
           if (l_color != null) {
                 colorCombineToolkit.setSelectedColor(l_color);
           }
        }
    }
}
