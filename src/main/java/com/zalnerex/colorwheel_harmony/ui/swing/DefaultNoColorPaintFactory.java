/*
 * Draws a two-colour checkerboard tile once in the constructor and wraps it in a TexturePaint,
 * which every createPaint call returns.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class DefaultNoColorPaintFactory extends AbstractNoColorPaintFactory {

    private final TexturePaint paint;

    public DefaultNoColorPaintFactory(int size, Color c1, Color c2) {
        // The tile is 2 * size square, with c1 at top-left and bottom-right and c2 in the other
        // two cells. For example, size 4 gives an 8x8 tile of 4x4 cells.
        BufferedImage image = new BufferedImage(size * 2, size * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        g2.setColor(c1);
        g2.fillRect(0, 0, size, size);
        g2.setColor(c2);
        g2.fillRect(size, 0, size, size);
        g2.setColor(c2);
        g2.fillRect(0, size, size, size);
        g2.setColor(c1);
        g2.fillRect(size, size, size, size);
        g2.dispose();
        // The anchor rectangle matches the tile, so the tile repeats unscaled from the origin of
        // the surface it fills.
        paint = new TexturePaint(image, new Rectangle2D.Float(0, 0, size * 2, size * 2));
    }

    @Override
    public Paint createPaint() {
        return paint;
    }
}
