/*
 * Toggle action that copies the checked state of its menu item into the setting for labelling
 * palette colors.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;

public class ViewLabelPaletteColorsAction extends AbstractApplicationAction {

    public ViewLabelPaletteColorsAction() {
	super(getString("action.view.show_palette_colors"), "action.view.show_palette_colors");
    }

    public void actionPerformed(ActionEvent e) {
	Boolean selected = (Boolean) this.getValue("SwingSelectedKey");
	// "SwingSelectedKey" is the value of Action.SELECTED_KEY. A missing value counts as off.
	boolean enabled = (selected != null ? selected.booleanValue() : false);

	// Change the settings so it can propagate
	settings.setLabelPaletteColorsEnabled(enabled);
    }
}
