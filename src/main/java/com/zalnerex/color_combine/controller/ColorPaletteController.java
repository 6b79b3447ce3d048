package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.controller.interfaces.ColorController;
import com.zalnerex.color_combine.model.ColorPalette;

import java.awt.Color;
import java.awt.ItemSelectable;

import javax.swing.event.ChangeListener;

/**
 * Color palette controller.
 */
public interface ColorPaletteController
        extends ItemSelectable, ColorController {
    /**
     * Sets the palette model.
     *
     * @param model The palette model to set.
     */
    void setModel(ColorPalette model);

    /**
     * Gets the model in use.
     *
     * @return The model in use.
     */
    ColorPalette getModel();

    /**
     * Sets the color into the specified palette cell.
     *
     * @param index The index of the cell.
     * @param color The color to set.
     */
    void setColor(int index, Color color);

    /**
     * Selects the palette item.
     *
     * @param selectedIndex The index of the palette item to select.
     */
    void setSelectedIndex(int selectedIndex);

    /**
     * Gets the current palette item selection index.
     *
     * @return The current palette item selection index.
     */
    int getSelectedIndex();

    /**
     * Sets the label text for the palette item.
     *
     * @param index The index of the palette item.
     * @param text  The label text for the palette item.
     */
    void setLabel(int index, String text);

    /**
     * Updates data to current model.
     *
     * @param model The model to use for update.
     */
    void update(ColorPalette model);

    /**
     * Adds change listener.
     *
     * @param listener The listener to add.
     */
    void addChangeListener(ChangeListener listener);

    /**
     * Removes change listener.
     *
     * @param listener The listener to remove.
     */
    void removeChangeListener(ChangeListener listener);
}
