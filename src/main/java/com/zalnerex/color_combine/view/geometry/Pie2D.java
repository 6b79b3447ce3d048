package com.zalnerex.color_combine.view.geometry;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * A specialized geometry that exposes a Pie shape and supports operations on its components.
 */
public class Pie2D extends Ellipse2D.Double {
  /**
   * Equals 180 / pi, so pixels divided by a radius become degrees; a 5 pixel gap at radius 100 is
   * about 2.86 degrees.
   */
  private static final double PIXEL_TO_DEGREE = 57.29577951308232;
  
  private final int sliceCount;
  private final int stripeCount;
  private final double sectorExtent;
  private double angleStart;
  private double innerMargin;
  private double outerMargin;
  private double leftGap;
  private double rightGap;
  
  public Pie2D(double x, double y, double w, double h, int sliceCount, int stripeCount) {
    super(x, y, w, h);
    this.sliceCount = sliceCount;
    this.stripeCount = stripeCount;
    // For example, 12 slices give 30 degrees per slice.
    this.sectorExtent = 360.0d / (double) this.sliceCount;
    this.angleStart = 0.0d;
    this.innerMargin = 0d;
    this.outerMargin = 0d;
    this.rightGap = 0d;
    this.leftGap = 0d;
  }
  
  public final int getSliceCount() {
    return this.sliceCount;
  }
  
  public final int getStripeCount() {
    return this.stripeCount;
  }
  
  public final double getSliceExtent() {
    return this.sectorExtent;
  }
  
  public final double getAngleStart() {
    return this.angleStart;
  }
  
  public void setAngleStart(double angle) {
    this.angleStart = angle;
  }
  
  public final double getInnerMargin() {
    return this.innerMargin;
  }
  
  public void setInnerMargin(double margin) {
    this.innerMargin = margin;
  }
  
  public final double getOuterMargin() {
    return this.outerMargin;
  }
  
  public void setOuterMargin(double margin) {
    this.outerMargin = margin;
  }
  
  /**
   * Set the same gap on each side of a slice.
   * @param gap
   */
  public void setSliceGap(double gap) {
    this.leftGap = gap;
    this.rightGap = gap;
  }
  
  public double getSliceGap() {
    return this.leftGap;
  }
  
  /**
   * Return a new ellipse defining the hole of the pie.
   * @return
   */
  public Ellipse2D getInnerEllipse() {
    Ellipse2D.Double l_ellipse = new Ellipse2D.Double();
    final double cx = getCenterX();
    final double cy = getCenterY();
    // The inner margin acts as the hole radius; the ellipse is 2 * innerMargin wide.
    l_ellipse.setFrameFromCenter(cx, cy, cx + this.innerMargin, cy + this.innerMargin);
    return l_ellipse;
  }
  
  /**
   * Return a sector index at the point.
   * @param point
   * @return
   */
  public int sectorAt(final Point2D point) {
    // A sector is the full wedge without margins or gaps; the first match wins, and -1 means no
    // wedge contains the point.
    for (int i = 0; i < sliceCount; i++) {
      Arc2D l_sector = getSector(i);
      if (l_sector.contains(point)) {
        return i;
      }
    }
    return -1;
  }
  
  public int sliceAt(final Point2D point) {
    // Unlike sectorAt, this honors margins and gaps, so points in a gap or the hole return -1.
    for (int i = 0; i < this.sliceCount; i++) {
      Shape l_slice = getSlice(i);
      if (l_slice.contains(point)) {
        return i;
      }
    }
    return -1;
  }
  
  public int stripeAt(final Point2D point) {
    double l_distance = point.distance(getCenterX(), getCenterY());
    // Both ring edges are excluded. Example: width 200, inner 20, outer 10 and 7 stripes give
    // thickness 10, so distance 45 maps to stripe 2.
    if (l_distance > innerMargin && l_distance < this.getWidth() / 2d - this.outerMargin) {
      return (int) ((l_distance - this.innerMargin) / this.getStripeThickness());
    }
    return -1;
  }
  
  /**
   * Given X and Y coordinates calculate a theta angle in degrees measured counter-clockwise from the positive X axis.
   * 
   * <p><blockquote><pre>
   * example:
   * At point (1, 0) theta is 0°. 
   * At point (0, 1) theta is 90°. 
   * At point (-1,0) theta is 180°. 
   * At point (0,-1) theta is 270°.
   * </pre></blockquote>
   * 
   * @param x
   * @param y
   * @return theta
   */
  public static double angleAt(double x, double y) {
    double l_angle = 0;
    
    // atan of |x/y| is measured from the Y axis, so each quadrant maps it back to an angle from
    // positive X; (1, 1) gives 90 - 45 = 45.
    if(y != 0) {
      l_angle = Math.toDegrees(Math.atan(Math.abs(x/y)));
      if(x >= 0 && y >= 0) {   // I section     
        l_angle = 90 - l_angle;
      } else if (x < 0 && y >= 0) { // II section: 
        l_angle += 90;
      } else if (x < 0 && y < 0) { // III section:
        l_angle = 270 - l_angle;
      } else if (x >= 0 && y < 0) { // IV section: 
        l_angle += 270;
      }    
      return l_angle;
    }
    
    // special cases of zero
    l_angle = (x >= 0) ? 0 : 180;
    
    return l_angle;
  }
  
  /** 
   * Return an arc for the slice at index and fixed radius.
   * This geometry is also valid as a slice marker stroke.
   * @param index
   * @return
   */
  public Arc2D getSector (int index) {
    return new Arc2D.Double(this.x, this.y, this.width, this.height, angleStart + sectorExtent * index, sectorExtent, Arc2D.PIE);
  }
  
  /** 
   * Return an arc for the slice at index and fixed radius.
   * This geometry is also valid as a slice marker stroke.
   * @param index
   * @return
   */
  public Arc2D getSector (int index, float angleStart) {
    return new Arc2D.Double(this.x, this.y, this.width, this.height, angleStart + sectorExtent * index, sectorExtent, Arc2D.PIE);
  }
  
  /** 
   * Return an arc for the slice at index and fixed radius.
   * This geometry is also valid as a slice marker stroke.
   * @param index
   * @return
   */
  public Arc2D getInnerSector (int index) {
    // getBounds rounds the hole frame to whole pixels.
    return new Arc2D.Double(this.getInnerEllipse().getBounds(), angleStart + sectorExtent * index, sectorExtent, Arc2D.PIE);
  }
  
  /** 
   * Return an arc for the slice at index and fixed radius.
   * This geometry is also valid as a slice marker stroke.
   * @param index
   * @return
   */
  public Arc2D getInnerSector (int index, double angleStart) {
    return new Arc2D.Double(this.getInnerEllipse().getBounds(), angleStart + sectorExtent * index, sectorExtent, Arc2D.PIE);
  }

  /**
   * Return a slice of a Pie geometry Arc, i.e. a band.
   * @param index
   * @return
   */
  public Shape getSlice(int index) {
    return getSlice(index, this.angleStart);
  }
  
  /**
   * Return a slice of a Pie geometry Arc, i.e. a band.
   * @param index
   * @return
   */
  public Shape getSlice(int index, double angleStart) {
    return getSlice(index, angleStart, 1);
  }
  
  /**
   * Return a band of count slices starting at slice index.
   * @param index
   * @param angleStart
   * @param count
   * @return
   */
  public Shape getSlice(int index, double angleStart, int count) {
    Path2D l_path = new Path2D.Double();
    double l_radiusInner = this.innerMargin;
    double l_radiusOuter = this.getWidth() / 2d - this.outerMargin;
    // The first slice's inner arc and the last slice's outer arc are widened over the slices
    // between them.
    double l_extent = sectorExtent * (count - 1);
    Arc2D l_arcInner = arcAt(index, l_radiusInner, angleStart, true);
    l_arcInner.setAngleExtent(l_arcInner.getAngleExtent() + l_extent);
    Arc2D l_arcOuter = arcAt(index + count - 1, l_radiusOuter, angleStart, false);
    l_arcOuter.setAngleExtent(l_arcOuter.getAngleExtent() - l_extent);
    l_path.moveTo(0, 0);
    // The inner arc runs counter-clockwise and the outer arc clockwise, so joining them and
    // closing yields a single band outline.
    l_path.append(l_arcInner, false);
    l_path.append(l_arcOuter, true);
    l_path.closePath();
    return l_path;
  }
  
  /**
   * Return an individual stripe thickness.
   * @return stripe thickness
   */
  public double getStripeThickness() {
    // Only the width is used, so the pie is treated as a circle whose height is ignored.
    return ((this.getWidth() / 2d) - this.innerMargin - this.outerMargin) / this.stripeCount;
  }
  
  public Shape getStripe(int sliceIndex, int stripeIndex) {
    Path2D.Double l_stripe = new Path2D.Double();

    double l_step = this.getStripeThickness();
    
    double l_radiusInner = this.innerMargin + l_step * stripeIndex;
    double l_radiusOuter = this.innerMargin + l_step * (stripeIndex + 1);
    Arc2D l_arcInner = arcAt(sliceIndex, l_radiusInner, this.angleStart, true);
    Arc2D l_arcOuter = arcAt(sliceIndex, l_radiusOuter, this.angleStart, false);
    
    l_stripe.moveTo(0, 0);
    l_stripe.append(l_arcInner, false);
    l_stripe.append(l_arcOuter, true);
    l_stripe.closePath();
    
    return l_stripe;
  }
  
  public Point2D getStripeCP(int sectorIndex, int stripeIndex) {
    Point2D l_pnt = null; 
    double cx = getCenterX();
    double cy = getCenterY();
    double l_theta = this.angleStart + (sectorIndex + 0.5d) * sectorExtent;
    // Rotating by the negative angle matches the Arc2D convention, where angles grow
    // counter-clockwise on a screen whose Y axis points down.
    AffineTransform l_tx = AffineTransform.getRotateInstance(Math.toRadians(-l_theta), cx, cy);
    // The point sits at the middle of the stripe radially and of the sector angularly; with 12
    // slices, sector 0 is at 15 degrees.
    double l_dx = this.innerMargin + this.getStripeThickness() * (stripeIndex + 0.5d);
    l_pnt = l_tx.transform(new Point2D.Double(cx + l_dx, cy), null);
    return l_pnt;
  }
  
  /**
   * Return an open arc across the sector at a fraction of the stripe's thickness, e.g. 0.5 runs
   * along the stripe's middle.
   * @param sectorIndex
   * @param stripeIndex
   * @param fraction
   * @param angleStart
   * @return
   */
  public Arc2D getStripeArc(int sectorIndex, int stripeIndex, float fraction, double angleStart) {
    double l_radius = this.innerMargin + this.getStripeThickness() * (stripeIndex + fraction);
    // Clockwise, so text laid along the arc reads upright at the top of the pie.
    return arcAt(sectorIndex, l_radius, angleStart, false);
  }
  
  public Arc2D getStripeArc(int sectorIndex, int stripeIndex, float fraction) {
    return getStripeArc(sectorIndex, stripeIndex, fraction, this.angleStart);
  }
  
  public Arc2D getSliceOuterArc(int index) {
    double l_radius = this.getWidth() / 2d - this.outerMargin;
    Arc2D l_arc = arcAt(index, l_radius, this.angleStart, true);
    return l_arc;
  }
  
  public Arc2D getSliceInnerArc(int index) {
    double l_radius = this.innerMargin;
    Arc2D l_arc = arcAt(index, l_radius, this.angleStart, true);
    return l_arc;
  }

  protected Arc2D arcAt(int index, double r, double angleStart, boolean counterClockwise) {
    // Gaps are converted to degrees at this radius, so they stay constant in pixels; larger radii
    // get smaller angles.
    double l_leftGap = this.leftGap  * (PIXEL_TO_DEGREE / r);
    double l_rightGap = this.rightGap * (PIXEL_TO_DEGREE / r);
    double l_angleStart = angleStart + sectorExtent * index;
    double l_start, l_extent;
    if(counterClockwise) {
       l_start = l_angleStart + l_rightGap; 
      l_extent = sectorExtent - (l_leftGap + l_rightGap);
    } else {
       // The clockwise arc starts at the far end of the slice and uses a negative extent, so the
       // path can continue from the inner arc.
       l_start = l_angleStart + sectorExtent - l_leftGap; 
      l_extent = -(sectorExtent - (l_leftGap + l_rightGap));
    }
    Arc2D l_arc = new Arc2D.Double(getCenterX()-r, getCenterY()-r, r*2d, r*2d, l_start, l_extent, Arc2D.OPEN);
    return l_arc;
  }
}
