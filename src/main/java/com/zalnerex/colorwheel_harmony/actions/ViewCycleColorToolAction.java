/*
 * Switches the main window to the next or previous color tool. It finds the current tool's place
 * in a fixed list and moves by the step given to the constructor, wrapping at the ends.
 */
package com.zalnerex.colorwheel_harmony.actions;

import com.zalnerex.colorwheel_harmony.app_core.ApplicationView;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.event.ActionEvent;

public class ViewCycleColorToolAction extends AbstractApplicationAction {

    /**
     * The order of this array defines the cycle order.
     */
    private final String[] modeList = { "mode.color_wheel", "mode.contrast_pattern",
	    "mode.color_picker" };

    private final int step;

    public ViewCycleColorToolAction(int step) {
	super(StringTable.get("action.view.cycle_color_tool"), "action.view.cycle_color_tool");
	this.step = step;
    }

    public void actionPerformed(ActionEvent e) {
	ApplicationView appView = getMainWindow();
	String selectedTool = appView.getSelectedColorTool();

	// If the current tool is not in the list, the loop finds no match and nothing changes.
	for (int i = 0; i < modeList.length; i++) {
	    if (modeList[i].equals(selectedTool)) {
		// Selected color tool found
		int index = i + step;
		// An overshoot lands on the opposite end rather than wrapping modulo the length. With 3
		// tools, index 2 plus 1 gives 3 and becomes 0, and index 0 minus 1 gives -1 and becomes 2.
		if (index >= modeList.length) {
		    index = 0;
		} else if (index < 0) {
		    index = modeList.length - 1;
		}

		// Activate the new color tool
		getMainWindow().selectColorTool(modeList[index]);
		break;
	    }
	}
    }

}
