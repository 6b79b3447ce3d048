package com.zalnerex.color_chart.io;

import com.zalnerex.color_chart.ColorChartEntry;

/**
 * Color chart entry factory.
 */
public interface CLUEFactory<T extends ColorChartEntry> {

	/**
	 * Creates a new entry instance.
	 * 
	 * @return new entry
	 */
	T create();
	
}
