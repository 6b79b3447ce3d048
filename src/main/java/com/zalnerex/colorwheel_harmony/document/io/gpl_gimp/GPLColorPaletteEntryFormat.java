package com.zalnerex.colorwheel_harmony.document.io.gpl_gimp;

import java.awt.Color;
import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * A color plate entry format class (GIMP Palette File Format).
 * <p>This class is a subclass of {@link java.text.Format Format}.
 * The {@link java.text.Format Format} class is used to functionalize
 * the formatting and parsing process the GIMP Palette File entries.</p>
 *
 * @see java.text.Format Format
 */
class GPLColorPaletteEntryFormat extends Format {

    /** Format name. */
    public static final String NAME = "format.color_palette_entry.gpl";

    /** Format pattern. */
    private static final String FORMAT_PATTERN = "{0} {1} {2}\t{3}";

    /**
     * Constructor.
     */
    public GPLColorPaletteEntryFormat() {
    }

    /**
     * Formats an object to produce a string.
     * @param obj The object to format.
     * @param toAppendTo The StringBuffer to which the formatted text is to be appended.
     * @param pos On input: an alignment field, if desired.
     * On output: the offsets of the alignment field.
     * @return The string buffer passed in as toAppendTo, with formatted text appended.
     */
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {

        GPLColorPaletteEntry l_entry = (GPLColorPaletteEntry)obj;

        // Retrieve color components.
        int[] l_rgb = l_entry.getColorComponents();

        // Retrieve text.
        String l_label = l_entry.getText();

        // Create GPL representation of the color palette entry.
        String l_text = MessageFormat.format(
                FORMAT_PATTERN,
                new Integer(l_rgb[0]),
                new Integer(l_rgb[1]),
                new Integer(l_rgb[2]),
                supressNull(l_label));

        // Save text.
        toAppendTo.append(l_text);

        return toAppendTo;
    }

    /**
     * Parses text from a string to produce an object.
     * @param source A String whose beginning should be parsed.
     * @param pos A ParsePosition object wtih index and error index information as described above.
     * @return An Object parsed from the string.
     */
    public Object parseObject(String source, ParsePosition pos) {

        // Text index (RGB values).
        int l_index = 0;

        // Color label (text).
        String l_label = null;

        // Get source text.
        String l_str = source.substring(pos.getIndex());

        String l_text;

        // Check label exists.
        int l_tabPos = l_str.indexOf("\t");
        // A tab after the numbers starts the label. A tab at index 0 does not split the line, so
        // the whole line is read as numbers.
        if(l_tabPos > 0) {
            l_text = l_str.substring(0,l_tabPos);
            l_label = l_str.substring(l_tabPos + 1).trim();
        } else {
            l_text = l_str;
        }

        // Parse text (RGB values).
        StringTokenizer l_st = new StringTokenizer(l_text," ");
        // The array is sized from countTokens, so l_index ends equal to the number of tokens.
        String[] l_tokens = new String[l_st.countTokens()];
        while (l_st.hasMoreTokens()) {
            l_tokens[l_index++] = l_st.nextToken().trim();
        }

        int l_red;
        int l_green;
        int l_blue;
        // Lines with fewer than three numbers and number errors return null. A null result with an
        // unchanged index makes Format.parseObject(String) throw ParseException.
        if (l_index < 3) {
            return null;
        }
        try {
            // Parse color components.
            l_red = Integer.parseInt(l_tokens[0]);
            l_green = Integer.parseInt(l_tokens[1]);
            l_blue = Integer.parseInt(l_tokens[2]);
        } catch (NumberFormatException ex) {
            return null;
        }

        // With no tab, the tokens after the third are the label. For example, "1 2 3 Deep Blue"
        // gives "Deep Blue".
        if (l_index > 3) {
            l_label = String.join(" ", Arrays.copyOfRange(l_tokens, 3, l_index));
        }

        // Create color palette entry.
        GPLColorPaletteEntry l_entry = new GPLColorPaletteEntry(
                new Color(l_red,l_green,l_blue),
                l_label);

        // Update position index.
        pos.setIndex(source.length());

        return l_entry;
    }

    /**
     * Replaces null valuer with empty string.
     * @param value String value.
     * @return Not-null value or empty string.
     */
    private static String supressNull(String value) {

        return value != null ? value : "";
    }
}
