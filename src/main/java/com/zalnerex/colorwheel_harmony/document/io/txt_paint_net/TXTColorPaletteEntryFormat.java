package com.zalnerex.colorwheel_harmony.document.io.txt_paint_net;

import java.awt.Color;
import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.text.ParsePosition;

/**
 * A color plate entry format class (Paint.NET Palette File Format).
 * <p>This class is a subclass of {@link java.text.Format Format}.
 * The {@link java.text.Format Format} class is used to functionalize
 * the formatting and parsing process the Paint.NET Palette File entries.</p>
 *
 * @see java.text.Format Format
 */
class TXTColorPaletteEntryFormat extends Format {

    /**
     * Format name.
     */
    public static final String NAME = "format.color_palette_entry.paint_net_txt";

    /**
     * Format pattern.
     */
    private static final String FORMAT_PATTERN = "FF{0}";

    /**
     * Constructor.
     */
    public TXTColorPaletteEntryFormat() {
    }

    /**
     * Formats an object to produce a string.
     *
     * @param obj      The object to format.
     * @param toAppendTo The StringBuffer to which the formatted text is to be appended.
     * @param pos      On input: an alignment field, if desired.
     *                 On output: the offsets of the alignment field.
     * @return The string buffer passed in as toAppendTo, with formatted text appended.
     */
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {

        // Throws ClassCastException for other types. A null color throws NullPointerException at
        // getRGB.
        TXTColorPaletteEntry l_entry = (TXTColorPaletteEntry) obj;

        Color l_color = l_entry.getColor();

        // Create Paint.NET representation of the color palette entry.
        String l_text = MessageFormat.format(
                FORMAT_PATTERN,
                formatRGB(l_color.getRGB()));

        // Save text.
        toAppendTo.append(l_text);

        return toAppendTo;
    }

    /**
     * Parses text from a string to produce an object.
     *
     * @param source A String whose beginning should be parsed.
     * @param pos    A ParsePosition object wtih index and error index information as described above.
     * @return An Object parsed from the string.
     */
    public Object parseObject(String source, ParsePosition pos) {

        // Get source text.
        String l_str = source.substring(pos.getIndex());

        int l_rgb;
        try {
            // Long is needed because an eight-digit value with a high first digit exceeds the int
            // range. For example, "FF3366CC" is 4281558732. The mask drops the alpha byte, leaving
            // 0x3366CC.
            l_rgb = (int)(Long.parseLong(
                    l_str,
                    16) & 0xFFFFFF);
        } catch (NumberFormatException ex) {
            // A null result with an unchanged index makes Format.parseObject(String) throw
            // ParseException, which TXTReader catches.
            return null;
        }

        // Create color palette entry.
        TXTColorPaletteEntry l_entry = new TXTColorPaletteEntry(
                    new Color(l_rgb));

        // Update position index.
        pos.setIndex(source.length());

        return l_entry;
    }

    /**
     * Format RGB value (HEX format).
     *
     * @param rgb RGB value.
     * @return RGB as HEX string.
     */
    private static String formatRGB(int rgb) {

        String l_text = "";

        // The mask removes alpha before the hex conversion.
        String l_rgb = Integer.toHexString(rgb & 0xFFFFFF);
        int l_count = l_rgb.length();
        // Leading zeros are restored so the output is always six digits. For example, 0x0000FF
        // gives "ff", which becomes "0000FF".
        if (l_count < 6) {
            l_count = 6 - l_count;
            for (int i = 0; i < l_count; i++) {
                l_text += "0";
            }
        }

        l_text = l_text + l_rgb;
        return l_text.toUpperCase();
    }
}
