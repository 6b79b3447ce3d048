package com.zalnerex.colorwheel_harmony.document.io;

import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.colorwheel_harmony.model.ColorSpaceProvider;

import java.awt.Color;
import java.awt.color.ColorSpace;

/**
 * A palette color with its label, as stored in palette files.
 */
class ColorPaletteEntry {
	private final Color color;
	private final String    text;
	private final ColorSpace    colorSpace;
	private final ColorDetails colorDetails;
	
	
	/**
	 * A null color is allowed; color space and details are then null as well. Both are derived
	 * once, here.
	 */
	public ColorPaletteEntry(Color color, String text) {
		this.color      = color;
		this.colorSpace = (color != null ? color.getColorSpace(): null);

		this.text       = text;
		this.colorDetails = color != null ? ColorDetails.getDetails(color) : null;
	}
	
	/**
	 * 
	 * @return the name of the color space
	 */
	public String getColorSpaceName() {
		return colorSpace != null ? ColorSpaceProvider.nameOf(colorSpace) : null;
	}
	
	/**
	 * Get the color components relative to the color space.
	 * 
	 * @return can be null, if none can be obtained
	 */
	public float[] getColorComponents() {
		// Components are taken in the color's own color space. The result is null only when there
		// is no color.
		float[] components = null;
		
		if (color != null)
			components = colorSpace != null ?
					color.getColorComponents(colorSpace, null) :
					color.getColorComponents(null);
		
		return components;
	}
	
	public Color getColor() {
		return color;
	}
	
	public String getCode() {
		return colorDetails != null ? colorDetails.getSystemCode() : null;
	}

	public String getText() {
		return text;
	}
	
}
