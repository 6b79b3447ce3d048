/*
 * Grid of two rows and four columns, eight cells indexed row by row; NAME is its identifying key.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.layout;

import java.awt.Dimension;
import java.awt.Insets;

public class Default2x4LayoutManager extends GridCellLayoutManager {

    public static final String NAME = "color_palette_layout.default_2r4c";

    public Default2x4LayoutManager(Dimension cellSize, Insets cellInsets,
            int gap) {
        super(2, 4, cellSize, cellInsets, gap);
    }

}
