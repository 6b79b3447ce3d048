package com.zalnerex.colorwheel_harmony.document.io.txt_paint_net;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.DocumentWriter;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * PAINT.NET Palette File format writer class.
 * <p/>
 * This class can write PAINT.NET Palette (*.txt) files.
 */
public class TXTWriter implements DocumentWriter, TXTConstants {

    /** Write instructions name. */
    private static final String NAME = "colorwheel_harmony.document_writer.paint_net.txt";
    /** PAINT.NET header. */
    private static final String STR_HEADER = "; Paint.NET Palette File";
    /** Write instructions version. */
    private static final String VERSION = "A";
    /** Write instructions revision. */
    private static final int REVISION = 0;

    /** Palette format. */
    private final TXTColorPaletteEntryFormat paletteFormat =
            new TXTColorPaletteEntryFormat();

    /**
     * Returns version.
     * @return Version.
     */
    public String getVersion() {
        return VERSION;
    }

    /**
     * Returns revision.
     * @return Revision.
     */
    public int getRevision() {
        return REVISION;
    }

    /**
     * Writes Paint.NET Palette file.
     * @param document Document.
     * @param stream Stream.
     * @throws IOException I/O exception.
     */
    public void write(AbstractDocument document,  OutputStream stream)
            throws IOException {

        // Color palette.
        ColorPalette l_palette = ((AbstractColorDocument)document).getColorPalette();

        // Paint.NET TXT file text.
        String l_buffer = STR_HEADER + NEW_LINE;

        // Add each color to the entry.
        for (int i = 0; i < l_palette.size(); i++) {
            Color l_color = l_palette.get(i);
            // Null slots are skipped, so the file can hold fewer colors than the palette.
            if (l_color != null) {
                // Append color.
                l_buffer += paletteFormat.format(
                        new TXTColorPaletteEntry(l_color)) + NEW_LINE;
            }
        }

        // The platform default charset is used, matching TXTReader.
        BufferedWriter l_bw =
                new BufferedWriter(new OutputStreamWriter(stream));
        l_bw.write(l_buffer);
        // Closing the writer also closes the caller's stream.
        l_bw.close();
    }

    /**
     * Returns string representation of the object.
     * @return String representation of the object.
     */
    public String toString() {
        return NAME+" version='"+VERSION+"' revision="+REVISION;
    }
}
