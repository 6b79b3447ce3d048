/*
 * Toggle action that copies its checked state into the setting for labelling the selected color.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;

public class ViewLabelSelectedColorAction extends AbstractApplicationAction {

    public ViewLabelSelectedColorAction() {
	super(getString("action.view.show_selected_color"), "action.view.show_selected_color");
    }

    public void actionPerformed(ActionEvent e) {

	Boolean selected = (Boolean) this.getValue("SwingSelectedKey");
	// A missing selected value counts as off.
	boolean enabled = (selected != null ? selected.booleanValue() : false);

	settings.setLabelSelectedColorEnabled(enabled);
    }
}
