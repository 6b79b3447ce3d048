package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.reader.ColorChartReader;
import com.zalnerex.color_chart.reader.acb_acad.ACB_PaletteReader;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.crayola_crayon_colors.CrayolaCrayonColors;
import com.zalnerex.html_colors.HTMLColors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Provides a unified way of working with collection of color charts.
 */
public class ColorChartManager {
	private static final String STR_ACB_EXTENSION = "acb";
	private static final String STR_ACB_DESCRIPTION = "color_chart_manager.acb_description";

	/**
	 * The number of initial capacity of the color charts pool.
	 */
	private static final int POOL_CAPACITY = 1;

	/**
	 * Charts added before beginPool(); they are never replaced.
	 */
	private final ArrayList<ColorChart> colorCharts = new ArrayList<ColorChart>();
	/**
	 * Charts added after beginPool(); holds at most poolCapacity entries.
	 */
	private final ArrayList<ColorChart> pool = new ArrayList<ColorChart>();
	/**
	 * Maps chart name to chart across both lists; a later chart with the same name overwrites the
	 * earlier mapping. Entries are never removed, so a chart replaced in the pool can still be
	 * found by name.
	 */
	private final HashMap<String, ColorChart> index = new HashMap<String, ColorChart>();

	private final int poolCapacity;
	private boolean usePool = false;

	/**
	 * Stores extended information regarding supported color chart files.
	 */
	public static class ReaderTag {
		private final String format;
		private final String formatDescription;
		private final ColorChartReader reader;

		public ReaderTag(final String fileExtension, final String description,
				final ColorChartReader reader) {
			this.format = fileExtension;
			this.formatDescription = description;
			this.reader = reader;
		}

		/**
		 * @return The file extension of supported color chart format.
		 */
		public String getFileExtension() {
			return format;
		}

		/**
		 * @return The description of file format.
		 */
		public String getFormatDescription() {
			return formatDescription;
		}

		/**
		 * @return The reader implementation for this file format.
		 */
		public ColorChartReader getReader() {
			return reader;
		}
	}

	private final ArrayList<ReaderTag> readerList;

	public ColorChartManager() {
		this.poolCapacity = POOL_CAPACITY;
		this.readerList = new ArrayList<ReaderTag>();
		readerList.add(new ReaderTag(STR_ACB_EXTENSION, StringTable
				.get(STR_ACB_DESCRIPTION), new ACB_PaletteReader()));
		this.addColorChart(HTMLColors.getInstance());
		this.addColorChart(CrayolaCrayonColors.getInstance());
		// Switching to pool mode last keeps the two built-in charts in the fixed list, so every
		// chart added after construction lands in the pool instead.
		this.beginPool();
	}

	public int getPoolCapacity() {
		return this.poolCapacity;
	}

	/**
	 * Declares that the next added color chart should be added to the pool.
	 */
	public final void beginPool() {
		this.usePool = true;
	}

	/**
	 * @return A collection with all color charts.
	 */
	public Collection<ColorChart> getColorCharts() {
		// Fixed charts come first, then pool charts. A new list is built on every call, so
		// changing it does not affect the manager.
		final ArrayList<ColorChart> l_charts = new ArrayList<ColorChart>();
		l_charts.addAll(colorCharts);
		l_charts.addAll(pool);
		return l_charts;
	}

	/**
	 * Adds the color chart; once the pool is full, the last pool entry is
	 * replaced.
	 * 
	 * @param colorChart -
	 *            The color chart to be added.
	 * @return Zero.
	 */
	public final int addColorChart(final ColorChart colorChart) {
		if (this.usePool) {
			// Once full, the newest chart overwrites the last slot. With the capacity of 1, each
			// new chart replaces the previous one.
			if (pool.size() >= poolCapacity) {
				pool.set(pool.size() - 1, colorChart);
			} else
				pool.add(colorChart);
		} else
			colorCharts.add(colorChart);
		this.index.put(colorChart.getName(), colorChart);
		return 0;
	}

	/**
	 * @param name -
	 *            The name of color chart being retrieved.
	 * @return The matching color chart, or null if the no such color chart can
	 *         be found.
	 */
	public ColorChart getColorChart(final String name) {
		return this.index.get(name);
	}

	/**
	 * @param index -
	 *            The index of pool color chart being retrieved.
	 * @return The color chart at the given position of the pool.
	 */
	public ColorChart getColorChart(final int index) {
		// Indexes the pool only, not the fixed charts; throws IndexOutOfBoundsException outside
		// 0..pool size - 1.
		return pool.get(index);
	}

	/**
	 * @return An unmodifiable color chart readers list.
	 */
	public Collection<ReaderTag> getReaderList() {
		return Collections.unmodifiableCollection(this.readerList);
	}

	/**
	 * @return A new empty color chart instance.
	 */
	public ColorChart createColorChart() {
		return new ColorChart();
	}
}
