package com.zalnerex.colorwheel_harmony.document.io.txt_paint_net;

import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

/**
 * A paint net color plate file document class.
 * <p>A user may save the current color palette document
 * and open it later at any time.</p>
 *
 * @see com.zalnerex.mdi.AbstractDocument AbstractDocument
 */
public class PaintNETPaletteFile extends AbstractColorDocument {

    /**
     * Default document name, passed to the base constructor. The Paint.NET format has no name
     * line.
     */
    private static final String GENERIC_DOCUMENT_NAME = "Paint.NET Palette";

    /**
     * Constructor.
     */
    public PaintNETPaletteFile() {

        // TXTReader casts the target document to this class.
        super(
                GENERIC_DOCUMENT_NAME,
                null,
                true);
    }
}
