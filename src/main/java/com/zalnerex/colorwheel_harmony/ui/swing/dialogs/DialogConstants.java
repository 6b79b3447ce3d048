package com.zalnerex.colorwheel_harmony.ui.swing.dialogs;

/**
 * This interface provides the legacy constants
 * accessory to all application dialog classes.
 */
interface DialogConstants {
    /**
     * A string table caption for 'OK' buttons
     */
    static final String BUTTON_OK_CAPTION = "dialog.button.ok";
    /**
     * A string table caption for 'Cancel' buttons
     */
    static final String BUTTON_CANCEL_CAPTION = "dialog.button.cancel";
    /**
     * A string table caption for 'Close' buttons
     */
    static final String BUTTON_CLOSE_CAPTION = "dialog.button.close";
}
