package com.zalnerex.color_chart.io;

import com.zalnerex.color_chart.ColorChartEntry;

import java.text.ParseException;

/**
 * Implementations fill the given entry in place and may leave it unchanged for empty input.
 */
public interface CLUEParser<T extends ColorChartEntry> {
	
	/**
	 * Parses raw text line and fills the specified entry structure.
	 * 
	 * @param text raw text line
	 * @param entry
	 */
	void parse(String text, T entry) throws ParseException;
}
