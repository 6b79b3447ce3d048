/*
 * Cycles the color palette layout. It reads the current layout name from the settings, finds its
 * neighbor in a fixed list, and runs the registered select-layout action for that layout. It then
 * checks that layout's menu item. The select action does the actual work of changing the layout
 * and settings.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

public class ViewCyclePaletteLayoutAction extends AbstractApplicationAction {

    /**
     * The order of this array defines the cycle order.
     */
    private final String[] layoutList = { "color_palette_layout.default_2r4c",
	    "color_palette_layout.artistic_60x30x10" };

    private final int step;

    public ViewCyclePaletteLayoutAction(int step) {
	super(StringTable.get("action.view.cycle_palette_layout"), "action.view.cycle_palette_layout");
	this.step = step;
    }

    public void actionPerformed(ActionEvent e) {
	String selectedTool = settings.getColorPaletteLayout();

	// If the stored layout is not in the list, nothing changes.
	for (int i = 0; i < layoutList.length; i++) {
	    if (layoutList[i].equals(selectedTool)) {
		// Selected layout found
		int index = i + step;
		// With two layouts, index 1 plus 1 gives 2 and becomes 0, and index 0 minus 1 becomes 1.
		if (index >= layoutList.length) {
		    index = 0;
		} else if (index < 0) {
		    index = layoutList.length - 1;
		}

		// Activate the new layout
		String name = layoutList[index];
		// The target action is found under ViewSelectPaletteLayoutAction's command name, so it
		// must be registered under exactly that key.
		AbstractAction action = application.getAction(ViewSelectPaletteLayoutAction.commandName(name));
		
		
		if (action != null ) {
		    // The event source is this action, not a DocumentManagerListener, so the select action
		    // also writes the layout into the selected document.
		    action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
			    "action.view.cycle_palette_layout"));
		}

		// Mark the menu item as selected
		JMenuItem item = application.getMenuItem(ViewSelectPaletteLayoutAction.commandName(name));
		if (item != null) {
		    item.setSelected(true);
		}
		break;
	    }
	}
    }
}
