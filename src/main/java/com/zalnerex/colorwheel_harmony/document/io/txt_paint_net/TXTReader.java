package com.zalnerex.colorwheel_harmony.document.io.txt_paint_net;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.DocumentReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;

/**
 * Paint.NET Palette File format reader class.
 * <p/>
 * This class can read Paint.NET Palette (*.txt) files.
 */
public class TXTReader implements DocumentReader, TXTConstants {

    /** Read instructions name. */
    private static final String NAME = "colorwheel_harmony.document_reader.paint_net.txt";
    /** Read instructions version. */
    private static final String VERSION = "A";
    /** Read instructions revision. */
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
     * Reads Paint.NET Palette file.
     * @param stream Stream.
     * @param document Document.
     * @throws IOException I/O exception.
     */
    public void read(InputStream stream, AbstractDocument document)
            throws IOException, ParseException {

        // Throws ClassCastException unless the document is a PaintNETPaletteFile.
        PaintNETPaletteFile l_document = (PaintNETPaletteFile)document;

        ColorPalette l_palette = new ColorPalette();

        BufferedReader l_br =
                new BufferedReader(new InputStreamReader(stream));

        // Current line.
        String l_text;

        // Go line by line.
        while((l_text=l_br.readLine())!=null){

            l_text = l_text.trim();

            // Skip comments and empty lines.
            if(l_text.isEmpty() || l_text.startsWith(";")) {
                continue;
            }

            TXTColorPaletteEntry l_entry;
            try {
                l_entry = (TXTColorPaletteEntry) paletteFormat.parseObject(l_text);
            } catch(ParseException ex) {
                continue;
            }

            // Append color.
            l_palette.add(l_entry.getColor());
        }

        // Check palette isn't empty.
        if(l_palette.size()<1) {
            // l_text is always null here, because the loop ends only when readLine returns null.
            throw new ParseException(l_text, 0);
        }

        // Set color palette.
        l_document.setColorPalette(l_palette);

        // Reached only when the palette is not empty and no exception was thrown.
        l_br.close();
    }

    /**
     * Returns string representation of the object.
     * @return String representation of the object.
     */
    public String toString() {
        return NAME+" version='"+VERSION+"' revision="+REVISION;
    }
}
