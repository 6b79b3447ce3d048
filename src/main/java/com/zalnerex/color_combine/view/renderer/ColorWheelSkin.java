package com.zalnerex.color_combine.view.renderer;

import java.awt.Color;
import java.awt.Paint;

/**
 * A skin supplies the cover's look and the wheel margins. isTransparent sets the renderer's
 * initial obscured-sector rendering, and the hole size is halved into the inner margin.
 */
public interface ColorWheelSkin {

    /**
     * True if the skin cover is transparent, so sectors under it may be rendered.
     *
     * @return true if the skin cover is transparent.
     */
    boolean isTransparent();

    /**
     * Return the surface color paint.
     *
     * @return the surface color paint.
     */
    Paint getPaint();

    /**
     * Outline color.
     *
     * @return outline color.
     */
    Color getOutlineColor();

    /**
     * Get rotate angle.
     *
     * @return rotate angle.
     */
    double getRotate();

    /**
     * The size of the hole in the middle of the wheel in pixels.
     *
     * @return hole size in pixels.
     */
    int getHoleSize();

    /**
     * Return margins in pixels.
     * @return margins in pixels.
     */
    int getOuterMargin();

    /**
     * Color of the captions drawn on the cover.
     *
     * @return text color.
     */
    Color getTextColor();
}
