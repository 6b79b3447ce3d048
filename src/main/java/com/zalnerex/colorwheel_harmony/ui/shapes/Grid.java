/*
 * Divides a width by height area into a rows by columns array of equal cell rectangles, spaced by
 * per-cell insets and padded by an outer border plus room for an outline stroke. setSize,
 * setInsets and setOutlineStrokeWidth each re-run layout, which rebuilds the cached cell
 * rectangles; setCellInsets does not, so a later one of those calls is needed for it to take
 * effect. The bounds and hit-test queries read the cached cells, so a layout must have run first.
 * getPreferredSize works in the other direction, from a preferred cell size to a total size.
 */
package com.zalnerex.colorwheel_harmony.ui.shapes;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public class Grid {

  private static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

  protected final int rows;
  protected final int columns;

  /**
   * Stored row-major, so the cell at row r and column c sits at r * columns + c; the entries are
   * filled only by layout.
   */
  protected final Rectangle[] cellBounds;

  private Insets cellInsets;
  private int width;
  private int height;

  private Insets border;
  private Dimension cellPreferredSize;
  private Dimension cellSize;

  /**
   * The default width of 1 gives a stroke overlay of 0, so no extra padding is reserved.
   */
  private float outlineStrokeWidth;

  public Grid(int rows, int columns) {
    this.rows = rows;
    this.columns = columns;
    this.cellBounds = new Rectangle[this.rows * this.columns];
    this.cellInsets = NO_INSETS;
    this.border = NO_INSETS;
    this.cellPreferredSize = null;
    this.height = 0;
    this.width = 0;
    this.outlineStrokeWidth = 1.0F;
    this.cellSize = null;
  }

  public void setCellInsets(Insets insets) {
    // The copy keeps later changes to the caller's Insets from reaching the grid.
    this.cellInsets = (Insets) insets.clone();
  }

  public void setOutlineStrokeWidth(final float strokeWidth) {
    this.outlineStrokeWidth = strokeWidth;
    layout();
  }

  public int getCellCount() {
    return rows * columns;
  }

  public void setInsets(final Insets insets) {
    this.border = (Insets) insets.clone();
    layout();
  }

  public void setCellPreferredSize(int width, int height) {
    this.cellPreferredSize = new Dimension(width, height);
  }

  /**
   * Needs setCellPreferredSize first. Example: 2 columns of width 50, cell insets left plus right
   * of 4 and grid insets left plus right of 6 give 50*2 + 4*1 + 6 = 110.
   */
  public Dimension getPreferredSize() {
    Insets l_insets = estimateGridInsets();
    int l_width = cellPreferredSize.width * columns +
        (cellInsets.left + cellInsets.right) * (columns - 1) +
        l_insets.left + l_insets.right;
    int l_height = cellPreferredSize.height * rows +
        (cellInsets.top + cellInsets.bottom) * (rows - 1) +
        l_insets.top + l_insets.bottom;
    return new Dimension(l_width, l_height);
  }

  public int getWidth() {
    return this.width;
  }

  public int getHeight() {
    return this.height;
  }

  public Dimension getSize() {
    return new Dimension(this.width, this.height);
  }

  public void setSize(final int width, final int height) {
    this.width = width;
    this.height = height;
    layout();
  }

  protected final int getStrokeOverlay() {
    return getStrokeOverlay(this.outlineStrokeWidth);
  }

  public Dimension getCellSize() {
    return this.cellSize;
  }

  protected Insets estimateGridInsets() {
    final int l_overlay = getStrokeOverlay();
    // Each side takes the larger of the cell inset and the stroke overlay, then adds the border.
    // Example: cell top 1, stroke width 4 (overlay 2) and border top 3 give 5.
    Insets l_insets = new Insets(
        this.border.top + (cellInsets.top > l_overlay ? cellInsets.top : l_overlay),
        this.border.left + (cellInsets.left > l_overlay ? cellInsets.left : l_overlay),
        this.border.bottom + (cellInsets.bottom > l_overlay ? cellInsets.bottom : l_overlay),
        this.border.right + (cellInsets.right > l_overlay ? cellInsets.right : l_overlay));
    return l_insets;
  }

  protected void layout() {
    final Insets l_insets = estimateGridInsets();
    // What remains for the cells themselves after the outer insets and the gaps between
    // neighbouring cells.
    final int l_width = this.width - (l_insets.left + l_insets.right) -
        (this.cellInsets.left + this.cellInsets.right) * (columns - 1);
    final int l_height = this.height - (l_insets.top + l_insets.bottom) -
        (this.cellInsets.top + this.cellInsets.bottom) * (rows - 1);
    // Integer division drops the remainder. Example: 103 pixels over 2 columns gives 51 each,
    // leaving 1 pixel unused at the right.
    final int l_cellWidth = l_width / columns;
    final int l_cellHeight = l_height / rows;
    this.cellSize = new Dimension(l_cellWidth, l_cellHeight);
    int l_index;
    int l_x;
    int l_y;
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < columns; c++) {
        l_index = indexOf(r, c);
        // Each column steps right by the cell width plus the combined left and right inset gap.
        l_x = l_insets.left +
            (this.cellInsets.left + this.cellInsets.right + l_cellWidth) * c;
        l_y = l_insets.top +
            (this.cellInsets.top + this.cellInsets.bottom + l_cellHeight) * r;
        this.cellBounds[l_index] = new Rectangle(l_x, l_y, l_cellWidth, l_cellHeight);
      }
    }
  }

  public Rectangle getBounds() {
    // The grid's extent runs from the first cell's top-left corner to the last cell's bottom-right
    // corner.
    Rectangle l_cell0 = getCellBounds(0);
    Rectangle l_cellN = getCellBounds(getCellCount() - 1);
    int l_x = l_cell0.x;
    int l_y = l_cell0.y;
    int l_width = l_cellN.x + l_cellN.width - l_x;
    int l_height = l_cellN.y + l_cellN.height - l_y;
    Rectangle l_rect = new Rectangle(l_x, l_y, l_width, l_height);
    return l_rect;
  }

  public Rectangle getBoundsOutline() {
    Rectangle l_bounds = getBounds();
    // Grows the bounds by the overlay on every side so the outline stroke fits around the cells.
    int l_overlay = getStrokeOverlay();
    return new Rectangle(
        l_bounds.x - l_overlay,
        l_bounds.y - l_overlay,
        l_bounds.width + 2 * l_overlay,
        l_bounds.height + 2 * l_overlay);
  }

  public Rectangle getCellBounds(int index) {
    // Returns a copy so callers cannot move the cached cell.
    return (Rectangle) this.cellBounds[index].clone();
  }

  /**
   * Returns index of the cell at the specified point, or -1 if there's no such cell.
   *
   * @param pnt
   * @return
   */
  public int cellAt(Point pnt) {
    int i = 0;
    // Scans in index order and returns the first cell that contains the point.
    while (i < getCellCount()) {
      if (getCellBounds(i).contains(pnt)) {
        return i;
      }
      i++;
    }
    return -1;
  }

  public int indexOf(int row, int column) {
    return row * columns + column;
  }

  /**
   * Half of the stroke width beyond one pixel, rounded up. Width 4 gives 1.5, which becomes 2.
   * Width 3 gives exactly 1. Width 1 or less gives 0.
   */
  public static int getStrokeOverlay(final float strokeWidth) {
    final float l_overlay = (strokeWidth - 1.0f) / 2.0f;
    return l_overlay - (int) l_overlay > 0.0f ?
        Math.round(l_overlay + 0.5f) :
        (int) l_overlay;
  }


}
