/*
 * Names a Color by converting it to HSB, snapping each component to the nearest entry of a fixed
 * float table, and joining the words found through StringTable. Each float table is parallel to a
 * String table of lookup keys, and indexOf turns a component into the shared index. Hue is matched
 * against twelve wheel hues taken from RYBColors, with wrap-around at 1.0. Neutral colors are
 * named from brightness alone, full-brightness colors get a tint word, full-saturation colors get
 * a shade word, and all others get a value word plus a saturation word. The constructor rebuilds
 * the shared StringTable, which every word lookup reads.
 */
package com.zalnerex.colorwheel_harmony.model.cns;

import com.zalnerex.cns.ColorNamingSystem;
import com.zalnerex.colorwheel_harmony.model.RYBColors;

import java.awt.Color;
import java.util.Arrays;
import java.util.Locale;

public class ColorWheelCNS implements ColorNamingSystem {

    private static final String NAME = "cns.color_wheel";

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
     * Wheel hues in [0, 1) as returned by RGBtoHSB, parallel to hueNames; indexOf searches this
     * array with Arrays.binarySearch, so lookups are only meaningful if the RYBColors hues come
     * out in increasing order.
     */
    private final float[] hues;
    private final String[] hueNames;

    /**
     * Brightness steps for chromatic colors; there is no black or white entry, so these colors
     * always get one of the five middle words.
     */
    private final float[] values;
    private final String[] valueNames;

    /**
     * Brightness steps for neutral colors; the ends 0.0 and 1.0 carry the black and white keys.
     */
    private final float[] values2;
    private final String[] valueNames2;

    /**
     * The three tables below share the steps 0.25, 0.5, 0.75 and 1.0 but name them differently:
     * tints for full brightness, shades for full saturation, and plain saturation words otherwise.
     */
    private final float[] whiteness;
    private final String[] whitenessNames;

    private final float[] blackness;
    private final String[] blacknessNames;

    private final float[] saturations;
    private final String[] saturationNames;


    public ColorWheelCNS() {
        // Replaces the shared static table on every construction; getString reads it, so it must
        // exist before nameOf runs.
        StringTable.createInstance(Locale.getDefault());

        hues = new float[12];

        values = new float[]{0.16f, 0.333f, 0.500f, 0.667f, 0.833f};
        valueNames = new String[]{
                VALUE_VERY_DARK,
                VALUE_DARK,
                VALUE_MEDIUM,
                VALUE_LIGHT,
                VALUE_VERY_LIGHT,
        };


        values2 = new float[]{0.000f, 0.167f, 0.333f, 0.500f, 0.667f, 0.833f, 1.0f};
        valueNames2 = new String[]{
                VALUE_BLACK,
                VALUE_VERY_DARK,
                VALUE_DARK,
                VALUE_MEDIUM,
                VALUE_LIGHT,
                VALUE_VERY_LIGHT,
                VALUE_WHITE,
        };

        whiteness = new float[]{0.25f, 0.50f, 0.75f, 1.0f};
        whitenessNames = new String[]{
                TINT_WHITISH,
                TINT_PALE,
                TINT_BRILLIANT,
                TINT_VIVID,
        };

        blackness = new float[]{0.25f, 0.50f, 0.75f, 1.0f};
        blacknessNames = new String[]{
                SHADE_BLACKISH,
                SHADE_DIM,
                SHADE_DEEP,
                SHADE_VIVID,
        };

        saturations = new float[]{0.25f, 0.50f, 0.75f, 1.0f};
        saturationNames = new String[]{
                SATURATION_GRAYISH,
                SATURATION_MODERATE,
                SATURATION_STRONG,
                SATURATION_VIVID,
        };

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
                COLOR_TERTIARY_RED_VIOLET,
        };


    }

    private static float getHue(Color color) {
        float[] l_hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        return l_hsb[0];
    }

    public String getName() {
        return NAME;
    }

    public String getDisplayName() {
        return getName();
    }

    public String getDisplayName(Locale locale) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    /**
     * Method returns index of given key in given array of float values.
     * If exact key value is not found in the array, index of the closest
     * key in the given array is returned.
     *
     * @param values array with values. Should be sorted in increasing order.
     * @param key value
     * @param exactLimits if true, a key lying between the first two or the last two
     * elements is never mapped to the first or the last element.
     * @param wrap if true minimum value in the array is
     * considered as next after maximum and as closest to maximum.
     * @return index of key element in given array or closest index.
     */
    private int indexOf(final float[] values, float key, boolean exactLimits, boolean wrap) {
        float WRAP_MAX = 1.0f;
        float WRAP_MIN = 0.0f;

        int l_index = Arrays.binarySearch(values, key);
        if (l_index < 0) {

            // Get insertion point (index of the first greater element)
            l_index = -(l_index + 1);

            // Example with values2: key 0.1 has insertion point 1 and yields 1 although 0 is
            // closer, and key 0.9 has insertion point 6 and yields 5, so the end entries are
            // reached only by exact hits; a key below the first element is not caught here.
            if (exactLimits) {
                // if index is first element (minimum) forcedly set index to next
                if (l_index == 1) {
                    return 1;
                }
                // if index is last element (maximum) forcedly set index to prev
                if (l_index == values.length - 1) {
                    return l_index - 1;
                }
            }

            int l_index2 = l_index - 1;

            if (l_index2 < 0) { // if no smalles => check bigger element
                // Below the first element, the last element is chosen only when the key is closer
                // to it, going round through 0.0, than to the first element.
                if (wrap) {
                    // Example with {0.3, 0.6, 0.95} and key 0.02: the direct distance to 0.3 is
                    // 0.28 and the distance round through 0 to 0.95 is 0.02 + 0.05 = 0.07, so
                    // index 2 wins; without wrap, index 0 is kept.
                    l_index2 = values.length - 1;
                    float l_d = Math.abs(key - values[l_index]);
                    float l_d2 = Math.abs(key - WRAP_MIN + (WRAP_MAX - values[l_index2]));
                    if (l_d2 < l_d) {
                        l_index = l_index2;
                    }
                }
            } else if (l_index >= values.length) { // if no bigger element => check smaller element
                // Example with {0.1, 0.5, 0.8} and key 0.97: the distance round through 1.0 to 0.1
                // is 0.03 + 0.1 = 0.13 and the direct distance to 0.8 is 0.17, so index 0 wins;
                // without wrap, the last index is used.
                if (wrap) {
                    l_index = 0;
                    float l_d = Math.abs(WRAP_MAX - key + (values[0] - WRAP_MIN));
                    float l_d2 = Math.abs(key - values[l_index2]);
                    if (l_d2 < l_d) {
                        l_index = l_index2;
                    }
                } else {
                    l_index = values.length - 1;
                }
            } else { // see what closer: greater or smaller; smaller or greater
                // The comparison is strict, so on a tie the greater element wins; for example, key
                // 0.5 between 0.25 and 0.75 yields the index of 0.75.
                float l_d = Math.abs(key - values[l_index]);
                float l_d2 = Math.abs(key - values[l_index2]);
                if (l_d2 < l_d) {
                    l_index = l_index2;
                }
            }
        }
        return l_index;
    }

    public String nameOf(Color color) {
        String l_name = null;
        // RGBtoHSB gives s of exactly 0 when red, green and blue are equal, s of exactly 1 when
        // the smallest component is 0 and the largest is not, and v of exactly 1 when the largest
        // component is 255; the exact float tests below rely on this.
        float[] l_hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        float h = l_hsb[0];
        float s = l_hsb[1];
        float v = l_hsb[2];

        if (s == 0.0f) {
            // Gray colors
            int l_index = indexOf(values2, v, true, false);
            String l_value = valueNames2[l_index];
            if (l_value.equals(VALUE_BLACK)) {
                l_name = getString(GRAY_NAME_BLACK);
            } else
                if (l_value.equals(VALUE_WHITE)) {
                    l_name = getString(GRAY_NAME_WHITE);
                } else {
                    l_name = getString(l_value) + " " + getString(GRAY_NAME_GRAY);
                }

            return l_name;
        }

        // Hue is matched with wrap, so a hue just under 1.0 can map to the first wheel entry.
        int l_index = indexOf(hues, h, false, true);
        String l_hue = hueNames[l_index];

        // This test comes before the full-saturation test, so RGB(255,0,0), with both s and v at
        // 1.0, is named with tint words: s = 1.0 is an exact hit on the vivid tint.
        if (v == 1.0f) {
            // Because of exactLimits, s between 0.25 and 0.5 gives pale and s between 0.75 and 1.0
            // gives brilliant, so only s of exactly 1.0 is vivid.
            l_index = indexOf(whiteness, s, true, false);
            String l_value = whitenessNames[l_index];
            l_name = getString(l_value) + " " + getString(l_hue);
            return l_name;
        }

        if (s == 1.0f) {
            // Example: RGB(128,0,0) has v ≈ 0.502, nearest to 0.5, so the dim shade word comes
            // before the hue word.
            l_index = indexOf(blackness, v, false, false);
            String l_value = blacknessNames[l_index];
            l_name = getString(l_value) + " " + getString(l_hue);
            return l_name;
        }

        // Both lookups clamp without wrap: a saturation below 0.25 gives grayish, and a brightness
        // below 0.16 gives very dark.
        l_index = indexOf(saturations, s, false, false);
        String l_saturation = saturationNames[l_index];

        l_index = indexOf(values, v, false, false);
        String l_value = valueNames[l_index];
        l_name = getString(l_value) + " " + getString(l_saturation) + " " + getString(l_hue);

        return l_name;
    }

    /**
     * Uses Properties.getProperty with the key as the default, so a key missing from the resource
     * comes back unchanged as the word.
     */
    protected String getString(String key) {
        return StringTable.get(key);
    }

    @Override
    public String displayNameOf(Color color) {
        return nameOf(color);
    }

    public String displayNameOf(Color color, Locale locale) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
