package com.zalnerex.colorwheel_harmony.ui.shapes;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * Some painted shapes have strokes or outlines drawn around them. Since the
 * origin of the painting is 0,0 and the shape is centered around this point,
 * strokes and outlines are painted to the left/right/up/down of the shape, i.e.
 * outside or inside of the shape, and too little space has been preserved for
 * them, their parts are cut out when the shape is drawn. Or, if to put in code:
 * component.getWidth() > rect.getWidth();
 * <p/>
 */
public class StrokeAware {

  /**
   * Only the width of a BasicStroke is taken into account; any other stroke leaves the bounds
   * unchanged.
   */
  public static Rectangle2D createStrokeAwareRectangle2D(final Rectangle2D bounds,
                                                         final Stroke stroke) {

    double l_x = bounds.getX();
    double l_y = bounds.getY();
    double l_width = bounds.getWidth();
    double l_height = bounds.getHeight();
    if (stroke instanceof BasicStroke) {
      float l_lineWidth = ((BasicStroke) stroke).getLineWidth();
      final float l_overlay = (l_lineWidth - 1.0f) / 2.0f;
      int l_delta = l_overlay - (int) l_overlay > 0.0f ? Math.round(l_overlay + 0.5f) : (int) l_overlay;
      if (l_delta > 0) {
        // Shrinks inward by the overlay on every side. For example, with a stroke width of 4 the
        // overlay is 2, so 0,0,100x50 becomes 2,2,96x46.
        l_x += l_delta;
        l_y += l_delta;
        l_width -= l_delta * 2;
        l_height -= l_delta * 2;
      }
    }
    return new Rectangle2D.Double(l_x, l_y, l_width, l_height);
  }

  /**
   * Creates a rectangle that is sized to accommodate the given stroke width.
   * can be used for creating rectengles for round rectangles
   *
   * @param size
   * @param insets
   * @param strokeWidth
   * @return
   */
  public static Rectangle createStrokeAwareRectangle(final Dimension size,
                                                     final Insets insets,
                                                     final float strokeWidth) {
    Rectangle l_rect = new Rectangle();
    double l_x = insets.left;
    double l_y = insets.top;
    // Insets are removed first; the stroke overlay is then taken from what remains.
    double l_width = size.width - (insets.left + insets.right);
    double l_height = size.height - (insets.top + insets.bottom);
    final float l_overlay = (strokeWidth - 1.0f) / 2.0f;
    int l_delta = l_overlay - (int) l_overlay > 0.0f ? Math.round(l_overlay + 0.5f) : (int) l_overlay;
    if (l_delta > 0) {
      l_x += l_delta;
      l_y += l_delta;
      l_width -= l_delta * 2;
      l_height -= l_delta * 2;
    }
    l_rect.setFrame(l_x, l_y, l_width, l_height);
    return l_rect;

  }

  public static Rectangle createStrokeAwareRectangle(final Rectangle2D bounds,
                                                     final Stroke stroke) {
    Rectangle l_rect = new Rectangle();
    // Rectangle widens fractional bounds outward to the nearest enclosing integers.
    l_rect.setFrame(createStrokeAwareRectangle2D(bounds, stroke));
    return l_rect;
  }

  /**
   * While painting the rectangle, its origin is 0,0 and the rectangle anchors
   * at top,left corner, and unless we modify the boundaries of the rectangle
   * that is actually painted, the rectangle will not have enough room for some
   * of its outline and will leave out, lets say to the left and above, about
   * half of the painted outline. This method calculates the offset for a rectangle
   * that would be painted in accordance with the rules of drawing in the context
   * of the provided stroke and keeping in mind the original anchor of the rectangle.
   *
   * @param strokeWidth the width of the stroke around the rectangle
   * @return the number of pixels by which the rectangle should be shrinked (for
   *         width and height) and moved (for x and y) in order to draw the given
   *         rectangle entirely within the original boundaries, given the stroke with
   *         the provided strokeWidth.
   */
  public static int getStrokeOverlay(float strokeWidth) {
    final float l_overlay = (strokeWidth - 1.0f) / 2.0f;
    return l_overlay - (int) l_overlay > 0.0f ?
        Math.round(l_overlay + 0.5f) :
        (int) l_overlay;
  }

  /**
   * This grows the bounds by the overlay, the opposite of the stroke-aware shrink. It matches
   * Grid.getBoundsOutline.
   */
  public static Rectangle createOverlayRectangle(final Rectangle bounds, float strokeWidth) {
    int l_overlay = StrokeAware.getStrokeOverlay(strokeWidth);
    return new Rectangle(
        bounds.x - l_overlay,
        bounds.y - l_overlay,
        bounds.width + 2 * l_overlay,
        bounds.height + 2 * l_overlay);
  }

}
