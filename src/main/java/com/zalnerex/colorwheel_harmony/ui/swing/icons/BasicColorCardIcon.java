/*
 * Draws a color card: a rounded rectangle, or a shape supplied through setShape, whose top band is
 * filled with the background color and holds the label text, while the rest is filled with the
 * card's paint. The card can also show a corner triangle in a second color, a one-line comment
 * near the bottom, an outline and a selection icon. doLayout computes the shape, the label band
 * area, the text rectangles and the selection icon point in icon-local coordinates starting at
 * 0,0. paintIcon shifts all of them by its x,y arguments. setShape drops the cached shape and
 * invalidates the layout, so the next paint or getShape call rebuilds it.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.icons;

import com.zalnerex.colorwheel_harmony.ui.shapes.StrokeAware;
import com.zalnerex.colorwheel_harmony.ui.swing.icons.text_renderer.SimpleTextRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.SwingConstants;

public class BasicColorCardIcon extends AbstractColorCardIcon
{
	/**
	 * Corner arc sizes for the default rounded rectangle; half of arcw also serves as the
	 * horizontal text margin in doLayout.
	 */
	private int arcw;
	private int arch;
	private final SimpleTextRenderer textRenderer;
	/**
	 * Shape cached by doLayout and used by paintIcon, while userShape, when set, replaces the
	 * default rounded rectangle.
	 */
	private Shape shape;
	private Shape userShape;
	private Point selectIconPnt;
	/**
	 * Both stroke values are refreshed by doLayout from the current stroke, so they are only
	 * meaningful after a layout pass.
	 */
	private float strokeWidth;
	private int strokeWidthHalf;
	
	// calculated at render time //
	protected Area labelBoxArea;
	protected Point commentTextPnt;
	protected Rectangle2D labelTextRect;
	protected Rectangle2D commentTextRect;

	
	/**
	 * The renderer takes the superclass font here, and setFont keeps the two in step afterwards.
	 */
	public BasicColorCardIcon(int width, int height, Color background, Color foreground, Color outline, int arcw, int arch)
	{
		super(width, height, background, foreground, outline);
		this.arcw = arcw;
		this.arch = arch;
		shape = null;
		userShape = null;
		selectIconPnt = null;
		strokeWidth = 1f;
		labelBoxArea = null;
		commentTextRect = null;
		labelTextRect = null;
		textRenderer = new SimpleTextRenderer();
		textRenderer.setFont(getFont());
	}
	


	///////////////////// PUBLIC METHODS /////////////////////////
	@Override
	public void setFont(Font font)
	{
		super.setFont(font);
		textRenderer.setFont(font);
	}
	
	/**
	 * The default frame is shrunk by StrokeAware to fit the stroke, but a user shape is returned
	 * unchanged, with no inset.
	 */
	protected Shape createShape()
	{
		Shape l_shape = null;
		Rectangle2D l_frame = StrokeAware.createStrokeAwareRectangle2D(new Rectangle(0, 0, width, height), getStroke());
		
		if(userShape != null)
			l_shape = userShape;
		else
			l_shape = new RoundRectangle2D.Double(l_frame.getX(), l_frame.getY(), l_frame.getWidth(), l_frame.getHeight(), arcw, arch);
		
		return l_shape;
	}
	
	public Shape getShape(int x, int y)
	{
		// A missing or stale cached shape is rebuilt through createShape for this call only and is
		// not stored; the result is a translated copy.
		return AffineTransform.getTranslateInstance(x, y).createTransformedShape(shape != null && !isInvalidated() ? shape : createShape());
	}
	
	/**
	 * Clearing the cached shape and invalidating forces the next layout pass to call createShape,
	 * which then picks up the user shape.
	 */
	public void setShape(Shape shape)
	{
		userShape = shape;
		this.shape = null;
		invalidate();
	}
	
	@Override
	public void setHorizontalTextAlignment(int alignment)
	{
		super.setHorizontalTextAlignment(alignment);
		textRenderer.setHorizontalAlignment(alignment);
	}
	
	/**
	 * Needs shape and selectIcon to be set. Each corner is inset by the gap plus half the stroke,
	 * for example bounds x=0, width=100, icon width 16, gap 4 and half stroke 1 give NORTH_EAST x
	 * = 100-16-4-1 = 79. Any position other than the four corners throws.
	 */
	private Point getSelectIconPnt()
	{
		Rectangle l_bounds = shape.getBounds();
		Point l_pnt = new Point();
		
		switch(selectIconPosition)
		{
			case SwingConstants.NORTH_WEST:
				l_pnt.x = l_bounds.x + selectIconGap + strokeWidthHalf;
				l_pnt.y = l_bounds.y + selectIconGap + strokeWidthHalf;
				break;
				
			case SwingConstants.NORTH_EAST:
				l_pnt.x = l_bounds.x + l_bounds.width - selectIcon.getIconWidth() - selectIconGap - strokeWidthHalf;
				l_pnt.y = l_bounds.y + selectIconGap + strokeWidthHalf;
				break;
				
			case SwingConstants.SOUTH_EAST:
				l_pnt.x = l_bounds.x + l_bounds.width - selectIcon.getIconWidth() - selectIconGap - strokeWidthHalf;
				l_pnt.y = l_bounds.y + l_bounds.height - selectIcon.getIconHeight() - selectIconGap - strokeWidthHalf;
				break;
				
			case SwingConstants.SOUTH_WEST:
				l_pnt.x = l_bounds.x + selectIconGap + strokeWidthHalf;
				l_pnt.y = l_bounds.y + l_bounds.height - selectIcon.getIconHeight() - selectIconGap - strokeWidthHalf;
				break;
				
			default:
				throw new RuntimeException("Invalid location of select icon.");
		}
		
		return l_pnt;
	}
	
	@Override
	protected void doLayout(Graphics g)
	{
		Stroke l_stroke = getStroke();
		Insets l_textInsets = getTextInsets();
		int l_margin;
		FontMetrics l_fontMetrics = g.getFontMetrics(getFont());
		int l_fontHeight = l_fontMetrics.getHeight();
		int l_fontAscent = l_fontMetrics.getAscent();
		int l_fontDescent = l_fontMetrics.getDescent();
		Rectangle2D l_bounds = null;
		Rectangle2D l_rect = null;
		int l_h;
		int l_w;
		int l_x;
		int l_y;
		// A null stroke or any stroke that is not a BasicStroke counts as one pixel wide.
		strokeWidth = l_stroke != null && l_stroke instanceof BasicStroke ? ((BasicStroke)l_stroke).getLineWidth() : 1;
		// Widths up to 1 give 0, and wider strokes round half up, so width 2 gives 1 and width 3
		// gives 2.
		strokeWidthHalf = (int)(strokeWidth > 1 ? strokeWidth / 2 + 0.5f : 0);
		// The margin is the larger of half the arc and half the stroke, so text clears the rounded
		// corners, for example arcw=10 and stroke 3 give max(5,2) = 5.
		l_margin = (arcw / 2) > strokeWidthHalf ? arcw / 2 : strokeWidthHalf;
		
		shape = createShape();
		l_bounds = shape.getBounds2D();
		
		// calculate label text box //
		l_h = textRenderer.getTextHeight(textRows, g) + l_textInsets.top + l_textInsets.bottom + strokeWidthHalf;
		l_w = (int)l_bounds.getWidth();
		l_x = (int)l_bounds.getX();
		l_y = (int)l_bounds.getY();
		l_rect = new Rectangle2D.Double(l_x, l_y, l_w, l_h);
		
		// Intersecting with the shape makes the band follow the rounded top corners instead of
		// being a plain rectangle.
		labelBoxArea = new Area(l_rect);
		labelBoxArea.intersect(new Area(shape));

		// calculate rectangle for label text //
		l_w -= l_margin * 2 + l_textInsets.left + l_textInsets.right + 1;
		// Reduces the band height back to the bare text height.
		l_h -= l_textInsets.top + l_textInsets.bottom + strokeWidthHalf;
		labelTextRect = new Rectangle(l_x + l_margin + l_textInsets.left, l_y + strokeWidthHalf + l_textInsets.top, l_w, l_h);
		
		// calculate rectangle for info text //
		l_h = l_fontHeight + l_textInsets.top + l_textInsets.bottom;
		l_w = (int)(l_bounds.getWidth() - l_margin * 2) - 1;
		l_x = (int)(l_bounds.getX() + l_margin);
		l_y = (int)(l_bounds.getY() + l_bounds.getHeight() - l_h - strokeWidthHalf);
		commentTextRect = new Rectangle(l_x, l_y, l_w, l_h);
		// drawString takes a baseline, hence the ascent is added to the top inset.
		commentTextPnt = new Point(l_x + l_textInsets.left, l_y + l_textInsets.top + l_fontAscent);
		
		// Only computed when an icon exists, and paintIcon uses it only in that case.
		if(selectIcon != null)
			selectIconPnt = getSelectIconPnt();
	}
	
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// Works on a copy so rendering hints, paint and stroke changes stay local, and the copy is
		// disposed at the end.
		Graphics2D l_g2 = (Graphics2D)g.create();
		AffineTransform l_tx = null;
		Rectangle l_bounds = null;
		Shape l_frame = null;
		Area l_paintArea = null;
		String l_labelText = null;
		String l_commentText = null;
		Font l_font = null;
		Graphics2D l_gt = null;
		Stroke l_stroke = null;
		Paint l_paint = null;
		int l_extent;
		Path2D l_path;
		Rectangle l_rect;

		// Brings the cached layout fields up to date before they are read below.
		if(isInvalidated())
			validate(l_g2);
		
		l_labelText = getLabelText();
		l_commentText = getCommentText();
		l_font = getFont();
		l_stroke = getStroke();
		
		// create affine transformation, it will be used to move all elements of the shape //
		l_tx = AffineTransform.getTranslateInstance(x, y);
		
		l_frame = l_tx.createTransformedShape(shape);

		// shape is areased in 3-zones //
		l_paintArea = new Area(l_frame);
		
		// first zone is a label zone //
		Area l_labelArea = labelBoxArea.createTransformedArea(l_tx);
		// Paint zone = whole shape minus the label band.
		l_paintArea.subtract(l_labelArea);
		
		setRenderingHints(l_g2);
		// Falls back to noPaint when no paint is set.
		l_paint = paint != null ? paint : noPaint;
		l_g2.setPaint(l_paint);
		l_g2.fill(l_paintArea);
		
		if(secondColor != null)
		{
			// The triangle sits in the bottom-right corner of the paint zone's bounds with legs a
			// quarter of its width, so width 100 gives 25-pixel legs. It is clipped to the zone so
			// it follows a curved corner.
			l_rect = l_paintArea.getBounds();
			l_extent = (int)(l_rect.getWidth() / 4f);
			l_path = new Path2D.Float();
			l_g2.setPaint(secondColor);
			l_path.moveTo(l_rect.getMaxX(), l_rect.getMaxY());
			l_path.lineTo(l_rect.getMaxX(), l_rect.getMaxY() - l_extent);
			l_path.lineTo(l_rect.getMaxX() - l_extent, l_rect.getMaxY());
			l_path.closePath();
			Area l_triangle = new Area(l_path);
			l_triangle.intersect(l_paintArea);
			l_g2.fill(l_triangle);
		}
		
		 // label //
		l_g2.setPaint(background);
		l_g2.fill(l_labelArea);
		
		if(l_labelText != null)
		{
			// Clipping keeps long label text inside its rectangle.
			l_bounds = l_tx.createTransformedShape(labelTextRect).getBounds();
			l_gt = (Graphics2D)l_g2.create();
			l_gt.clipRect(l_bounds.x, l_bounds.y, l_bounds.width, l_bounds.height);
			textRenderer.renderText(l_gt, l_bounds, l_labelText, foreground);
			l_gt.dispose();
		}

		// comment //
		if(l_commentText != null)
		{
			l_bounds = l_tx.createTransformedShape(commentTextRect).getBounds();
			l_gt = (Graphics2D)l_g2.create();
			l_gt.setFont(l_font);
			l_gt.clipRect(l_bounds.x, l_bounds.y, l_bounds.width, l_bounds.height);
			// The comment color is derived from the paint beneath it.
			l_gt.setColor(createDistinctColor(l_paint));
			// commentTextPnt is icon-local and is not passed through l_tx, so x and y are added
			// here.
			l_gt.drawString(l_commentText, x + commentTextPnt.x, y + commentTextPnt.y);
			l_gt.dispose();
		}
		
		// 3rd region - is an outline //
		if(outlineColor != null)
		{
			// The stroke is applied only now, so it affects just the outline and not the fills
			// above.
			if(l_stroke != null)
				l_g2.setStroke(l_stroke);
			
			l_g2.setColor(outlineColor);
			l_g2.draw(l_frame);
		}
		
		// when selected //
		if(isSelected() && selectIcon != null)
			selectIcon.paintIcon(c, l_g2, x + selectIconPnt.x, y + selectIconPnt.y);
		
		l_g2.dispose();
	}
}
