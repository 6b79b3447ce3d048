/*
 * Layout manager that also exposes its cells by index: their bounds and shapes, whether all shapes
 * match, and which cell contains a point.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.layout;

import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public interface CellLayoutManager extends LayoutManager {

    int getCellCount();
    Rectangle2D getCellBounds(int index);
    boolean isEqualShapes();
    Shape getCellShape(int index);
    Shape getLayoutShape();
    int cellAt(Point pnt);

}
