/*
 * Base for layouts that divide a container into a fixed number of cells. A subclass computes each
 * cell's rectangle in layoutContainer and stores it through setCellBounds. The getters and cellAt
 * then read that array. Components are not tracked, and the minimum size is the preferred size.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public abstract class AbstractCellLayoutManager implements CellLayoutManager {

    protected final int cellCount;
    protected final Rectangle2D[] cellBounds;

    protected AbstractCellLayoutManager(int numCells) {
        cellCount = numCells;
        // Entries stay null until the subclass's layoutContainer stores them.
        cellBounds = new Rectangle2D[cellCount];
    }

    @Override
    public int getCellCount() {
        return cellCount;
    }

    @Override
    public Rectangle2D getCellBounds(int index) {
        return cellBounds[index];
    }

    protected void setCellBounds(int index, Rectangle2D bounds) {
        cellBounds[index] = bounds;
    }

    @Override
    public Shape getCellShape(int index) {
        // By default a cell's shape is its bounds rectangle itself.
        return cellBounds[index];
    }

    @Override
    public Shape getLayoutShape() {
        return null;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public int cellAt(Point pnt) {
        // Returns the first cell, in index order, whose bounds contain the point, or -1 if none
        // does. It needs every bound to have been set by a layout pass first.
        for(int i = 0; i < getCellCount(); i++) {
            if(getCellBounds(i).contains(pnt)) {
                return i;
            }
        }
        return -1;
    }

}
