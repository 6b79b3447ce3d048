/*
 * Unit tests for two chart sources that need no running program. The built-in crayon chart is a
 * singleton that is looked up by entry name and by nearest colour. The colour book reader reads an
 * XML book into an empty chart, but the tag map has to be registered first, since it turns the
 * book's name into the chart's name, its display name and the way entry keys are split.
 */
package com.zalnerex.color_chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalnerex.color_chart.reader.acb_acad.ACB_PaletteReader;
import com.zalnerex.color_chart.reader.acb_acad.ACB_PaletteTagMap;
import com.zalnerex.crayola_crayon_colors.CrayolaCrayonColors;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** The built-in charts and the colour book reader. */
class ColorChartsTest {

    @Test
    void crayonChartLoadsFromItsTable() {
        CrayolaCrayonColors chart = CrayolaCrayonColors.getInstance();
        // entries are found whatever the case of their name
        ColorChartEntry entry = chart.getEntry("cerulean");
        assertEquals(new Color(29, 172, 214), entry.getColor());
        // The probe (35,165,220) is only a few units off the entry's (29,172,214), so the
        // nearest-colour search has to land on the same entry that the name lookup found.
        assertEquals(entry, chart.getNearestEntry(new Color(35, 165, 220)));
    }

    @Test
    void colorBookReadsIntoChartUnderItsTag() throws Exception {
        ACB_PaletteTagMap tags = new ACB_PaletteTagMap();
        // The single property line maps the book name "Test Book" to a chart name, a display name,
        // an extract method and the field that keys each entry.
        tags.load(new ByteArrayInputStream(
                "tag.test=bookName=Test Book;chart_name=test_book;chart_display_name=Test Chart;extract_method=code_par_name;entry_identifier=code"
                        .getBytes(StandardCharsets.ISO_8859_1)));
        // The registration is static and has to come before read(), or the book would not be
        // matched to its tag.
        ACB_PaletteReader.putPaletteTags(tags);
        String xml = "<?xml version=\"1.0\"?><colorBook><bookName>Test Book</bookName><colorPage><pageColor>"
                + "<colorEntry><colorName>T-1 (Brick)</colorName><RGB8><red>150</red><green>40</green><blue>30</blue></RGB8></colorEntry>"
                + "</pageColor></colorPage></colorBook>";
        ColorChart chart = new ColorChart();
        new ACB_PaletteReader().read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), chart);

        assertEquals("test_book", chart.getName());
        assertEquals("Test Chart", chart.getDisplayName());
        // With code_par_name, "T-1 (Brick)" is split so the text before the parenthesis keys the
        // entry and the text inside becomes its name, as this assertion and the next expect.
        assertEquals(new Color(150, 40, 30), chart.getColor("T-1"));
        assertEquals("Brick", chart.getEntry("T-1").getName());
    }
}
