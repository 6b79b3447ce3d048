package com.zalnerex.color_chart.io.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Format for converting array of floats for color component values (e.g. 1.000, 1.000, 1.000) to its textual
 * representation and otherwise, and satisfy device interface requirements to formatting
 */
public class FloatArrayFormat extends Format {
	/**
	 * Key for getting translated format name
	 */
	public static final String NAME = "format.float_array";

	// Internal constants
	private static final String COMMA_DELIMITER = ",";
	private static final String SPACE_DELIMITER = " ";
	/**
	 * Always three decimals, e.g. 0.5f is written as 0.500.
	 */
	private static final String DEFAULT_NUMBER_PATTERN = "0.000";

	// Decimal number pattern. Used to format float values
	private final DecimalFormat numberFormat = new DecimalFormat(DEFAULT_NUMBER_PATTERN);

	/**
	 * Gets textual representation of array of color components and populates it to string buffer
	 * @param obj [in] Color component array to be processed
	 * @param toAppendTo [in-out] Textual representation of color components (separated by comma)
	 * @param pos [in] pointer to current position (not used)
	 * @return The same string stored in toAppendTo
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Obtain array
		float[] l_components = (float[])obj;

		String l_text = "";

		// An empty array gives an empty string.
		for (int i = 0; i < l_components.length; i++) {
			// DecimalFormat uses the default locale, whose decimal separator may be a comma.
			// Replacing it with a dot keeps ', ' as the only comma and keeps the text readable by
			// Float.valueOf.
			String l_str = numberFormat.format(l_components[i]).replaceAll(",", ".");
			l_text += (i > 0 ? ", " : "") + l_str;
		}

		// Populate it to string buffer
		toAppendTo.append(l_text);

		return toAppendTo;
	}

	/**
	 * Parses textual representation of component values separated by comma (or spaces)
	 * @param source [in] string with textual representation of component values like '1.0, 1.0, 1.0' or '1.0 1.0 1.0'
	 * @param pos [in-out] contains current position for parsing
	 * @return float component array parsed from source
	 */
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		// Obtain string source from current position
		String text = source.substring(pos.getIndex());

		String[] l_tokens;

		// Some color tables have commas between components, and some has spaces between components
		if (text.indexOf(COMMA_DELIMITER) > 0) {
			// As in the tuple format, a comma at index 0 does not count.
			l_tokens = text.split(COMMA_DELIMITER);
		} else {
			l_tokens = text.trim().split(SPACE_DELIMITER + "+");
		}

		// Initialize result array
		float[] l_components = new float[l_tokens.length];

		// Any number of tokens is accepted, and the array length follows the text. For example,
		// '1.0 0.5 0' gives three components.
		for (int i = 0; i < l_tokens.length; i++) {
			// An empty or non-numeric token makes Float.valueOf throw NumberFormatException.
			l_components[i] = Float.valueOf(l_tokens[i].trim());
		}

		// Set current position past the last character
		pos.setIndex(source.length());

		return l_components;
	}
}
