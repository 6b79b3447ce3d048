package com.zalnerex.colorwheel_harmony.ui;

import com.zalnerex.colorwheel_harmony.model.ColorCombineToolkit;

/**
 * A tool shown in the swappable left panel of ColorCombinePanel.
 */
public interface ColorTool {
	
	/**
	 * The toolkit may be null when no toolkit has been set yet.
	 */
	public void activateTool(ColorCombineToolkit toolkit);
	
	/**
	 * Called before another tool takes the panel.
	 */
	public void deactivateTool();
	
	/**
	 * Put the tool's actions inside a toolbar to be displayed when the corresponding tool mode is activated 
	 * @param toolbarPanel the actions toolbar
	 */
	public void putToolbarActions(ColorToolbarPanel toolbarPanel);

}
