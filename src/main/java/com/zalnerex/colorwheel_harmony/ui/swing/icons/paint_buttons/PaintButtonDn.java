/*
 * Draws a single downward chevron whose size comes from the icon dimensions given to the
 * superclass. The whole icon is one hot-spot region. The stroke uses the full color while the
 * button is active and a translucent version of it otherwise.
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

public class PaintButtonDn extends HotSpotButtonIcon {

    public PaintButtonDn(int w, int h, Color color) {
        super(w, h, color);
    }

    @Override
    public int getHotSpotRegion(int x, int y) {
        // Every point maps to region 0, so the entire icon acts as one hot spot.
        return 0;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Drawing happens on a copy so that the hint, stroke and color set here stay off the
        // caller's Graphics; the copy is disposed at the end.
        Graphics2D l_gr2 = (Graphics2D) g.create();
        Color l_color = getColor();
        Color l_color2 = createTranslucentColor(getColor());
        int l_x = x, l_y = y, l_width = getIconWidth() - 1, l_height = getIconHeight() - 1;
        int l_cx = l_width / 2;
        // Margin, e.g. icon 32x32 gives width and height 31, l_trg = (int)(31/16)*2+2 = 4, l_trw =
        // 23, l_trh = 16, l_trh2 = (31-16)/2-4 = 3, so the chevron runs (x+4,y+7) to (x+15,y+23)
        // to (x+27,y+7).
        int l_trg = (int)(l_height / 16F) * 2 + 2;
        int l_trw = l_width - 2 * l_trg;
        int l_trh = (int)(l_trw * 0.7);
        int l_trh2 = (l_height - l_trh) / 2 - l_trg;
        l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        l_gr2.setStroke(new BasicStroke(1.5F));
        l_gr2.setColor(isActive() ? l_color : l_color2);
        Path2D l_path = new Path2D.Float();
        l_path.moveTo(l_x + l_trg, l_y + l_trg + l_trh2);
        l_path.lineTo(l_x + l_cx, l_y + l_trg + l_trh + l_trh2);
        l_path.lineTo(l_x + l_width - l_trg, l_y + l_trg + l_trh2);
        l_gr2.draw(l_path);
        l_gr2.dispose();
    }

}
