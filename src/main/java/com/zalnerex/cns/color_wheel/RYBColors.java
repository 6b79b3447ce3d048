package com.zalnerex.cns.color_wheel;

import java.awt.Color;

public class RYBColors {

	/**
	 * red in RYB color system
	 */
	public static final Color PRIMARY_RED = new Color(0xfe2712);
	/**
	 * yellow in RYB color system
	 */
	public static final Color PRIMARY_YELLOW = new Color(0xfefe33);
	/**
	 * blue in RYB color system
	 */
	public static final Color PRIMARY_BLUE = new Color(0x0247fe);
	/**
	 * orange in RYB color system
	 */
	public static final Color SECONDARY_ORANGE = new Color(0xfb9902);
	/**
	 * green in RYB color system
	 */
	public static final Color SECONDARY_GREEN = new Color(0x66b032);
	/**
	 * violet in RYB color system
	 */
	public static final Color SECONDARY_VIOLET = new Color(0x8601af);
	/**
	 * red-orange in RYB color system
	 */
	public static final Color TERTIARY_RED_ORANGE = new Color(0xfd5308);
	/**
	 * yellow-orange in RYB color system
	 */
	public static final Color TERTIARY_YELLOW_ORANGE = new Color(0xfabc02);
	/**
	 * yellow-green in RYB color system
	 */
	public static final Color TERTIARY_YELLOW_GREEN = new Color(0xd0ea2b);
	/**
	 * blue-green in RYB color system
	 */
	public static final Color TERTIARY_BLUE_GREEN = new Color(0x0392ce);
	/**
	 * blue-violet in RYB color system
	 */
	public static final Color TERTIARY_BLUE_VIOLET = new Color(0x3d01a4);
	/**
	 * red-violet in RYB color system
	 */
	public static final Color TERTIARY_RED_VIOLET = new Color(0xa7194b);

	/**
	 * Colors in order around the RYB wheel from red to red-violet, which is the same order
	 * ColorWheelCNS builds its hue table in.
	 */
	public static final Color[] DEFAULT_SPECTRUM = {
		PRIMARY_RED,
		TERTIARY_RED_ORANGE,
		SECONDARY_ORANGE,
		TERTIARY_YELLOW_ORANGE,
		PRIMARY_YELLOW,
		TERTIARY_YELLOW_GREEN,
		SECONDARY_GREEN,
		TERTIARY_BLUE_GREEN,
		PRIMARY_BLUE,
		TERTIARY_BLUE_VIOLET,
		SECONDARY_VIOLET,
		TERTIARY_RED_VIOLET
	};

	/**
	 * Index-aligned with DEFAULT_SPECTRUM, so the entry at i names the color at i. The same holds
	 * for any reordering.
	 */
	public static final String[] COLOR_NAMES = {
		"color.ryb.red",
		"color.ryb.red-orange",
		"color.ryb.orange",
		"color.ryb.yellow-orange",
		"color.ryb.yellow",
		"color.ryb.yellow-green",
		"color.ryb.green",
		"color.ryb.blue-green",
		"color.ryb.blue",
		"color.ryb.blue-violet",
		"color.ryb.violet",
		"color.ryb.red-violet"
	};

	public static final Color[] PRIMARY_COLORS = {
		PRIMARY_RED,
		PRIMARY_YELLOW,
		PRIMARY_BLUE
	};

	/**
	 * Primaries and secondaries alternate in wheel order, with each secondary between the two
	 * primaries it lies between.
	 */
	public static final Color[] PRIMARY_SECONDARY_COLORS = {
		PRIMARY_RED,
		SECONDARY_ORANGE,
		PRIMARY_YELLOW,
		SECONDARY_GREEN,
		PRIMARY_BLUE,
		SECONDARY_VIOLET
	};
}
