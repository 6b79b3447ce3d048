package com.zalnerex.color_combine.model;

import java.awt.Color;

public class ColorMixing 
{
	public static Color mix(Color c1, Color c2) 
	{
		return mix(c1, c2, 0.5f);
	}

	/**
	 * amount is the weight of color2. With 0 the result is primary, with 1 it is color2. Mixing
	 * (200,0,0) and (0,0,100) at 0.5 gives (100,0,50). Each channel is truncated. An amount
	 * outside 0..1 can push a channel past 0..255, and the Color constructor then throws
	 * IllegalArgumentException.
	 */
	public static Color mix(Color primary, Color color2, float amount) 
	{
		final float l_base = 1f - amount;

	  int red = (int)(l_base * primary.getRed() + amount * color2.getRed()); 
    int green = (int)(l_base * primary.getGreen() + amount * color2.getGreen());
    int blue = (int)(l_base * primary.getBlue() + amount * color2.getBlue());
    
		return new Color(red, green, blue);
	}

	/** Lighten by reducing saturation, amount 0->1. */
	public static Color tint(Color color, float amount) 
	{
		return adjust(color, 0, -amount, 0);
	}

	/** Darken by reducing brightness, amount 0->1. */
	public static Color shade(Color color, float amount) 
	{
		return adjust(color, 0, 0, -amount);
	}

	/** Reduce saturation and brightness, amount 0->1. */
	public static Color tone(Color color, float amount) 
	{
		return adjust(color, 0, -amount, -amount);
	}
	
	/**
	 * Adjusts the Hue, Saturation, and Brightness of a color. The amounts should
	 * be given as fractions of the full possible range (0 to 1). The Hue value
	 * wraps around at 0 and 1, while the Saturation and Brightness values are
	 * clamped to the range 0-1.
	 */
	public static Color adjust(Color color, float dh, float ds, float db) 
	{
		
		if(color == null) 
			throw new NullPointerException();

		float[] l_hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);

		l_hsb[0] += dh;
		l_hsb[1] += ds;
		l_hsb[2] += db;

		// Handles only one unit of overshoot: -0.2 becomes 0.8 and 1.3 becomes 0.3.
		l_hsb[0] = wrap(l_hsb[0]);
		l_hsb[1] = normalize(l_hsb[1]);
		l_hsb[2] = normalize(l_hsb[2]);

		Color l_color = Color.getHSBColor(l_hsb[0], l_hsb[1], l_hsb[2]);
		return l_color;
	}

	/**
	 * Clamps to 0..1.
	 */
	private static float normalize(float value) 
	{
		if(value < 0) {
			return 0f;
		}

		else if(value > 1f) {
			return 1f;
		}

		return value;
	}

	private static float wrap(float value) 
	{
		if(value < 0) {
			return 1f + value;
		}

		else if(value > 1f) {
			return value - 1f;
		}

		return value;
	}
}
