/*
 * Builds one shared color chart whose entries are read from a CSV resource bundled with the class.
 * The constructor wires a CSV parser and an entry factory into a reader, which fills the inherited
 * lookup table and entry list. Read or parse failures are only logged, so the chart is still
 * created, just without entries from the file.
 */
package com.zalnerex.html_colors;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.color_chart.io.CLUECSVParser;
import com.zalnerex.color_chart.io.CLUEFactory;
import com.zalnerex.color_chart.io.CLUTReader;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Collection;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HTMLColors extends ColorChart
{
    public static final String NAME = "CS_W3C_HTMLColors";
    public static final String DISPLAY_NAME = "HTML Colors";
    public static final String DESCRIPTION = "W3C HTML Colors";

    private final static String CS_PATH_PREFIX = "resources/";

    private static HTMLColors instance = null;

    /**
     * Creates the chart on the first call and returns that same object afterwards, so the CSV is
     * normally read only once.
     */
    public static HTMLColors getInstance()
    {
        if(instance == null)
        {
            instance = new HTMLColors();
        }
        return instance;
    }

    protected HTMLColors()
    {
        super(NAME);
        InputStream l_stream = null;
        String l_path = "resources/html_colors.csv";

        setEntryIdentifier(ColorChart.EntryIdentifier.Name);

        // The path is resolved relative to this class's package; the stream is null if the
        // resource is absent.
        l_stream = HTMLColors.class.getResourceAsStream(CS_PATH_PREFIX + "html_colors.csv");

        CLUECSVParser l_parser = new CLUECSVParser();
        // Column 1 of each row is not mapped; only columns 0, 2 and 3 feed the entry's name, value
        // and RGB color.
        l_parser.addColumn(0, "color_chart_entry.name", "format.string");
        l_parser.addColumn(2, "color_chart_entry.value", "format.string");
        l_parser.addColumn(3, "color_chart_entry.color", "format.rgb_tuple");

        CLUEFactory l_factory = new CLUEFactory()
        {
            @Override
            public ColorChartEntry create()
            {
                // Binds each parsed entry to the enclosing chart instance.
                return new ColorChartEntry(HTMLColors.this);
            }
        };

        CLUTReader l_reader = new CLUTReader(l_parser, l_factory);
        try {
            // The reader fills the chart's lookup table directly and returns the entries, which
            // are then appended.
            Collection<ColorChartEntry> l_entries = l_reader.read(l_stream, clut);
            entries.addAll(l_entries);
        }
        catch (IOException ex) {
            Logger.getLogger(HTMLColors.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (ParseException ex) {
            Logger.getLogger(HTMLColors.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally {
            // Closing here releases the stream whether reading succeeded or threw.
            if (l_stream != null) {
                try {
                    l_stream.close();
                }
                catch (IOException ex) {
                    Logger.getLogger(HTMLColors.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    @Override
    public String getDisplayName() {
        return DISPLAY_NAME;
    }

    /**
     * The locale is ignored, so every locale gets the same display name.
     */
    @Override
    public String getDisplayName(Locale locale) {
        return getDisplayName();
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }
}
