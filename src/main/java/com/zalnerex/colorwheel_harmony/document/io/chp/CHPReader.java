/*
 * Loads a CHP Properties stream into an AbstractColorDocument. Name, revision, color scheme,
 * palette layout and color wheel index are applied only when their keys exist, so missing keys
 * keep the document's current values. Palette entries are found by key prefix and placed by the
 * number after it. ColorPaletteEntryFormat decodes them into a new ColorPalette that replaces the
 * document's. Bad numbers throw NumberFormatException; an out-of-range index or an empty wheel or
 * entry value throws ParseException.
 */
package com.zalnerex.colorwheel_harmony.document.io.chp;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.DocumentReader;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

/**
 * <i>CHP</i>document reader.
 */
public class CHPReader implements DocumentReader, CHPConstants {

    private static final String NAME = "colorwheel_harmony.document_reader.chp";
    private static final String VERSION = "A";
    private static final int REVISION = 0;

    public String getVersion() {
        return VERSION;
    }

    public int getRevision() {
        return REVISION;
    }

    public void read(InputStream stream, AbstractDocument document)
            throws IOException, ParseException {

        Properties properties = new Properties();
        ColorPaletteEntryFormat paletteEntryFormat = new ColorPaletteEntryFormat();
        ColorWheelPropertiesFormat colorWheelFormat = new ColorWheelPropertiesFormat();
        AbstractColorDocument colorDocument = (AbstractColorDocument) document;
        HashMap<Integer, String> colorKeys = new HashMap<Integer, String>();
        int maxIndex = 0;

        // load properties
        properties.load(stream);

        // enumerate properties
        Set<String> keys = properties.stringPropertyNames();

        // get some explicit properties
        String value = properties.getProperty(KEY_DOCUMENT_NAME);
        if (value != null) {
            document.setName(value);
        }
        value = properties.getProperty(KEY_DOCUMENT_REVISION);
        if (value != null) {
            // Integer.valueOf throws NumberFormatException on a non-numeric revision, which aborts
            // the read after the name has already been set.
            document.setRevision(Integer.valueOf(value));
        }
        value = properties.getProperty(KEY_COLOR_SCHEME);
        if (value != null) {
            colorDocument.setColorScheme(value);
        }
        value = properties.getProperty(KEY_PALETTE_LAYOUT);
        if (value != null) {
            colorDocument.setPaletteLayout(value);
        }
        // parse color wheel properties
        value = properties.getProperty(KEY_COLOR_WHEEL);
        if (value != null) {
            // An empty value makes Format.parseObject throw ParseException, because the parser
            // leaves the position at 0; only the index0 of the result is applied to the document.
            ColorWheelProperties colorWheelProperties = (ColorWheelProperties) colorWheelFormat.parseObject(value);
            if (colorWheelProperties != null) {
                colorDocument.setColorWheelIndex0(colorWheelProperties.getIndex0());
            }
        }

        // gather color palette entries
        for (String key : keys) {
            // The prefix test ignores case, but the suffix is cut from the original key; for
            // color_palette_entry_n12 the index is 12.
            if (key.toLowerCase().startsWith(KEY_COLOR_PALETTE_ENTRY)) {
                value = key.substring(KEY_COLOR_PALETTE_ENTRY.length());
                // parse number
                int index = Integer.valueOf(value);
                // an index cannot exceed the number of stored properties
                if (index >= keys.size()) {
                    // With 5 properties loaded, index 5 or more is rejected; negative indices pass
                    // this test but are never read, as the build loop starts at 0.
                    throw new ParseException("color palette entry index out of range: " + key, 0);
                }
                if (index > maxIndex) {
                    maxIndex = index;
                }
                // Keys differing only in case map to the same index, and whichever one the set
                // yields last wins.
                colorKeys.put(new Integer(index), key);
            }
        }

        // build color palette
        ColorPalette colorPalette = new ColorPalette(maxIndex + 1);
        ColorPaletteEntry entry;

        // Indices with no key leave their slot unset, e.g. entries 0 and 2 give a three-slot
        // palette with slot 1 empty; no entries at all still give one empty slot.
        for (int i = 0; i <= maxIndex; i++) {
            // may have an empty slot
            value = colorKeys.get(new Integer(i));
            value = value != null ? properties.getProperty(value) : null;
            if (value != null) {
                // parse entry
                entry = (ColorPaletteEntry) paletteEntryFormat.parseObject(value);
                // enqueue color and label into palette
                colorPalette.set(i, entry.getColor());
                colorPalette.setLabel(i, entry.getText());
            }
        }
        colorDocument.setColorPalette(colorPalette);
    }

    @Override
    public String toString() {
        return NAME + " version='" + VERSION + "' revision=" + REVISION;
    }
}
