package com.zalnerex.colorwheel_harmony.model;

import java.awt.Color;

/**
 * RYBColors contains predefined color definitions. Although these definitions were developed for the classic RYB color
 * wheel for ideal pigments, they are holding true also for other color management systems that adhere to the three
 * primary color theory, which states that three primary colors (red, yellow, and blue) can form all others when mixed
 * and, at the same time, cannot be formed by mixing others.
 */
public class RYBColors {

    public static final Color PRIMARY_RED = new Color(254, 39, 18);
    public static final Color PRIMARY_YELLOW = new Color(254, 254, 51);
    public static final Color PRIMARY_BLUE = new Color(2, 71, 254);

    public static final Color SECONDARY_ORANGE = new Color(251, 153, 2);
    public static final Color SECONDARY_GREEN = new Color(102, 176, 50);
    public static final Color SECONDARY_VIOLET = new Color(134, 1, 175);

    public static final Color TERTIARY_RED_ORANGE = new Color(253, 83, 8);
    public static final Color TERTIARY_YELLOW_ORANGE = new Color(250, 188, 2);
    public static final Color TERTIARY_YELLOW_GREEN = new Color(208, 234, 43);
    public static final Color TERTIARY_BLUE_GREEN = new Color(3, 146, 206);
    public static final Color TERTIARY_BLUE_VIOLET = new Color(61, 1, 164);
    public static final Color TERTIARY_RED_VIOLET = new Color(167, 25, 75);

    // static final colors
    public static final Color[] DEFAULT_SPECTRUM = {
        PRIMARY_RED,            //  0
        TERTIARY_RED_ORANGE,    //  1
        SECONDARY_ORANGE,       //  2
        TERTIARY_YELLOW_ORANGE, //  3
        PRIMARY_YELLOW,         //  4
        TERTIARY_YELLOW_GREEN,  //  5
        SECONDARY_GREEN,        //  6
        TERTIARY_BLUE_GREEN,    //  7
        PRIMARY_BLUE,           //  8
        TERTIARY_BLUE_VIOLET,   //  9
        SECONDARY_VIOLET,       // 10
        TERTIARY_RED_VIOLET     // 11
    };

    /**
     * Resource keys index-aligned with DEFAULT_SPECTRUM; reordering either array breaks the
     * pairing.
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

    // primary colors
    // red(0), yellow(4), blue(8)
    public static final Color[] PRIMARY_COLORS = {
        DEFAULT_SPECTRUM[0],
        DEFAULT_SPECTRUM[4],
        DEFAULT_SPECTRUM[8]
    };

    // primary & secondary
    // red(0), orange(2), yellow(4), green(6), blue(8), violet(10)
    public static final Color[] PRIMARY_SECONDARY_COLORS = {
        DEFAULT_SPECTRUM[0],
        DEFAULT_SPECTRUM[2],
        DEFAULT_SPECTRUM[4],
        DEFAULT_SPECTRUM[6],
        DEFAULT_SPECTRUM[8],
        DEFAULT_SPECTRUM[10]
    };
}
