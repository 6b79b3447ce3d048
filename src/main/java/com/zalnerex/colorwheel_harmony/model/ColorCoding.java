package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.color_chart.ColorChart;

import java.awt.Color;
import java.awt.color.ColorSpace;

public class ColorCoding {
	/**
	 * @param color
	 * @return The color identifier from the color chart, if the color space of
	 *         the specified color is a {@link ColorChart}; otherwise the RGB
	 *         code in the HTML format like FFFFFF (white).
	 */
	public static String codeOf(final Color color) {
		String l_code;
		final ColorSpace l_cs = color.getColorSpace();
		if (l_cs != null && l_cs instanceof ColorChart) {
			l_code = ((ColorChart) l_cs).identifierOf(color).toString();
		} else
			l_code = formatRGB(color.getRGB());
		return l_code;
	}

	public static String formatRGB(int rgb) {
		String l_text = "";
		// The mask drops the alpha byte, and the zero padding keeps the code at six digits. For
		// example, opaque blue 0xFF0000FF gives "ff", which becomes "0000FF".
		final String l_rgb = Integer.toHexString(rgb & 0xFFFFFF);
		int l_count = l_rgb.length();
		if (l_count < 6) {
			l_count = 6 - l_count;
			for (int i = 0; i < l_count; i++)
				l_text += "0";
		}
		l_text += l_rgb;
		return l_text.toUpperCase();
	}
}
