package com.zalnerex.color_combine.controller;

import com.zalnerex.color_combine.model.ColorPalette;

/**
 * Color scheme preview controller, an interface for updating data to user interface.
 *
 */
@SuppressWarnings("unused")
public interface ColorSchemePreviewController {
    /**
     * Configures preview object for using it as a color palette.
     */
    void setPalette(ColorPalette model);
}
