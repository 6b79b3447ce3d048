package com.zalnerex.color_combine.view;

import com.zalnerex.color_combine.model.ColorPalette;

import java.awt.event.ItemListener;

import javax.swing.event.ChangeListener;

/**
 * Color palette preview, an interface for updating data to user interface. It also hears the
 * palette's change and item events.
 *
 */
@SuppressWarnings("unused")
public interface ColorPalettePreview
        extends ChangeListener, ItemListener {
    /**
     * Configures preview object for using it as a color palette.
     */
    void setColorPalette(ColorPalette model);
}
