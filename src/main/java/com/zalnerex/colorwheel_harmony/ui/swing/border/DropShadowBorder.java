/*
 * Paints a drop shadow around a component as a Swing border, and reserves insets on the side the
 * shadow offset points to. The shadow icon is built lazily on the first paint and then cached. It
 * is rebuilt only when its icon width or height differs from the size passed to paint. Its outline
 * comes from a CustomShapeComponent's own shape, else from a Shape stored as a client property
 * through putOutline, else from the inner rectangle.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.border;

import com.zalnerex.colorwheel_harmony.ui.swing.components.CustomShapeComponent;
import com.zalnerex.effects2d.DropShadowIcon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;

public class DropShadowBorder extends AbstractBorder {

    private static final String PROPERTY_SHADOW_BORDER_OUTLINE = "shadow_border.outline";

    private final Insets insets;

    private final Point2D tx;
    private final float opacity;

    private DropShadowIcon shadowIcon; // Cached shadow icon

    public DropShadowBorder(Point2D tx, float opacity) {
        this.tx = tx;
        this.opacity = opacity;
        insets = getInsets(tx);

        // Shadow icon is created lazily on first paint
        shadowIcon = null;
    }

    /**
     * Converts the offset to insets: a positive x or y reserves space on the right or bottom, and
     * a negative one reserves it on the left or top. Example: tx (3, -2) gives right 3 and top 2.
     * The int cast truncates fractions toward zero.
     */
    private Insets getInsets(Point2D tx) {

        Insets l_insets = new Insets(0, 0, 0, 0);

        int l_x = (int) tx.getX();
        int l_y = (int) tx.getY();

        if (l_x >= 0)
            l_insets.right = l_x;
        else
            l_insets.left = -l_x;

        if (l_y >= 0)
            l_insets.bottom = l_y;
        else
            l_insets.top = -l_y;

        return l_insets;

    }

    @Override
    public Insets getBorderInsets(Component c) {
        return insets;
    }

    /**
     * Copies the stored insets into the caller's object when one is given; on null it returns the
     * stored Insets itself.
     */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {

        if (insets != null) {
            insets.set(
                    this.insets.top,
                    this.insets.left,
                    this.insets.bottom,
                    this.insets.right);
            return insets;
        } else
            return this.insets;

    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    private DropShadowIcon getSoftShadowIcon(Component c, int x, int y, int width, int height) {
        Shape l_outline = null;
        // The cached icon is reused while its size matches, so a new outline set later is only
        // picked up after a size change.
        if (shadowIcon == null
                || shadowIcon.getIconWidth() != width
                || shadowIcon.getIconHeight() != height) {

            if (c instanceof CustomShapeComponent) {
                l_outline = ((CustomShapeComponent) c).getComponentShape();
            } else if (c instanceof JComponent) {
                l_outline = (Shape) ((JComponent) c).getClientProperty(PROPERTY_SHADOW_BORDER_OUTLINE);
            }

            // The fallback outline is the painted area minus the shadow insets. Example: (0,0)
            // 100x50 with tx (3, -2) gives Rectangle(0, 2, 97, 48).
            if (l_outline == null)
                l_outline = new Rectangle(x + insets.left, y + insets.top, width - insets.left - insets.right, height - insets.top - insets.bottom);

            shadowIcon = DropShadowIcon.createVergeShadow(l_outline, tx, opacity, 1.0f);

        }
        return shadowIcon;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        // Zero or negative sizes return early, so no icon is built or cached for them.
        if (width <= 0 || height <= 0)
            return;

        DropShadowIcon l_shadow = getSoftShadowIcon(c, x, y, width, height);
        l_shadow.paintIcon(c, g, x + insets.left, y + insets.top);

    }

    /**
     * The stored shape is read only for plain JComponents, not for CustomShapeComponent, and only
     * when the cached icon is rebuilt.
     */
    public static void putOutline(JComponent c, Shape outline) {
        c.putClientProperty(PROPERTY_SHADOW_BORDER_OUTLINE, outline);
    }

}
