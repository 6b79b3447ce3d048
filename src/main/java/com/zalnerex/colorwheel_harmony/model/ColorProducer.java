/*
 * Builds a Color from a stored description. The named color space is resolved through
 * ColorSpaceProvider. A chart color is looked up by its code, an sRGB color uses the packed rgb,
 * and any other space uses the components at full alpha.
 */
package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.color_chart.ColorChart;

import java.awt.Color;
import java.awt.color.ColorSpace;

public class ColorProducer {

    private static final float DEFAULT_ALPHA = 1.0f;
    
    public static Color produce(int rgb, String csName, float[] components, String csCode) {
        Color color = null;
        ColorSpace cs = ColorSpaceProvider.getInstance().provide(csName);
        if (cs != null) {
            if (cs instanceof ColorChart) {
                if (csCode != null) {
                    color = ((ColorChart) cs).getColor(csCode);
                }
            } else {
                if (cs.isCS_sRGB()) {
                    color = new Color(rgb);
                } else {
                    color = new Color(cs, components, DEFAULT_ALPHA);
                }
            }
        }
        // A non-negative rgb is the fallback when the space name is unknown or the chart gives no
        // color for the code; a negative rgb leaves the result null.
        if (color == null && rgb >= 0) {
            color = new Color(rgb);
        }

        return color;
    }
}
