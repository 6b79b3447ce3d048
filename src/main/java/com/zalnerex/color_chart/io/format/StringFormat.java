package com.zalnerex.color_chart.io.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Format for plain String values (e.g. color name like red) and satisfy device interface requirements to
 * formatting
 */
public class StringFormat extends Format {
	/**
	 * Key for getting translated format name
	 */
	public static final String NAME = "format.string";

	/**
	 * Appends the given string (e.g. color name) to string buffer
	 * @param obj [in] String object
	 * @param toAppendTo [in-out] Name of color (populated as argument)
	 * @param pos [in] pointer to current position (not used)
	 * @return The same string stored in toAppendTo
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Anything other than a String throws ClassCastException, and null appends the text
		// 'null'.
		toAppendTo.append((String) obj);
		return toAppendTo;
	}

	/**
	 * Parses textual representation of color name
	 * @param source [in] string with color name
	 * @param pos [in-out] contains current position for parsing
	 * @return Text of source from current position
	 */
	@Override
	public Object parseObject(String source, ParsePosition pos) {
		// Returns the whole rest of source unchanged and untrimmed. Its content is never checked.
		String l_text = source.substring(pos.getIndex());

		// Set current position past the last character
		pos.setIndex(source.length());

		return l_text;
	}
}
