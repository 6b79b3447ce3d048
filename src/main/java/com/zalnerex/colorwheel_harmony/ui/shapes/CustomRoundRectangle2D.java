package com.zalnerex.colorwheel_harmony.ui.shapes;

import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;

/**
 * A round rectangle Shape is customizable. This modification allows particular
 * corners of the rounded rectangle to remain sharp.
 * <p/>
 */
@SuppressWarnings("serial")
public class CustomRoundRectangle2D extends Path2D.Double {

  /**
   * Modified constructor that allows to choose which corners are rounded.
   * Constructs a new round rectangle using a Path2D object.
   *
   * @param x
   * @param y
   * @param w
   * @param h
   * @param arcw the arc width (same as in RoundRectangle2D)
   * @param arch the arc height (same as in RoundRectangle2D)
   * @param ul   parameter that decides if the upper left corner is rounded or not
   * @param ur   parameter that decides if the upper right corner is rounded or not
   * @param br   parameter that decides if the bottom right corner is rounded or not
   * @param bl   parameter that decides if the bottom left is rounded or not
   */
  public CustomRoundRectangle2D(final double x, final double y, final double w,
                                final double h,
                                final double arcw, final double arch,
                                final boolean ul, final boolean ur,
                                final boolean br, final boolean bl) {
    // Draw arc of radius arcw and arch at upper-right corner (if rounded)
    if (ur) {
      // Each corner arc sits in an arcw by arch box, so the corner radius is half of each, as in
      // RoundRectangle2D. For example, arcw 10 gives a 5-pixel radius. Angles run
      // counter-clockwise from 3 o'clock, so 0 to 90 goes from the right edge up to the top edge.
      Arc2D.Double arcUR = new Arc2D.Double(x + w - arcw, y, arcw, arch, 0.0, 90.0, Arc2D.OPEN);
      // With false, this arc starts the subpath; every later corner is joined to it by a straight
      // edge.
      this.append(arcUR, false);
    } else {
      this.moveTo(x + w, y);
    }

    // Draw arc of radius arcw and arch at upper-left corner (if rounded)
    if (ul) {
      // The corners must stay in this counter-clockwise order (UR, UL, BL, BR) so that each
      // connecting line forms one side of the rectangle.
      Arc2D.Double arcUL = new Arc2D.Double(x, y, arcw, arch, 90.0, 90.0, Arc2D.OPEN);
      this.append(arcUL, true);
    } else {
      this.lineTo(x, y);
    }

    // Draw arc of radius arcw and arch at bottom-left corner (if rounded)
    if (bl) {
      Arc2D.Double arcBL = new Arc2D.Double(x, y + h - arch, arcw, arch, 180.0, 90.0, Arc2D.OPEN);
      this.append(arcBL, true);
    } else {
      this.lineTo(x, y + h);
    }

    // Draw arc of radius arcw and arch at bottom-right corner (if rounded)
    if (br) {
      Arc2D.Double arcBR = new Arc2D.Double(x + w - arcw, y + h - arch, arcw, arch, 270.0, 90.0,
          Arc2D.OPEN);
      this.append(arcBR, true);
    } else {
      this.lineTo(x + w, y + h);
    }
    // Draws the right edge back to the starting point at the upper-right corner.
    this.closePath();
  }
}
