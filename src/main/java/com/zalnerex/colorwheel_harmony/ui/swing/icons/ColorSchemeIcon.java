/*
 * Draws a color scheme as a wheel of 30-degree slots, filling and outlining only the slots whose
 * mask entry is true. The slots are rotated by the scheme's alignment angle. The selected arcs are
 * built once in the constructor. paintIcon translates them by x,y and then outlines the full
 * ellipse, so unselected slots still show inside the circle.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons;

import com.zalnerex.color_combine.model.ColorScheme;

import java.awt.BasicStroke;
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
import java.util.ArrayList;

import javax.swing.Icon;

public class ColorSchemeIcon implements Icon
{
	private final int width;
	private final int height;
	private final Color paint;
	private final Color outline;
	private final Ellipse2D shape;
	private final Arc2D[] sectors;
	private final Stroke stroke;
	
	public ColorSchemeIcon(ColorScheme colorScheme, int width, int height, Color outline, Color paint, Stroke stroke)
	{
		ArrayList<Arc2D> l_sectors = new ArrayList<>();
		Arc2D l_arc;
		Rectangle2D l_frame;
		int dx = 0;
		int dy = 0;
		this.width = width;
		this.height = height;
		this.paint = paint;
		this.outline = outline;
		this.stroke = stroke;
		
		// The ellipse is inset by half the line width rounded half up, for example width 3 gives 2
		// on each side. Strokes that are not a BasicStroke get no inset.
		if(stroke instanceof BasicStroke)
			dx = dy = (int)(((BasicStroke)stroke).getLineWidth() / 2.0 + 0.5);
		
		shape = new Ellipse2D.Double(dx, dy, width - dx * 2, height - dy * 2);
		l_frame = shape.getFrame();
		
		// Mask index i maps to the slot starting at i*30 plus the rotation, so i=2 with a rotation
		// of 15 spans 75 to 105 degrees.
		final double l_angleExtent = 30;
		boolean[] l_mask = colorScheme.getMask();
		double l_rotate = colorScheme.getAlignmentAngle();
		
		for(int i = 0; i < l_mask.length; i++)
		{
			if(l_mask[i])
			{
				l_arc = new Arc2D.Double(l_frame, i * l_angleExtent + l_rotate, l_angleExtent, Arc2D.PIE);
				l_sectors.add(l_arc);
			}
		}
		
		// Exact-size array, so paintIcon walks only the selected slots.
		sectors = new Arc2D[l_sectors.size()];
		l_sectors.toArray(sectors);
	}
	
	/////////////////////////////////////////////////////////////
	@Override
	public int getIconWidth()
	{
		return width;
	}

	@Override
	public int getIconHeight()
	{
		return height;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		Graphics2D l_gr = (Graphics2D)g.create();
		
		AffineTransform l_tx = AffineTransform.getTranslateInstance(x, y);
		l_gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		l_gr.setStroke(stroke);
		
		Shape l_shape;
		
		for(Arc2D arc : sectors)
		{
			l_shape = l_tx.createTransformedShape(arc);
			// Paint is reset on every pass because the outline draw of the previous sector changed
			// it.
			l_gr.setPaint(paint);
			l_gr.fill(l_shape);
			l_gr.setColor(outline);
			l_gr.draw(l_shape);
		}
		
		l_gr.setColor(outline);
		// The full ellipse is outlined last so the circle stays closed where slots are unfilled.
		l_gr.draw(l_tx.createTransformedShape(shape));
		
		l_gr.dispose();
	}
}
