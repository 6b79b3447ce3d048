package com.zalnerex.colorwheel_harmony.document.io.gpl_gimp;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.colorwheel_harmony.model.ColorDetails;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.DocumentWriter;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;

/**
 * GIMP Palette File format writer class.
 * <p/>
 * This class can write GIMP Palette (*.gpl) files.
 */
public class GPLWriter implements DocumentWriter, GPLConstants {

    /** Write instructions name. */
    private static final String NAME = "colorwheel_harmony.document_writer.gimp.gpl";
    /** Write instructions version. */
    private static final String VERSION = "A";
    /** Write instructions revision. */
    private static final int REVISION = 0;

    /** Palette format. */
    private final GPLColorPaletteEntryFormat paletteFormat =
            new GPLColorPaletteEntryFormat();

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
     * Writes GIMP Palette file.
     * @param document Document.
     * @param stream Stream.
     * @throws IOException I/O exception.
     */
    public void write(AbstractDocument document,  OutputStream stream)
            throws IOException {

        // GIMP Palette file text.
        String l_buffer = STR_SIGNATURE + NEW_LINE;
        // Color palette.
        ColorPalette l_palette = ((AbstractColorDocument)document).getColorPalette();
        // Number of output columns (they're meaningless).
        int l_columns = 4;

        // Add name.
        l_buffer += MessageFormat.format(FORMAT_NAME_PATTERN,document.getName()) +
                NEW_LINE;

        // Add columns number.
        l_buffer += MessageFormat.format(FORMAT_COLUMNS_PATTERN,Integer.toString(l_columns)) +
                NEW_LINE;
        // Add color palette marker.
        l_buffer += STR_PALETTE_SIGN +
                NEW_LINE;

        // Add each color to the entry.
        for (int i = 0; i < l_palette.size(); i++) {
            // Null slots in the palette are skipped, so the written file can have fewer entries
            // than l_palette.size().
            Color l_color = l_palette.get(i);
            if (l_color != null) {

                // Label will be used as of palette entry.
                String l_label = l_palette.getLabel(i);

                // If label isn't defined, create default name.
                if(l_label == null) {
                    ColorDetails l_details = ColorDetails.getDetails(l_color);
                    l_label = l_details.getDetailedName();
                }

                // Create palette entry.
                GPLColorPaletteEntry l_entry =
                        new GPLColorPaletteEntry(l_color,l_label);

                l_buffer += paletteFormat.format(l_entry) + NEW_LINE;
            }
        }

        // The platform default charset is used, the same one GPLReader uses.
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
