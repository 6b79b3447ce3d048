/*
 * Icon that draws a one-pixel rectangle outline in its color, at full strength when active and
 * translucent otherwise. It also stores active, region and corner-arc state for subclasses.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class HotSpotButtonIcon implements Icon {

    private int width;
    private int height;
    private boolean active;
    private int activeRegion;
    private final Color color;
    private int arcw, arch;

    public HotSpotButtonIcon(
            int width,
            int height,
            Color color) {

        this.width = width;
        this.height = height;
        this.color = color;
        active = false;
        // Corner arcs are a quarter of the height, so 20 gives 5. Subclasses reach them through
        // getArcWidth and getArcHeight.
        arcw = arch = height / 4;
        activeRegion = -1;

    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    protected int getArcWidth() {
        return arcw;
    }

    protected int getArcHeight() {
        return arch;
    }

    public Color getColor() {
        return color;
    }

    public void setActive(boolean flag) {
        this.active = flag;
    }

    public boolean isActive() {
        return active;
    }

    public void setActiveRegion(int region) {
        activeRegion = region;
    }

    public int getActiveRegion() {
        return this.activeRegion;
    }

    /**
     * Every point maps to region 0 here; subclasses can override the mapping.
     */
    public int getHotSpotRegion(int x, int y) {
        return 0;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {

        // Drawing on a copy of the Graphics, which is disposed afterwards, keeps the color change
        // out of the caller's context.
        Graphics2D l_gr2 = (Graphics2D) g.create();

        Color l_color = isActive() ? color : createTranslucentColor(color);
        l_gr2.setColor(l_color);
        // drawRect covers width+1 by height+1 pixels, so subtracting 1 keeps the outline inside
        // the icon bounds.
        l_gr2.drawRect(x, y, width - 1, height - 1);

        l_gr2.dispose();

    }

    protected Color createTranslucentColor(Color color) {
        // Keeps the RGB values and sets alpha 64 of 255, about a quarter of full opacity.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), 64);
    }

}
