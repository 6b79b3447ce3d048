package com.zalnerex.color_chart.io.format;

import java.awt.Color;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Format for converting Color objects to RGB tuple (e.g. 1, 1, 1) and satisfy device interface requirements to
 * formatting
 */
public class ColorRGBTupleFormat extends Format {
	/**
	 * Key for getting translated format name
	 */
	public static final String NAME = "format.rgb_tuple";

	// Internal constants
	private static final String COMMA_DELIMITER = ",";
	/**
	 * Used only when the text has no comma after its first character.
	 */
	private static final String SPACE_DELIMITER = " ";

	/**
	 * Gets textual representation of RGB values of Color object, like '255, 255, 255' and populates it to string
	 * buffer
	 * @param obj [in] Color object to be processed
	 * @param toAppendTo [in-out] Generated string (RGB values of source color object are separated by ', ')
	 * @param pos [in] pointer to current position (not used)
	 * @return The same string stored in toAppendTo
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Obtain separate RGB components
		int[] l_rgb = new int[3];
		// Each component is in 0..255. Alpha is not written.
		l_rgb[0] = ((Color)obj).getRed();
		l_rgb[1] = ((Color)obj).getGreen();
		l_rgb[2] = ((Color)obj).getBlue();

		// Compose string from values
		String l_text = "" + l_rgb[0] + ", " + l_rgb[1] + ", " + l_rgb[2];

		// Populate generated string to string buffer
		toAppendTo.append(l_text);

		return toAppendTo;
	}

	/**
	 * Parses textual representation of RGB value
	 * @param source [in] string with textual representation of RGB value like '255, 255, 255' or '255 255 255'
	 * @param pos [in-out] contains current position for parsing
	 * @return Color object parsed from source
	 */
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		// Result array of color components
		int[] l_rgb = new int[3];

		// Obtain string source from current position
		String text = source.substring(pos.getIndex());

		String[] l_tokens;

		// Some color tables have commas between components, and some has spaces between components
		if (text.indexOf(COMMA_DELIMITER) > 0) {
			// indexOf > 0 means a comma at index 0 does not count. Such text is split on spaces
			// instead.
			l_tokens = text.split(COMMA_DELIMITER);
		} else {
			// Splits on runs of spaces, so '255 128 0' and ' 255  128   0' give three tokens.
			l_tokens = text.trim().split(SPACE_DELIMITER + "+");
		}

		// Only the first three tokens are read and extra ones are ignored. Fewer than three throws
		// ArrayIndexOutOfBoundsException.
		try {
			for (int i = 0; i < 3; i++) {
				// trim removes the space left after each comma. A value outside 0..255 makes the Color
				// constructor throw IllegalArgumentException.
				l_rgb[i] = Integer.valueOf(l_tokens[i].trim());
			}
		} catch (NumberFormatException e) {
			pos.setErrorIndex(pos.getIndex());
			return null;
		}

		// Construct Color object with obtained color
		Color l_color = new Color(l_rgb[0], l_rgb[1], l_rgb[2]);

		// Set current position past the last character
		pos.setIndex(source.length());

		return l_color;
	}
}
