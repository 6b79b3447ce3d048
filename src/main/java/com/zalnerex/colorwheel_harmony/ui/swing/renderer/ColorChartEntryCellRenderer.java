package com.zalnerex.colorwheel_harmony.ui.swing.renderer;

import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.colorwheel_harmony.ui.swing.components.JxSimpleColorCard;
import com.zalnerex.colorwheel_harmony.ui.swing.model.ColorCardModel;
import com.zalnerex.colorwheel_harmony.ui.swing.model.ColorChartEntryColorCardModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A ListCellRenderer to display color chip, color name for ColorChartEntry object
 */
public class ColorChartEntryCellRenderer implements ListCellRenderer {

    /**
     * The component currently used as a renderer.
     */
    private final JxSimpleColorCard component;

    /**
     * One card instance is reused for every row, so each call must reset every property it sets.
     * Opaque is required, or the background set per row would not be painted.
     */
    public ColorChartEntryCellRenderer() {

        component = new JxSimpleColorCard();
        component.setOpaque(true);
        component.setColorCardHeadingEnabled(false);


    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {

        // The value must be a ColorChartEntry, or this cast throws ClassCastException. A new model
        // wraps the entry on every call.
        ColorChartEntry l_entry = (ColorChartEntry) value;
        ColorCardModel l_model = new ColorChartEntryColorCardModel(l_entry);

        // The border is rebuilt on each call. From outside in, it has 5 px in the list background,
        // 1 px of gray, then 4 px of empty space. That gives 10 px on the top, left and right, and
        // 6 px on the bottom.
        component.setBorder(createBorder(list, isSelected));
        component.setModel(l_model);

        /* Paint the background according to selection */
        Color l_background;
        Color l_foreground;

        // check if this cell represents the current DnD drop location
        JList.DropLocation dropLocation = list.getDropLocation();
        // Only an "on item" drop target is highlighted, not an insert position between rows. The
        // drop highlight takes precedence over selection.
        if (dropLocation != null
                && !dropLocation.isInsert()
                && dropLocation.getIndex() == index) {

            l_background = Color.BLUE;
            l_foreground = Color.WHITE;

            // check if this cell is selected
        } else if (isSelected) {

            l_background = Color.GRAY;
            l_foreground = Color.WHITE;

            // unselected, and not the DnD drop location
        } else {
            l_background = Color.WHITE;
            l_foreground = Color.BLACK;
        };

        component.setBackground(l_background);
        component.setForeground(l_foreground);

        return component;
    }

    private Border createBorder(JList list, boolean selected) {

        final int OUTER_INSET = 5;
        final Insets INNER_INSETS = new Insets(4, 4, 0, 4);

        /* Let's add some space around the swatch */
        Border l_border;
        // A null list falls back to a white outer ring.
        Color l_color = (list != null ? list.getBackground() : Color.white);

        /* Outer border is the non-highlighting background color and insets*/
        CompoundBorder l_spacer = new CompoundBorder(
                BorderFactory.createLineBorder(l_color, OUTER_INSET),
                BorderFactory.createLineBorder(Color.gray));

        /* complete border adds some inner space around the swatch. */
        l_border = new CompoundBorder(l_spacer, BorderFactory.createEmptyBorder(INNER_INSETS.top, INNER_INSETS.left, INNER_INSETS.bottom, INNER_INSETS.right));
        return l_border;
    }

}
