/*
 * Saves an AbstractColorDocument as a Properties stream that CHPReader can load. Name, revision
 * and the color wheel model with its index0 are always written; color scheme and palette layout
 * are written only when not null. Each palette slot is stored under the entry key plus its index,
 * and ColorPaletteEntryFormat builds the value.
 */
package com.zalnerex.colorwheel_harmony.document.io.chp;

import com.zalnerex.color_combine.model.ColorPalette;
import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;
import com.zalnerex.mdi.AbstractDocument;
import com.zalnerex.mdi.DocumentWriter;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * <i>CHP</i> document writer.
 */
public class CHPWriter implements DocumentWriter, CHPConstants {

    private static final String NAME = "colorwheel_harmony.document_writer.chp";
    private static final String VERSION = "A";
    private static final int REVISION = 0;

    public String getVersion() {
        return VERSION;
    }

    public int getRevision() {
        return REVISION;
    }

    public void write(AbstractDocument document, OutputStream stream)
            throws IOException {

        Properties properties = new Properties();
        ColorPaletteEntryFormat format = new ColorPaletteEntryFormat();
        AbstractColorDocument colorDocument = (AbstractColorDocument) document;
        ColorWheelPropertiesFormat colorWheelFormat = new ColorWheelPropertiesFormat();
        String colorScheme = colorDocument.getColorScheme();
        String paletteLayout = colorDocument.getPaletteLayout();
        ColorWheelProperties colorWheel = new ColorWheelProperties(colorDocument.getColorWheelModel(), colorDocument.getColorWheelIndex0());

        // set explicit properties
        properties.setProperty(KEY_DOCUMENT_NAME, document.getName());
        properties.setProperty(KEY_DOCUMENT_REVISION, String.valueOf(document.getRevision()));
        // store color wheel properties
        properties.setProperty(KEY_COLOR_WHEEL, colorWheelFormat.format(colorWheel));
        // An omitted key leaves the reading document's own scheme or layout untouched.
        if (colorScheme != null) {
            properties.setProperty(KEY_COLOR_SCHEME, colorScheme);
        }
        if (paletteLayout != null) {
            properties.setProperty(KEY_PALETTE_LAYOUT, paletteLayout);
        }

        // retrieve color palette
        ColorPalette colorPalette = colorDocument.getColorPalette();
        int colorNum = colorPalette.size();
        String entryKey;
        String entryValue;

        // store colors
        for (int i = 0; i < colorNum; i++) {
            ColorPaletteEntry entry =
                    new ColorPaletteEntry(colorPalette.get(i), colorPalette.getLabel(i));

            // construct property key
            entryKey = KEY_COLOR_PALETTE_ENTRY + Integer.toString(i);
            // format property value
            entryValue = format.format(entry);
            // add property
            properties.setProperty(entryKey, entryValue);
        }
        // store properties with the writer description as comment
        properties.store(stream, toString());
    }

    @Override
    public String toString() {
        return NAME + " version='" + VERSION + "' revision=" + REVISION;
    }
}
