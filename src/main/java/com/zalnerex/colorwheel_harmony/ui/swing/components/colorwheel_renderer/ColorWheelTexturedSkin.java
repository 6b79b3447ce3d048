package com.zalnerex.colorwheel_harmony.ui.swing.components.colorwheel_renderer;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Skin which fills a color wheel with a repetitive texture
 */
public class ColorWheelTexturedSkin extends AbstractColorWheelSkin {
    // Pattern Paint used as a fill Paint
    private Paint paint;
    // Color of the string captions around the central hole
    private Color textColor;
    /**
     * @param name name of the skin
     * @param texture image tiled over the color wheel
     * @param textColor most contrast color to fill text labels
     */
    public ColorWheelTexturedSkin (String name, BufferedImage texture, Color textColor) {
        // outlineColor and stroke are never set here, so getOutlineColor() and getStroke() return
        // null for this skin.
        super(name);
        // The image is scaled into one 100 x 100 tile anchored at the origin, whatever its own
        // size, and that tile repeats across the wheel.
        this.paint = new TexturePaint(texture, new Rectangle(0, 0, 100, 100));
        this.textColor = textColor;
    }

    public Paint getPaint () {
        return this.paint;
    }

    public boolean isTransparent() {
        // Always reports the skin as opaque, even if the texture has an alpha channel.
        return false;
    }

    public double getRotate() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int getHoleSize() {
        return 32;
    }

    public int getOuterMargin() {
        return 8;
    }

    public Color getTextColor() {
        return this.textColor;
    }
}
