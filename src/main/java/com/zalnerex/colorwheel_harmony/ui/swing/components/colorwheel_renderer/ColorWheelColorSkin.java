package com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Skin which fills the color wheel cover with a single
 * color of a given opacity
 */
public class ColorWheelColorSkin extends AbstractColorWheelSkin {
    // Segment opacity
    private final float opacity;
    // Segment fill Paint
    private final Paint paint;

   private final Color textColor;

    public ColorWheelColorSkin (String name, Color fill, Color outline, Color textColor, Stroke stroke, float opacity) {
        super(name);
        this.outlineColor = outline;
        // Only a BasicStroke or null is accepted; any other Stroke throws ClassCastException here.
        this.stroke = (BasicStroke)stroke;
        this.opacity = opacity;
        this.textColor = textColor;

        // Create base color with alpha
        float[]rgba =  fill.getRGBComponents(null);
        // Only the RGB of fill is kept, and its alpha is replaced by opacity, so opacity 0.5f
        // gives a half-transparent fill. Opacity must lie in 0..1 or the Color constructor throws
        // IllegalArgumentException.
        this.paint = new Color(rgba[0], rgba[1], rgba[2], opacity);
    }

    /**
     * Indicates that the skin is transparent and background will
     * shine through the color wheel.
     */
    public boolean isTransparent() {
        // Any opacity below 1, even 0.99f, counts as transparent.
        return opacity < 1f;
    }

    public Paint getPaint () {
        return paint;
    }

    /**
     * The initial rotation of the color wheel in degrees
     */
    public double getRotate() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Size of the central hole on the color circle in pixels
     */
    public int getHoleSize() {
        return 128;
    }

    /**
     * Minimal margin between a color wheel and its background
     */
    public int getOuterMargin() {
        return 16;
    }

    @Override
    public Color getTextColor() {
        return this.textColor;
    }
}
