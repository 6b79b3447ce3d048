/*
 * Adapts a color chart entry to the card interface. The color, code and name come from the entry
 * and the heading comes from the entry's chart, while the free text is kept only in this object.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.model;

import com.zalnerex.color_chart.ColorChartEntry;

import java.awt.Color;

public class ColorChartEntryColorCardModel implements ColorCardModel
{
	private final ColorChartEntry entry;
	private String text;

	public ColorChartEntryColorCardModel(ColorChartEntry entry)
	{
		this.entry = entry;
		text = null;
	}

	@Override
	public Color getColor()
	{
		// Each getter backed by the entry returns null when the entry is null, so a card built
		// without an entry yields no color or labels instead of throwing.
		return entry!=null?entry.getColor():null;
	}

	@Override
	public String getHeading()
	{
		return entry!=null?entry.getColorChart().getDisplayName():null;
	}

	@Override
	public String getCaption()
	{
		return entry!=null?entry.getCode():null;
	}

	@Override
	public String getFootnote()
	{
		return entry!=null?entry.getName():null;
	}
	
	@Override
	public String getText()
	{
		return text;
	}
	
	@Override
	public void setText(String text)
	{
		this.text = text;
	}
}
