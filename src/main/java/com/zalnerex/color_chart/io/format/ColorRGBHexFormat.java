package com.zalnerex.color_chart.io.format;

import java.awt.Color;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Format for converting Color objects to its hexadecimal representation of ARGB value (e.g. #ffffffff) and satisfy
 * device interface requirements to formatting
 */
public class ColorRGBHexFormat extends Format {
	/**
	 * Key for getting translated format name
	 */
	public static final String NAME = "format.rgb_hex";

	/**
	 * Gets hexadecimal representation of Color object, like '#ffffffff' and populates it to string buffer
	 * @param obj [in] Color object to be processed
	 * @param toAppendTo [in-out] Generated string (hexadecimal representation of ARGB value)
	 * @param pos [in] pointer to current position (not used)
	 * @return The same string stored in toAppendTo
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Obtain Color object
		String l_text = "#" + Integer.toHexString(((Color)obj).getRGB());
		// Populate it to string buffer
		toAppendTo.append(l_text);

		// getRGB includes alpha in the top byte, and toHexString drops leading zeros, so any alpha
		// of 0x10 or more gives eight digits. For example, opaque white gives #ffffffff.
		return toAppendTo;
	}

	/**
	 * Parses hexadecimal representation of RGB value
	 * @param source [in] string with hexadecimal representation of RGB value
	 * @param pos [in-out] contains current position for parsing
	 * @return Color object parsed from source
	 */
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		// Obtain string source from current position
		String text = source.substring(pos.getIndex());
		// Try to parse RGB value from hexadecimal representation. First, obtain correct hexadecimal string
		String l_value = (text.length() > 6 ? text.substring(text.length() - 6) : text);
		// Obtain integer value of RGB color by parsing hex string
		int l_rgb;
		try {
			l_rgb = Integer.parseInt(l_value, 16);
		} catch (NumberFormatException e) {
			pos.setErrorIndex(pos.getIndex());
			return null;
		}

		// Construct Color object with obtained color
		Color l_color = new Color(l_rgb);

		// Set current position past the last character
		pos.setIndex(source.length());

		// Only the last six hex digits are read, so alpha is dropped and the Color is always
		// opaque. Shorter text is parsed whole and must hold only hex digits.
		return l_color;
	}
}
