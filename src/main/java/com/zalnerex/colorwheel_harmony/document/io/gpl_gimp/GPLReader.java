package com.zalnerex.colorwheel_harmony.document.io.gpl_gimp;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.DocumentReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;

/**
 * GIMP Palette File format reader class.
 * <p/>
 * This class can read GIMP Palette (*.gpl) files.
 */
public class GPLReader implements DocumentReader, GPLConstants {

    /** Read instructions name. */
    private static final String NAME = "colorwheel_harmony.document_reader.gimp.gpl";
    /** Read instructions version. */
    private static final String VERSION = "A";
    /** Read instructions revision. */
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
     * Reads GIMP Palette file.
     * @param stream Stream.
     * @param document Document.
     * @throws IOException I/O exception.
     */
    public void read(InputStream stream, AbstractDocument document)
            throws IOException, ParseException {

        // Throws ClassCastException unless the document is a GIMPPaletteFile.
        GIMPPaletteFile l_document = (GIMPPaletteFile)document;

        ColorPalette l_palette = new ColorPalette();

        // GIMP Palette file first text line.
        String l_signature = null;

        // Signature flag - it happens at the beginning.
        boolean l_gplSignature = false;
        // Palette name, used as the document name.
        String l_gplName = null;
        // Number of values (it usually is '4' and isn't used).
        int l_gplColumns = 0;

        // Read numbers flag - real color data
        // goes after the palette sign ('#').
        boolean l_colors = false;

        BufferedReader l_br =
                new BufferedReader(new InputStreamReader(stream));

        String l_text;
        while((l_text=l_br.readLine())!=null){

            l_text = l_text.trim();

            // The first line is kept only as the ParseException text if the signature is never
            // found.
            if(l_signature==null){
                l_signature = l_text;
            }

            // Once "#" has been seen, every later line is parsed as a color entry. Header checks
            // no longer apply to those lines.
            if (l_colors) {
                // A line that fails to parse throws ParseException out of read.
                GPLColorPaletteEntry l_entry = (GPLColorPaletteEntry)paletteFormat.parseObject(l_text);

                l_palette.add(l_entry.getColor());
                // The label goes to the color just added, the last index.
                l_palette.setLabel(l_palette.size() - 1, l_entry.getText());

            } else if (l_text.equalsIgnoreCase(STR_SIGNATURE)) {
                l_gplSignature = true;
                continue;
            } else if (l_text.startsWith(STR_NAME)) {
                l_gplName = l_text.substring(STR_NAME.length()).trim();
                continue;
            } else if (l_text.startsWith(STR_COLUMNS)) {
                // The value is stored but never used. A non-numeric value throws
                // NumberFormatException.
                l_gplColumns = Integer.parseInt(l_text.substring(STR_COLUMNS.length()).trim());
                continue;
            } else if (l_text.equals(STR_PALETTE_SIGN)) {
                // There is no continue here, but the marker line reaches the end of the loop
                // without being parsed.
                l_colors = true;
            }
        }

        // Check signature.
        if (!l_gplSignature) {
            // Checked only after the whole stream has been read.
            throw new ParseException(l_signature, 0);
        }

        // The name is null when the file has no "Name:" line.
        document.setName(l_gplName);

        // Set color palette.
        l_document.setColorPalette(l_palette);

        // Reached only when no exception was thrown earlier.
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
