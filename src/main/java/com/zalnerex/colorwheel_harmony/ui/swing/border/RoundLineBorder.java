/*
 * Draws a rounded border as concentric rounded rectangles that shade from a darker version of the
 * component's own background back toward that background. The ring count comes from the thickness
 * rounded to the nearest integer. The inset on each side is that ring count or half the arc,
 * whichever is larger. For example, thickness 3 with arc 10 gives 3 rings and insets of 5.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.border.AbstractBorder;

public class RoundLineBorder extends AbstractBorder {

    private final static int INNER_GAP = 0;
    private final Insets insets;
    private final Color color;
    private final int arc;
    private final Stroke stroke;
    private final Stroke stroke2;
    private final float thickness;

    public RoundLineBorder(Color color, float thickness, int arc) {
        this.color = color;
        this.arc = arc;
        this.thickness = thickness;
        int l_inset = Math.max((int) (thickness + 0.5f), arc / 2) + INNER_GAP;
        insets = new Insets(l_inset, l_inset, l_inset, l_inset);
        stroke = new BasicStroke(1.0f);
        stroke2 = new BasicStroke(1.5f);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return insets;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        if (insets != null) {
            insets.set(
                this.insets.top,
                this.insets.left,
                this.insets.bottom,
                this.insets.right
            );
            return insets;
        }
        return this.insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Works on a copy of the graphics context so that the rendering hint and stroke changes do
        // not carry over to the caller's Graphics.
        Graphics2D l_g = (Graphics2D) g.create();
        Rectangle l_rect = new Rectangle(x, y, width - 1, height - 1);
        int l_iteration = (int) (thickness + 0.5f);
        if (width > 0 && height > 0) {
            Color l_bkColor = c.getBackground();
            Color l_borderColor = l_bkColor.darker();
            // Per-ring color step. For a background of (200,200,200), darker() gives
            // (140,140,140), and with 3 rings each step is 60/3 = 20, so the rings are drawn at
            // 140, 160 and 180.
            int l_dr = (l_bkColor.getRed() - l_borderColor.getRed()) / l_iteration;
            int l_dg = (l_bkColor.getGreen() - l_borderColor.getGreen()) / l_iteration;
            int l_db = (l_bkColor.getBlue() - l_borderColor.getBlue()) / l_iteration;
            l_g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Concentric rounded rectangles shading from the darker color toward the background
            for (int i = 0; i < l_iteration; i++) {
                // The outermost and innermost rings use a 1px stroke and the rings between them
                // use 1.5px.
                l_g.setStroke(i == 0 || i == l_iteration - 1 ? stroke : stroke2);
                Color l_color = new Color(l_borderColor.getRed() + l_dr * i, l_borderColor.getGreen() + l_dg * i, l_borderColor.getBlue() + l_db * i);
                l_g.setColor(l_color);
                // Each ring moves in by one pixel on every side, so its width and height shrink by
                // two per step.
                l_g.drawRoundRect(
                    l_rect.x + i, l_rect.y + i, l_rect.width - i * 2, l_rect.height - i * 2, arc, arc
                );
            }
            l_g.dispose();
        }
    }
}
