/*
 * Draws a color wheel of equal pie sectors, one per color, with the first sector starting at the
 * given rotation angle. Unlike the precomputed pie icon, the ellipse and its arcs are rebuilt on
 * every paint, directly at the x,y position, so no transform is needed. The outline is drawn last
 * over the filled sectors.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons;

import com.zalnerex.colorwheel_harmony.ui.shapes.StrokeAware;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import javax.swing.Icon;

public class ColorWheelIcon implements Icon
{
	private int width;
	private int height;
	private final Color[] colors;
	private final Color outline;
	private Stroke stroke;
	private double angleStart;

	
	public ColorWheelIcon(int width, int height, Color[] colors, double rotate, Color outline, Stroke stroke)
	{
		this.width = width;
		this.height = height;
		// Copied so later edits to the caller's array do not change the wheel.
		this.colors = Arrays.copyOf(colors, colors.length);
		this.angleStart = rotate;
		this.outline = outline;
		this.stroke = stroke;
	}

	
	////////////////////////// Implement Icon i/f //////////////////////////
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D l_g2 = (Graphics2D)g.create();
		Ellipse2D l_shape = new Ellipse2D.Float();
		int l_count = colors.length;
		// For example 6 colors give 60 degrees, so sector i starts at angleStart + 60*i.
		double l_extent = 360.0 / l_count;
		
		// The frame is placed at x,y and shrunk to fit the stroke; width-1 and height-1 keep the
		// outline inside the icon.
		l_shape.setFrame(StrokeAware.createStrokeAwareRectangle(new Rectangle2D.Double(x, y, width - 1, height - 1), stroke));

		l_g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Arc2D l_arc;
		
		for(int i = 0; i < l_count; i++)
		{
			l_arc = new Arc2D.Double(l_shape.getBounds2D(), angleStart + l_extent * i, l_extent, Arc2D.PIE);
			l_g2.setPaint(colors[i]);
			l_g2.fill(l_arc);
		}
		
		// Set after the fills so it only shapes the outline, and a null stroke leaves the
		// graphics' current stroke in place.
		if(stroke != null)
			l_g2.setStroke(stroke);
		
		l_g2.setColor(outline);
		l_g2.draw(l_shape);
		l_g2.dispose();
	}

	@Override
	public int getIconWidth() { return width; }

	@Override
	public int getIconHeight() { return height; }
}
