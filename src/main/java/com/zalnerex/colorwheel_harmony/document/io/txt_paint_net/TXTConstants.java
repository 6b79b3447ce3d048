package com.zalnerex.colorwheel_harmony.document.io.txt_paint_net;

/**
 * PAINT.NET TXT Palette file format constants.
 * <p>The fields of this interface contain various constants related
 * to GIMP Palette file format.</p>
 */
interface TXTConstants {

    /**
     * New line character.
     */
    String NEW_LINE = "\n";

    /**
     * GIMP Palette file signature
     */
    String STR_SIGNATURE = "GIMP Palette";

    /**
     * GIMP Palette file name header.
     */
    String STR_NAME = "Name:";

    /**
     * GIMP Palette file columns header.
     */
    String STR_COLUMNS = "Columns:";

    /**
     * GIMP Palette file beginning of the color palette list marker.
     */
    String STR_PALETTE_SIGN = "#";

    /**
     * GIMP Palette file name line pattern.
     */
    String FORMAT_NAME_PATTERN = "Name: {0}";

    /**
     * GIMP Palette file columns line pattern.
     * <p/>
     * Number of the columns doesn't matter in our case.
     */
    String FORMAT_COLUMNS_PATTERN = "Columns: {0}";
}
