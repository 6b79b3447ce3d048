/*
 * Supplies card data from a plain color and its details. Only the color, the code taken from the
 * details and the free text carry values; heading and footnote always return null.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.model;

import com.zalnerex.colorwheel_harmony.model.ColorDetails;

import java.awt.Color;

public class DefaultColorCardModel implements ColorCardModel
{
	private Color color;
	private ColorDetails details;
	private String text;

	public DefaultColorCardModel(Color color, ColorDetails details)
	{
		this.color = color;
		this.details = details;
		text = null;
	}

	@Override
	public Color getColor()
	{
		return color;
	}

	@Override
	public String getHeading()
	{
		return null;
	}

	@Override
	public String getCaption()
	{
		// There is no null check on details, so a card built with null details throws
		// NullPointerException here.
		return details.getCode();
	}

	@Override
	public String getFootnote()
	{
		return null;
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
