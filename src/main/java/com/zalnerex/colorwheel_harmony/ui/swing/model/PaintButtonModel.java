/*
 * Holds an icon renderer, a tooltip and an array of actions for a paint button, all fixed at
 * construction.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.model;

import com.zalnerex.colorwheel_harmony.ui.swing.components.HotSpotButtonIcon;

import javax.swing.AbstractAction;

public class PaintButtonModel
{
	private final HotSpotButtonIcon renderer;
	private final String tooltip;
	private final AbstractAction[] actions;

	public PaintButtonModel(HotSpotButtonIcon icon, String tooltip, AbstractAction [] actions)
	{
		this.renderer = icon;
		this.tooltip = tooltip;
		this.actions = actions;
	}

	public HotSpotButtonIcon getRenderer()
	{
		return renderer;
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public AbstractAction getAction(int index)
	{
		// The array is kept exactly as passed, so the index must be in 0 to length-1. A null array
		// makes this call throw.
		return actions[index];
	}
}
