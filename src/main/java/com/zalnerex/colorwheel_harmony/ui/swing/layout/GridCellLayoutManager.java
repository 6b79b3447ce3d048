/*
 * Lays out rows times columns equal cells, indexed row by row, filling the parent. The preferred
 * size is built from the preferred cell size, while each layout pass recomputes the actual cell
 * size from the parent's bounds. It stores each cell's rectangle and a shape made by
 * createCellShape, which a subclass can override. The cell size and insets are cloned, so later
 * changes to the caller's objects do not affect this manager.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.layout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class GridCellLayoutManager extends AbstractCellLayoutManager {

    protected final int columnCount;
    protected final int rowCount;
    protected Dimension preferredCellSize;
    protected Dimension cellSize;
    protected Insets cellInsets;
    protected final int gap;
    private final Shape[] cellShapes;

    public GridCellLayoutManager(int rows, int columns, Dimension preferredCellSize,
            Insets cellInsets, float gap) {
        super(rows * columns);
        this.columnCount = columns;
        this.rowCount = rows;
        // cellSize starts out as the preferred size and is replaced by the computed size on each
        // layout.
        this.cellSize = this.preferredCellSize = (Dimension)preferredCellSize.clone();
        this.cellInsets = (Insets)cellInsets.clone();
        cellShapes = new Shape[cellCount];
        // A fractional gap is rounded up, e.g. 2.3 gives round(2.8) = 3, and a whole gap such as
        // 2.0 stays 2.
        this.gap = gap - (int) gap > 0 ? Math.round(gap + 0.5F) : (int) gap;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public boolean isEqualShapes() {
        return true;
    }

    @Override
    public Shape getCellShape(int i) {
        // Null until the first layout pass.
        return cellShapes[i];
    }

    @Override
    public Shape getLayoutShape() {
        return null;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets l_insets = parent.getInsets();
        // Each cell with its own insets, times the count, plus the container insets and the gap on
        // both sides.
        int l_width = (preferredCellSize.width + cellInsets.left + cellInsets.right) *
                columnCount + l_insets.left + l_insets.right + gap * 2;
        int l_height = (preferredCellSize.height + cellInsets.top + cellInsets.bottom) *
                rowCount + l_insets.top + l_insets.bottom + gap * 2;
        return new Dimension(l_width, l_height);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets l_insets = parent.getInsets();
        Rectangle2D l_bounds = parent.getBounds();
        // Example: width 200, gap 3, no container insets, cell insets 2+2, 4 columns gives
        // (200-6-16)/4 = 44.5, truncated to 44; the leftover pixels stay at the right.
        int l_cellWidth = (int) ((l_bounds.getWidth() - gap * 2 - (l_insets.left + l_insets.right) -
                (cellInsets.left + cellInsets.right) * columnCount) / columnCount);
        int l_cellHeight = (int) ((l_bounds.getHeight() - gap * 2 - (l_insets.top + l_insets.bottom) -
                (cellInsets.top + cellInsets.bottom) * rowCount) / rowCount);
        cellSize = new Dimension(l_cellWidth, l_cellHeight);
        for(int r = 0; r < rowCount; r++) {
            for(int c = 0; c < columnCount; c++) {
                int l_index = r * columnCount + c;
                // Column c's x adds the left insets of c+1 cells and the right inset plus width of
                // the c cells before it, e.g. column 2 gives 3+2*3+46*2 = 101.
                int l_x = gap + l_insets.left + cellInsets.left * (c + 1) + (cellInsets.right + l_cellWidth) * c;
                int l_y = gap + l_insets.top + cellInsets.top * (r + 1) + (cellInsets.bottom + l_cellHeight) * r;
                l_bounds = new Rectangle2D.Double(l_x, l_y, l_cellWidth, l_cellHeight);
                cellBounds[l_index] = l_bounds;
                // Shape is built from the same bounds, and a subclass hook can return a
                // non-rectangular shape.
                cellShapes[l_index] = createCellShape(l_index, l_bounds);
            }
        }
    }

    // override this method in your subclass if you need some specific
    // shape of cell
    protected Shape createCellShape(int i, Rectangle2D bounds) {
        // The default copies the bounds into a new rectangle, so the stored shape is a separate
        // object from the cellBounds entry.
        Rectangle2D l_shape = new Rectangle2D.Double();
        l_shape.setRect(bounds);
        return l_shape;
    }

}
