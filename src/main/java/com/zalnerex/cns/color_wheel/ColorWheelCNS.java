/*
 * Names a Color by converting it to HSB, matching each component to the nearest entry of a fixed
 * threshold table, and joining the localized words for those entries. The constructor fills the
 * hue table from the twelve RYB reference colors. nameOf then takes one of four branches: gray,
 * full brightness, full saturation or general. Every branch uses indexOf for lookups and getString
 * for text. Each table and its name array are parallel by index, and each table must stay sorted
 * ascending for the binary search.
 */
package com.zalnerex.cns.color_wheel;

import com.zalnerex.cns.ColorNamingSystem;

import java.awt.Color;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A simple naming system that names a RGB color in the terms usually used in the color wheel. These terms are:
 * <ul>
 * <li>Hue: Blue, Red-violet, Yellow-orange, etc.</li>
 * <li>Value: light, dark, etc.</li>
 * <li>White color: white, black, gray, etc.</li>
 * <li>Shade: adds black to the hue;  e.g.: blackish yellow.</li>
 * <li>Tint: adds white to the hue.</li>
 * <li>Both, tint and shade<ul>
 * <li>Saturation: grayish, vivid, etc.</li>
 * <li>Value: very dark, medium, etc.</li>
 * <li>Hue: red, violet, green</li>
 * </ul>
 * </li>
 * </ul>
 */
public class ColorWheelCNS implements ColorNamingSystem {

	private static final String STRING_TABLE_BUNDLE =
			"com.zalnerex.cns.color_wheel.resources.cwcns";
	/**
	 * Internal identifier, also returned unchanged by getDisplayName().
	 */
	private static final String NAME = "cns.color_wheel";
	/**
	 * Each key here is read from STRING_TABLE_BUNDLE by getString, and becomes the displayed text
	 * itself when the bundle or the key cannot be found.
	 */
	private static final String COLOR_PRIMARY_BLUE = "color.blue";
	private static final String COLOR_PRIMARY_RED = "color.red";
	private static final String COLOR_PRIMARY_YELLOW = "color.yellow";
	private static final String COLOR_SECONDARY_GREEN = "color.green";
	private static final String COLOR_SECONDARY_ORANGE = "color.orange";
	private static final String COLOR_SECONDARY_VIOLET = "color.violet";
	private static final String COLOR_TERTIARY_BLUE_GREEN = "color.blue-green";
	private static final String COLOR_TERTIARY_BLUE_VIOLET = "color.blue-violet";
	private static final String COLOR_TERTIARY_RED_ORANGE = "color.red-orange";
	private static final String COLOR_TERTIARY_RED_VIOLET = "color.red-violet";
	private static final String COLOR_TERTIARY_YELLOW_GREEN = "color.yellow-green";
	private static final String COLOR_TERTIARY_YELLOW_ORANGE = "color.yellow-orange";
	private static final String VALUE_BLACK = "color.value.black";
	private static final String VALUE_VERY_DARK = "color.value.very_dark";
	private static final String VALUE_DARK = "color.value.dark";
	private static final String VALUE_MEDIUM = "color.value.medium";
	private static final String VALUE_LIGHT = "color.value.light";
	private static final String VALUE_VERY_LIGHT = "color.value.very_light";
	private static final String VALUE_WHITE = "color.value.white";
	private static final String GRAY_NAME_BLACK = "color.gray_name.black";
	private static final String GRAY_NAME_GRAY = "color.gray_name.gray";
	private static final String GRAY_NAME_WHITE = "color.gray_name.white";
	private static final String TINT_WHITISH = "color.tint.whitish";
	private static final String TINT_PALE = "color.tint.pale";
	private static final String TINT_BRILLIANT = "color.tint.brilliant";
	private static final String TINT_VIVID = "color.tint.vivid";
	private static final String SHADE_BLACKISH = "color.shade.blackish";
	private static final String SHADE_DIM = "color.shade.dim";
	private static final String SHADE_DEEP = "color.shade.deep";
	private static final String SHADE_VIVID = "color.shade.vivid";
	private static final String SATURATION_GRAYISH = "color.saturation.grayish";
	private static final String SATURATION_MODERATE = "color.saturation.moderate";
	private static final String SATURATION_STRONG = "color.saturation.strong";
	private static final String SATURATION_VIVID = "color.saturation.vivid";
	/**
	 * Filled by the constructor in the same order as hueNames; indexOf binary-searches it, so the
	 * reference colors must stay listed by ascending hue.
	 */
	private final float[] hues = new float[12];
	private final String[] hueNames;
	/**
	 * Brightness levels for the general branch; without exact limits the nearest level wins, so
	 * 0.1 gives very dark and 0.95 very light.
	 */
	private final float[] values = {0.16f, 0.333f, 0.5f, 0.667f, 0.833f};
	private final String[] valueNames = {VALUE_VERY_DARK, VALUE_DARK, VALUE_MEDIUM, VALUE_LIGHT, VALUE_VERY_LIGHT};
	/**
	 * Gray scale for s == 0, searched with exact limits: v = 0.05 has insertion point 1 and
	 * returns 1 (very dark), so black and white need v of exactly 0 or 1.
	 */
	private final float[] values2 =
			{0.0f, 0.167f, 0.333f, 0.5f, 0.667f, 0.833f, 1.0f};
	private final String[] valueNames2 = {
		VALUE_BLACK, VALUE_VERY_DARK, VALUE_DARK, VALUE_MEDIUM, VALUE_LIGHT, VALUE_VERY_LIGHT, VALUE_WHITE
	};
	/**
	 * Saturation levels used when brightness is 1; with exact limits, s = 0.9 returns brilliant
	 * and only s = 1 returns vivid.
	 */
	private final float[] whiteness = {0.25f, 0.5f, 0.75f, 1.0f};
	private final String[] whitenessNames =
			{TINT_WHITISH, TINT_PALE, TINT_BRILLIANT, TINT_VIVID};
	/**
	 * Brightness levels used when saturation is 1; no exact limits, so v = 0.9 is nearer 1.0 than
	 * 0.75 and gives vivid.
	 */
	private final float[] blackness = {0.25f, 0.5f, 0.75f, 1.0f};
	private final String[] blacknessNames =
			{SHADE_BLACKISH, SHADE_DIM, SHADE_DEEP, SHADE_VIVID};
	/**
	 * Saturation levels for the general branch; s = 0.1 lies below the first entry and still maps
	 * to grayish.
	 */
	private final float[] saturations = {0.25f, 0.50f, 0.75f, 1.0f};
	private final String[] saturationNames = {
		SATURATION_GRAYISH, SATURATION_MODERATE, SATURATION_STRONG, SATURATION_VIVID
	};

	/**
	 * Each hues slot and the hueNames entry at the same index describe one reference color, which
	 * lets nameOf use the index found in hues to pick the name.
	 */
	public ColorWheelCNS() {
		hues[0] = getHue(RYBColors.PRIMARY_RED);
		hues[1] = getHue(RYBColors.TERTIARY_RED_ORANGE);
		hues[2] = getHue(RYBColors.SECONDARY_ORANGE);
		hues[3] = getHue(RYBColors.TERTIARY_YELLOW_ORANGE);
		hues[4] = getHue(RYBColors.PRIMARY_YELLOW);
		hues[5] = getHue(RYBColors.TERTIARY_YELLOW_GREEN);
		hues[6] = getHue(RYBColors.SECONDARY_GREEN);
		hues[7] = getHue(RYBColors.TERTIARY_BLUE_GREEN);
		hues[8] = getHue(RYBColors.PRIMARY_BLUE);
		hues[9] = getHue(RYBColors.TERTIARY_BLUE_VIOLET);
		hues[10] = getHue(RYBColors.SECONDARY_VIOLET);
		hues[11] = getHue(RYBColors.TERTIARY_RED_VIOLET);
		hueNames = new String[]{
			COLOR_PRIMARY_RED,
			COLOR_TERTIARY_RED_ORANGE,
			COLOR_SECONDARY_ORANGE,
			COLOR_TERTIARY_YELLOW_ORANGE,
			COLOR_PRIMARY_YELLOW,
			COLOR_TERTIARY_YELLOW_GREEN,
			COLOR_SECONDARY_GREEN,
			COLOR_TERTIARY_BLUE_GREEN,
			COLOR_PRIMARY_BLUE,
			COLOR_TERTIARY_BLUE_VIOLET,
			COLOR_SECONDARY_VIOLET,
			COLOR_TERTIARY_RED_VIOLET};
	}

	/**
	 * Only the hue component of the HSB triple is kept; it lies in [0, 1).
	 */
	private static float getHue(Color color) {
		float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
		return hsb[0];
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getDisplayName() {
		return getName();
	}

	@Override
	public String getDisplayName(Locale locale) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Returns the index of the sorted value nearest to the key. With wrap, the values are treated as circular
	 * over [0, 1]; with exactLimits, the first and last entries are only returned on an exact match or when
	 * the key lies outside the range.
	 */
	private int indexOf(float[] values, float key, boolean exactLimits, boolean wrap) {
		// A binary search miss returns -(insertion point) - 1. After index = -(index + 1), index is
		// the first entry above the key.
		float WRAP_MAX = 1f, WRAP_MIN = 0f;
		int index = Arrays.binarySearch(values, key);
		if (index < 0) {
			index = -(index + 1);
			// These returns come before any distance check: with values2, v = 0.95 is nearer 1.0
			// yet has insertion point 6 and returns 5.
			if (exactLimits) {
				if (index == 1) {
					return 1;
				}
				if (index == values.length - 1) {
					return index - 1;
				}
			}
			int index2 = index - 1;
			// Key below the first entry: without wrap the first entry is kept; with wrap the last
			// entry is measured across the seam as key + (1 - last).
			if (index2 < 0) {
				if (wrap) {
					index2 = values.length - 1;
					float d = Math.abs(key - values[index]),
							d2 = Math.abs(key - WRAP_MIN + (WRAP_MAX - values[index2]));
					if (d2 < d) {
						index = index2;
					}
				}
			} else if (index >= values.length) {
				// Key above the last entry, measured to the first across the seam as (1 - key) +
				// first; e.g. first 0.01, last 0.94, key 0.98 gives 0.03 against 0.04, so index 0
				// wins.
				if (wrap) {
					index = 0;
					float d = Math.abs(WRAP_MAX - key + (values[0] - WRAP_MIN)),
							d2 = Math.abs(key - values[index2]);
					if (d2 < d) {
						index = index2;
					}
				} else {
					index = values.length - 1;
				}
			} else {
				// The lower entry wins only if strictly nearer, so a tie such as s = 0.625 between
				// 0.5 and 0.75 returns the upper one.
				float d = Math.abs(key - values[index]), d2 = Math.abs(key - values[index2]);
				if (d2 < d) {
					index = index2;
				}
			}
		}
		return index;
	}

	private String nameOf(Color color, Locale locale) {
		String name = null;
		// RGBtoHSB gives brightness as max/255 and saturation as (max - min)/max, so the equality
		// tests below are exact channel conditions.
		float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
		float h = hsb[0], s = hsb[1], v = hsb[2];
		// Saturation is 0 only when all channels are equal, black included since max is 0 there;
		// hue then carries nothing, so only the gray scale is used.
		if (s == 0) {
			int index = indexOf(values2, v, true, false);
			String value = valueNames2[index];
			if (value.equals(VALUE_BLACK)) {
				name = getString(GRAY_NAME_BLACK, locale);
			} else if (value.equals(VALUE_WHITE)) {
				name = getString(GRAY_NAME_WHITE, locale);
			} else {
				name = getString(value, locale) + " " + getString(GRAY_NAME_GRAY, locale);
			}
			return name.toLowerCase();
		}
		// Wrap lets a hue just below 1 still match the first reference color.
		int index = indexOf(hues, h, false, true);
		String hue = hueNames[index];
		// Brightness 1 means the largest channel is 255; this runs before the s == 1 test, so
		// (255, 0, 0) takes this path and, with s exactly 1, gets the vivid tint key.
		if (v == 1) {
			index = indexOf(whiteness, s, true, false);
			String value = whitenessNames[index];
			name = getString(value, locale) + " " + getString(hue, locale);
			return name.toLowerCase();
		}
		if (s == 1) {
			// Here one channel is 0 and the largest is under 255, so the shade is graded by
			// brightness.
			index = indexOf(blackness, v, false, false);
			String value = blacknessNames[index];
			name = getString(value, locale) + " " + getString(hue, locale);
			return name.toLowerCase();
		}
		// Remaining colors get three words: brightness level, saturation level, hue.
		index = indexOf(saturations, s, false, false);
		String saturation = saturationNames[index];
		index = indexOf(values, v, false, false);
		String value = valueNames[index];
		name = getString(value, locale) + " " + getString(saturation, locale)
				+ " " + getString(hue, locale);
		return name.trim().toLowerCase();
	}

	/**
	 * Reopens the bundle on every call; a bundle that fails to load (a null locale's
	 * NullPointerException included) or a missing key is logged as a warning and the key is
	 * returned instead of throwing.
	 */
	protected String getString(String key, Locale locale) {
		ResourceBundle bundle;
		try {
			bundle = ResourceBundle.getBundle(STRING_TABLE_BUNDLE, locale);
		} catch (RuntimeException ex) {
			Logger.getLogger(ColorWheelCNS.class.getName()).log(Level.WARNING, null, ex);
			return key;
		}
		try {
			String text = bundle.getString(key);
			return text;
		} catch (MissingResourceException ex) {
			Logger.getLogger(ColorWheelCNS.class.getName()).log(Level.WARNING, null, ex);
			return key;
		}
	}

	@Override
	public String displayNameOf(Color color) {
		// Uses the JVM default locale for bundle lookup.
		return nameOf(color, Locale.getDefault());
	}

	@Override
	public String displayNameOf(Color color, Locale locale) {
		return nameOf(color, locale);
	}

}
