/*
 * Splits the container into three unequal cells. Cell 0 is the left 60% of the width at full
 * height. The remaining right column is split into cell 1, the top 70% of the height, and cell 2,
 * the rest below it. The preferred size is computed as if the cells formed four columns and two
 * rows of the configured cell size.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.layout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class Designer60x30x10LayoutManager extends AbstractCellLayoutManager {

    public static final String NAME = "color_palette_layout.artistic_60x30x10";

    protected Dimension cellSize;
    protected Insets cellInsets;

    public Designer60x30x10LayoutManager(Dimension cellSize, Insets cellInsets, int gap) {
        super(3);
        this.cellSize = cellSize;
        this.cellInsets = cellInsets;
    }

    @Override
    public boolean isEqualShapes() {
        return false;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets l_insets = parent.getInsets();
        // Example: cellSize 40x30, cell insets 2 on every side, no container insets gives (44*4)
        // by (34*2) = 176x68.
        int l_width = (cellSize.width + cellInsets.left + cellInsets.right) * 4 + l_insets.left + l_insets.right;
        int l_height = (cellSize.height + cellInsets.top + cellInsets.bottom) * 2 + l_insets.top + l_insets.bottom;
        return new Dimension(l_width, l_height);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets l_insets = parent.getInsets();
        Dimension l_size = parent.getSize();
        Rectangle2D l_inside = new Rectangle(       // all sub-rectangles inside that and have to fill the parent dimension
                l_insets.left,                      // Xposition
                l_insets.top,                       // Yposition
                l_size.width - l_insets.left - l_insets.right - 1,  // inside width
                l_size.height - l_insets.top - l_insets.bottom - 1  // inside height
        );
        // Example: parent 201x101 with no insets gives an inside area of 200x100, l_divx = 120 and
        // l_divy = 70.
        int l_divx = (int)(l_inside.getWidth() * 0.6f);             // width of the first rectangle
        int l_divy = (int)(l_inside.getHeight() * 0.7f);            // height of the top right rectangle
        int l_x = (int)(l_inside.getX() + cellInsets.left);         // Xposition
        int l_y = (int)(l_inside.getY() + cellInsets.top);          // Yposition
        int l_width = l_divx - (cellInsets.left + cellInsets.right);// width of the first rectangle
        int l_height = (int)(l_inside.getHeight() - (cellInsets.top + cellInsets.bottom));
        // With cell insets of 2 on every side in that example, cell 0 is (2,2,116,96).
        setCellBounds(0, new Rectangle(l_x, l_y, l_width, l_height));

        l_x = (int)(l_inside.getX() + (l_divx + cellInsets.left));  // Xposition
        l_y = (int)(l_inside.getY() + cellInsets.top);              // Yposition
        l_width = (int)(l_inside.getWidth() - l_divx - (cellInsets.left + cellInsets.right));
        l_height = l_divy - (cellInsets.top + cellInsets.bottom);
        // Same example: cell 1 is (122,2,76,66), right of the 60% split and above the 70% split.
        setCellBounds(1, new Rectangle(l_x, l_y, l_width, l_height));

        l_x = (int)(l_inside.getX() + (l_divx + cellInsets.left));  // Xposition
        l_y = (int)(l_inside.getY() + (l_divy + cellInsets.top));   // Yposition
        l_width = (int)(l_inside.getWidth() - l_divx - (cellInsets.left + cellInsets.right));
        l_height = (int)(l_inside.getHeight() - l_divy - (cellInsets.top + cellInsets.bottom));
        // Same example: cell 2 is (122,72,76,26), filling what lies below cell 1.
        setCellBounds(2, new Rectangle(l_x, l_y, l_width, l_height));
    }

}
