/*
 * Toggle action that stores the large color cards choice in the settings and then tells the user
 * to restart.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;

public class ViewLargeColorCardsAction extends AbstractApplicationAction {

    private static final String ACTION_NAME = "Large Color Cards";
    private static final String MSG_RESTART = "Please, restart application.";

    public ViewLargeColorCardsAction() {
	super(ACTION_NAME, "action.view.large_color_cards");
    }

    public void actionPerformed(ActionEvent e) {

	Boolean selected = (Boolean) this.getValue("SwingSelectedKey");
	boolean enabled = (selected != null ? selected.booleanValue() : false);

	// Only the setting is changed here. The action itself does nothing to the displayed cards.
	settings.setLargeColorCards(enabled);

	showInformationDialog(MSG_RESTART, null);
    }
}
