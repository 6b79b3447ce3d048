/*
 * Draws a pair of chevrons, one pointing left in the left half and one pointing right in the right
 * half. Each half is its own hot-spot region, numbered 0 and 1. A chevron gets the full color only
 * while the button is active and its region is the active one; otherwise it is translucent. The
 * width passed in is ignored, and the icon is always 1.5 times as wide as it is high.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons.paint_buttons;

import com.zalnerex.colorwheel_harmony.ui.swing.components.HotSpotButtonIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

public class PaintButtonLR extends HotSpotButtonIcon {

    public PaintButtonLR(int w, int h, Color color) {
        // Width is derived from height, e.g. h = 32 gives a 48-pixel-wide icon.
        super((int)(h * 1.5), h, color);
    }

    @Override
    public int getHotSpotRegion(int x, int y) {
        // Splits at the horizontal middle, e.g. width 48: x 0..23 is region 0 and x 24 and above
        // is region 1.
        return x < getIconWidth() / 2 ? 0 : 1;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D l_gr2 = (Graphics2D) g.create();
        Color l_color = getColor();
        Color l_color2 = createTranslucentColor(getColor());
        int l_x = x, l_y = y, l_width = getIconWidth() - 1, l_height = getIconHeight() - 1;
        int l_cx = l_width / 2;
        // For height 32: l_trg = 4, l_trh = 31-8 = 23, l_trw = (int)(23*0.7) = 16, l_cx = 47/2 =
        // 23.
        int l_trg = (int)(l_height / 16F) * 2 + 2;
        int l_trh = l_height - 2 * l_trg;
        int l_trw = (int)(l_trh * 0.7);
        l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        l_gr2.setStroke(new BasicStroke(1.5F));
        l_gr2.setColor(isActive() ? l_color : l_color2);
        Path2D l_path = new Path2D.Float();
        // Left chevron tip sits l_trw left of its open side, e.g. (x+19,y+4) to (x+3,y+15) to
        // (x+19,y+27).
        l_path.moveTo(l_x + l_cx - l_trg, l_y + l_trg);
        l_path.lineTo(l_x + l_cx - l_trg - l_trw, l_y + l_trg + l_trh / 2);
        l_path.lineTo(l_x + l_cx - l_trg, l_y + l_trg + l_trh);
        l_gr2.setColor(isActive() && getActiveRegion() == 0 ? l_color : l_color2);
        l_gr2.draw(l_path);
        l_path = new Path2D.Float();
        // The extra +1 shifts the right chevron so its open side is at x+28 and its tip at x+44 in
        // the 48-wide example.
        l_path.moveTo(l_x + l_cx + l_trg + 1, l_y + l_trg);
        l_path.lineTo(l_x + l_cx + l_trg + l_trw + 1, l_y + l_trg + l_trh / 2);
        l_path.lineTo(l_x + l_cx + l_trg + 1, l_y + l_trg + l_trh);
        l_gr2.setColor(isActive() && getActiveRegion() == 1 ? l_color : l_color2);
        l_gr2.draw(l_path);
        l_gr2.dispose();
    }

}
