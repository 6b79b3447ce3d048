/*
 * Draws a fixed-size pie whose ellipse is split into equal sectors, one per color, in array order.
 * The ellipse and its arcs are built once in the constructor at local coordinates. paintIcon
 * translates each arc by x,y, fills it, and then draws the ellipse outline on top with the given
 * stroke. An empty color array produces no sectors, so only the outline is painted.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons;

import com.zalnerex.colorwheel_harmony.ui.shapes.StrokeAware;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import javax.swing.Icon;

public class ColorPieIcon implements Icon
{
	private final int width;
	private final int height;
	private final int count;
	private final Color[] colors;
	private final Ellipse2D frame;
	private final Arc2D[] sectors;
	private final Color outline;
	private final Stroke stroke;
	
	public ColorPieIcon(int width, int height, Color[] colors, Color outline, Stroke stroke)
	{
		count = colors.length;
		this.width = width;
		this.height = height;
		// Copied so later changes to the caller's array do not alter the icon.
		this.colors = Arrays.copyOf(colors, colors.length);
		this.outline = outline;
		this.stroke = stroke;
		
		frame = new Ellipse2D.Double();
		// Using width-1 and height-1 keeps the right and bottom edges inside the icon, and
		// StrokeAware shrinks the frame further to fit the stroke.
		frame.setFrame(StrokeAware.createStrokeAwareRectangle(new Rectangle2D.Double(0, 0, width - 1, height - 1), stroke));

		sectors = new Arc2D[count];
		
		float l_angleStart = 0;
		// For example 4 colors give 90-degree sectors starting at 0, 90, 180 and 270 degrees, with
		// Arc2D measuring from three o'clock counter-clockwise.
		float l_angleExtent = 360f / count;
		Arc2D l_arc;
		
		for(int i = 0; i < count; i++)
		{
			l_arc = new Arc2D.Float(frame.getBounds2D(), l_angleStart + i * l_angleExtent, l_angleExtent, Arc2D.PIE);
			sectors[i] = l_arc;
		}
	}
	
	/////////////////////////////////////////////////////////////////
	@Override
	public int getIconWidth() { return width; }

	@Override
	public int getIconHeight() { return height; }

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D l_gr = (Graphics2D)g.create();
		AffineTransform l_tx = AffineTransform.getTranslateInstance(x, y);
		l_gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The stroke only matters for the outline draw, because fills ignore it.
		l_gr.setStroke(stroke);
		Shape l_frame = l_tx.createTransformedShape(frame);
		Shape l_arc;
		
		for(int i = 0; i < count; i++)
		{
			l_arc = l_tx.createTransformedShape(sectors[i]);
			l_gr.setPaint(colors[i]);
			l_gr.fill(l_arc);
		}

		// The outline is drawn after every sector so it covers their seams on the rim.
		l_gr.setColor(outline);
		l_gr.draw(l_frame);
		l_gr.dispose();
	}
}
