package com.zalnerex.colorwheel_harmony.document.io.gpl_gimp;

import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

/**
 * A color plate file document class.
 * <p>A user may save the current color palette document
 * and open it later at any time.</p>
 *
 * @see com.zalnerex.mdi.AbstractDocument AbstractDocument
 */
public class GIMPPaletteFile extends AbstractColorDocument {

    /**
     * Default document name, passed to the base constructor. GPLReader later replaces it with the
     * value of the file's "Name:" line.
     */
    private static final String GENERIC_DOCUMENT_NAME = "GIMP Palette";

    /**
     * Constructor.
     */
    public GIMPPaletteFile() {

        // The reader casts the target document to this class, so only this type can receive a
        // parsed GIMP palette.
        super(
                GENERIC_DOCUMENT_NAME,
                null,
                true);
    }
}
