/*
 * Draws a fixed-size icon of pie sectors, one per color, each filled with a faint tint and
 * scattered with squares of random size and random transparency. The geometry is built once in the
 * constructor: doLayout() splits a 90-degree quarter ellipse into equal sectors and assigns each
 * grid point, spaced 8 pixels apart, to the sectors that contain it. paintIcon() then redraws
 * every sector and its points, choosing new random sizes and alphas on each call, so two repaints
 * do not look the same.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.swing.Icon;

/**
 * One more logo icon
 */
@Deprecated
public class LogoIcon implements Icon {

    /**
     * Three colors, so doLayout() builds three sectors.
     */
    private static final Color[] defaultColors = {
            Color.red, Color.yellow, Color.blue
    };
    /**
     * Spacing of the particle grid in pixels; particle squares are 0 to 2*8-1 = 15 pixels wide.
     */
    private static final int DEFAULT_SIZE = 8;

    private final int width;
    private final int height;

    private final Color[] colors;
    private final Arc2D[] sectors;
    /**
     * Holds, for each sector, the grid points inside it; filled once by doLayout() and only read
     * afterwards.
     */
    private final HashMap<Arc2D , ArrayList<Point2D>> particles; // Generated particles

    public LogoIcon(int width, int height) {
        this.width = width;
        this.height = height;
        // Initialize color table
        colors = defaultColors;
        // One sector per color, in the same order as colors, so index i pairs a color with its
        // sector.
        sectors = new Arc2D[colors.length];
        particles = new HashMap<>();

        doLayout();
    }

    private void doLayout() {
        int l_colorNum = colors.length;
        // With three colors, each sector covers 30 degrees: 0-30, 30-60 and 60-90.
        float l_sectorExtent = 90f / l_colorNum;
        // Frame of an ellipse centered on (0, height) with radii width and height, so its 0-90
        // degree quarter fills the icon from the bottom-left corner up and to the right.
        Rectangle2D l_bounds = new Rectangle2D.Float(-width, 0, width*2, height*2);

        for (int i = 0; i < l_colorNum; i++) {
            Arc2D l_arc = new Arc2D.Float(l_bounds, 1f*i*l_sectorExtent, l_sectorExtent, Arc2D.PIE);
            sectors[i] = l_arc;
            // Prepare a space for painting particles
            particles.put(l_arc, new ArrayList<Point2D>());
        }
        // Integer division drops a partial cell; for example, width 50 gives 6 columns at x = 0,
        // 8, ..., 40.
        int l_columns = width / DEFAULT_SIZE;
        int l_rows = height / DEFAULT_SIZE;
        // Let's add our 'particles'
        for (int r=0; r<l_rows; r++) {
            for (int c=0; c<l_columns; c++) {
                Point2D l_pnt = new Point(c*DEFAULT_SIZE, r*DEFAULT_SIZE);
                for (int i=0; i<l_colorNum; i++) {
                    Arc2D l_arc = sectors[i];
                    // No sector keeps a point outside the quarter ellipse, such as (40, 0) in a
                    // 48x48 icon, which lies beyond the curved edge.
                    if (l_arc.contains(l_pnt)) {
                        ArrayList<Point2D> l_particles = particles.get(l_arc);
                        // Put a new point into list
                        l_particles.add(l_pnt);
                    }
                }
            }
        }
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Draws on a copy of the Graphics so color changes do not leak to the caller; the copy is
        // disposed at the end.
        Graphics2D l_g2 = (Graphics2D)g.create();
        // A new generator on each call, so every repaint gets different particle sizes and alphas.
        Random l_rnd = new Random();

        // The 'x' and 'y' coords are ignored
        for (int i=0; i<colors.length; i++) {
            Color l_outline = colors[i];
            Arc2D l_sector = sectors[i];
            ArrayList<Point2D> l_particles = particles.get(l_sector);
            // Paint the 'arc' area first
            // before paint the inner particles
            Color l_paint = new Color(l_outline.getRed(), l_outline.getGreen(), l_outline.getBlue(), 50);
            // The sector background uses the sector's color at alpha 50 out of 255, so it stays
            // faint under the particles.
            l_g2.setColor(l_paint);
            // draw an arc
            l_g2.fill(l_sector);
            // Draw a flown of particles
            for (Point2D p : l_particles) {
                int l_size = l_rnd.nextInt(DEFAULT_SIZE*2);
                // Fill alpha runs from 0 to 99, from invisible to under 40% opaque, while the
                // outline drawn next uses the fully opaque color.
                l_paint = new Color(l_outline.getRed(), l_outline.getGreen(), l_outline.getBlue(), l_rnd.nextInt(100));
                l_g2.setPaint(l_paint);
                l_g2.fillRect((int)p.getX(), (int)p.getY(), l_size, l_size);
                l_g2.setColor(l_outline);
                l_g2.drawRect((int)p.getX(), (int)p.getY(), l_size, l_size);
            }
        }
        // Releases the copied Graphics created at the start of the method.
        l_g2.dispose();
    }

}
