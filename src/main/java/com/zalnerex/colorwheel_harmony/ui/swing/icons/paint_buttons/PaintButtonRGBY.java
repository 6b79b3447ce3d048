/*
 * Paints four filled circles side by side, each in its own quarter of the icon and each its own
 * hot-spot region 0 to 3. Only the circle of the active region shows its own color while the
 * button is active. The other circles are drawn in a translucent version of the base color.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons.paint_buttons;

import com.zalnerex.colorwheel_harmony.ui.swing.components.HotSpotButtonIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class PaintButtonRGBY extends HotSpotButtonIcon {

    /**
     * Circle diameter in pixels, fixed at construction as a fraction of the icon height.
     */
    private final int circleSize;

    public PaintButtonRGBY(int w, int h, Color color, float circleScale) {
        super(w, h, color);
        circleSize = Math.round(h * circleScale);
    }

    @Override
    public int getHotSpotRegion(int x, int y) {
        // Region is the quarter index, e.g. width 100: quarters are 25 wide and x = 60 gives
        // region 2.
        return x / (getIconWidth() / 4);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D l_gr2 = (Graphics2D) g.create();
        // One color per region, in index order; the fourth is given as an RGB constant.
        Color[] l_colors = new Color[]{Color.RED, Color.GREEN.darker(), Color.BLUE, new Color(0xF7D600)};
        Color l_color2 = createTranslucentColor(getColor());
        int l_width = getIconWidth() - 1, l_height = getIconHeight() - 1;
        // Example w=100, h=24, circleScale 0.5: circleSize 12, l_dx = round(99/4) = 25, l_offset =
        // 6, l_y = y+5, circles start at x+6, x+31, x+56 and x+81.
        int l_dx = Math.round(l_width / 4F);
        int l_offset = (l_dx - circleSize) / 2;
        int l_y = y + (l_height - circleSize) / 2;
        l_gr2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        l_gr2.setStroke(new BasicStroke(1.5F));
        for(int i = 0; i < 4; i++) {
            l_gr2.setColor(isActive() && getActiveRegion() == i ? l_colors[i] : l_color2);
            l_gr2.fillOval(x + l_dx * i + l_offset, l_y, circleSize, circleSize);
        }
        l_gr2.dispose();
    }

}
