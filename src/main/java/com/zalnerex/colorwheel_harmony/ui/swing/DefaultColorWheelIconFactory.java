/*
 * Builds colour-wheel icons from a private copy of a spectrum, with an optional drop shadow. When
 * a shadow offset is given, the wheel shrinks by that rounded offset. The shadow is then painted
 * underneath it through CombinedIcon, so the whole icon still measures width by height.
 */
package com.zalnerex.colorwheel_harmony.ui.swing;

import com.zalnerex.colorwheel_harmony.ui.swing.icons.ColorWheelIcon;
import com.zalnerex.effects2d.DropShadowIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Arrays;

import javax.swing.Icon;

public class DefaultColorWheelIconFactory extends AbstractColorWheelIconFactory {

    protected final Color outline;
    protected final Stroke stroke;
    protected final Color[] spectrum;
    protected final double angleStart;
    protected final Point2D dropShadow;
    protected final float shadowOpacity;
    protected int dx, dy, width, height;

    public DefaultColorWheelIconFactory(int width, int height, Color[] spectrum, Color outline, Stroke stroke, Point2D dropShadow, float shadowOpacity) {
        this.width = width;
        this.height = height;
        // Copied so that later changes to the caller's array do not change icons made afterwards.
        this.spectrum = Arrays.copyOf(spectrum, spectrum.length);
        this.outline = outline;
        this.stroke = stroke;
        this.dropShadow = dropShadow;
        this.shadowOpacity = shadowOpacity;
        angleStart = 0;
        dy = 0;
        dx = 0;
        if (dropShadow != null) {
            // Adding 0.5 before truncating rounds positive offsets, e.g. (3.4, 2.6) gives dx 3, dy
            // 3. Negative values truncate toward zero, so -2.6 gives -2.
            dx = (int) (dropShadow.getX() + 0.5);
            dy = (int) (dropShadow.getY() + 0.5);
        }
    }

    @Override
    public Icon createIcon() {
        Icon icon = null;
        if (dropShadow != null) {
            // The wheel plus its shadow offset must fit in the requested box, e.g. 64x64 with
            // offset (4, 4) gives a 60x60 wheel.
            Icon colorWheelIcon = new ColorWheelIcon(width - dx, height - dy, spectrum, angleStart, outline, stroke);

            // The ellipse has the wheel's own bounds, so the shadow takes the wheel's outline.
            Shape shape = new Ellipse2D.Double(0, 0, width - dx, height - dy);
            Icon shadowIcon = DropShadowIcon.createDropShadow(shape, dropShadow, shadowOpacity);
            icon = new CombinedIcon(width, height, shadowIcon, colorWheelIcon);
        } else {
            icon = new ColorWheelIcon(width, height, spectrum, angleStart, outline, stroke);
        }
        return icon;

    }

    /**
     * Stacks two icons at the same origin and reports its own given size rather than the sizes of
     * the two icons it holds.
     */
    private class CombinedIcon implements Icon {
        private final int width, height;
        final Icon background, foreground;

        public CombinedIcon(int width, int height, Icon background, Icon foreground) {
            this.width = width;
            this.height = height;
            this.background = background;
            this.foreground = foreground;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The background is painted first so that the wheel covers the shadow.
            background.paintIcon(c, g, x, y);
            foreground.paintIcon(c, g, x, y);
        }

        @Override
        public int getIconWidth() {
            return width;
        }

        @Override
        public int getIconHeight() {
            return height;
        }
    }
}
