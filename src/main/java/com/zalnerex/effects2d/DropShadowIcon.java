/*
 * Renders a shape's shadow once into an ARGB image and serves it as a Swing icon. The private
 * factory stamps the shape's outline many times along an offset vector, with alpha fading toward
 * the far end. It then fills the shape at the near end, or clears it in verge mode, and draws its
 * outline. The icon keeps a translation that puts that near-end shape at the paint position.
 */
package com.zalnerex.effects2d;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class DropShadowIcon implements Icon {

	private static final int OVERSAMPLE = 6;

	private static final Color transparentColor = new Color(0, 0, 0, 0);

	private final BufferedImage image;

	private final AffineTransform tx;

	private DropShadowIcon(BufferedImage image, AffineTransform tx) {
		this.image = image;
		this.tx = (AffineTransform) tx.clone();
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Only the stored offset is used, plus the paint position; for a negative direction
		// component the image starts up or left of (x, y), so the unshifted shape still lands at
		// (x, y).
		AffineTransform l_tx = AffineTransform.getTranslateInstance(tx.getTranslateX() + x, tx.getTranslateY() + y);
		((Graphics2D) g).drawImage(image, l_tx, null);
	}

	@Override
	public int getIconWidth() {
		return image.getWidth();
	}

	@Override
	public int getIconHeight() {
		return image.getHeight();
	}

	private static DropShadowIcon createDropShadowIcon(Shape shape, Point2D tx, float opacity, boolean vergeOnly, float outlineWidth) {
		DropShadowIcon l_icon = null;

		int l_dx = (int) tx.getX();
		int l_dy = (int) tx.getY();

		// Six stamps per pixel of the larger truncated component: direction (4, -2) gives 24
		// stamps spaced (1/6, -1/12) pixel apart.
		int l_samples = OVERSAMPLE * Math.max(Math.abs(l_dx), Math.abs(l_dy));
		float l_sx = (float) (tx.getX() / l_samples);
		float l_sy = (float) (tx.getY() / l_samples);

		// For a negative shift the shape is placed that far in, so stamps moving left or up stay
		// inside the image; dx = -4 puts it at x = 4.
		int l_x0 = (l_dx >= 0) ? 0 : -l_dx;
		int l_y0 = (l_dy >= 0) ? 0 : -l_dy;

		Rectangle2D l_bounds = shape.getBounds();
		int l_width = (int) l_bounds.getWidth();
		int l_height = (int) l_bounds.getHeight();

		Shape l_shape = AffineTransform.getTranslateInstance(-l_bounds.getX(), -l_bounds.getY())
				.createTransformedShape(shape);

		BufferedImage l_image = new BufferedImage(l_width + Math.abs(l_dx), l_height + Math.abs(l_dy),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D l_gr = l_image.createGraphics();
		l_gr.setColor(transparentColor);
		l_gr.fillRect(0, 0, l_image.getWidth(), l_image.getHeight());

		Composite l_composite = l_gr.getComposite();
		if (l_composite instanceof AlphaComposite) {
			// SRC makes each stamp replace pixels instead of blending, so nearer stamps overwrite
			// farther ones and the transparent fill in verge mode really clears the interior.
			l_gr.setComposite(((AlphaComposite) l_composite).derive(AlphaComposite.SRC));
		}

		float l_alphaStep = opacity / (l_samples - 1);

		// stamp the outline along the shadow direction, fading out with distance
		for (int i = l_samples - 1; i > 0; --i) {
			AffineTransform l_tx = AffineTransform.getTranslateInstance(l_x0 + i * l_sx, l_y0 + i * l_sy);
			Shape l_stamp = l_tx.createTransformedShape(l_shape);
			// The farthest stamp (i = samples - 1) gets alpha 0; each nearer stamp gains one step
			// toward the full opacity.
			Color l_color = new Color(0, 0, 0, opacity - i * l_alphaStep);
			l_gr.setColor(l_color);
			l_gr.draw(l_stamp);
		}
		Shape l_stamp = AffineTransform.getTranslateInstance(l_x0, l_y0).createTransformedShape(l_shape);
		Color l_color = vergeOnly ? transparentColor : new Color(0, 0, 0, opacity);
		l_gr.setPaint(l_color);
		l_gr.fill(l_stamp);

		if (outlineWidth > 1f) {
			BasicStroke l_stroke = new BasicStroke(outlineWidth);
			l_gr.setStroke(l_stroke);
		}
		l_gr.draw(l_stamp);
		l_gr.dispose();

		// The negative offset cancels the inset, so painting puts the unshifted shape at the
		// icon's position.
		l_icon = new DropShadowIcon(l_image, AffineTransform.getTranslateInstance(-l_x0, -l_y0));

		return l_icon;
	}

	public static DropShadowIcon createDropShadow(Shape shape, Point2D direction, float opacity) {
		return createDropShadowIcon(shape, direction, opacity, false, 1f);
	}

	public static DropShadowIcon createVergeShadow(Shape shape, Point2D direction, float opacity, float outlineWidth) {
		return createDropShadowIcon(shape, direction, opacity, true, outlineWidth);
	}

}
