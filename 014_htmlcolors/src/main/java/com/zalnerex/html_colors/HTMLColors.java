package com.zalnerex.html_colors;

import com.zalnerex.color_chart.BasicColorChart;
import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.color_chart.io.CLUECSVParser;
import com.zalnerex.color_chart.io.CLUEFactory;
import com.zalnerex.color_chart.io.CLUTReader;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The color specification "CS_W3C_HTMLColors" is supported.
 * Its full name is "W3C HTML Colors".
 */
public class HTMLColors extends BasicColorChart {

    public static final String NAME = "CS_W3C_HTMLColors";

    /**
     * The short name of this color chart.
     */
    
    public static final String DISPLAY_NAME = "HTML Colors";
        
    /**
     * The full name of this color chart.
     * W3C HTML Colors
     */
    public static final String DESCRIPTION = "W3C HTML Colors";

    /**
     * Path prefix of the resource files.
     */

    private static final String CS_PATH_PREFIX = "resources/";

    private static HTMLColors instance = null;



    /**
     * Gets the singleton object associated with this class.
     * Returns the singleton object of this class.
     *
     * @return the only instance of this class.
     */

    public static HTMLColors getInstance() {
        // The instance is built on the first call, and the file is read only once.
        if (instance == null) {
            instance = new HTMLColors();
        }
        return instance;

    }


    /**
     * Creates a new color chart for W3C HTML colors.
     */
        
    protected HTMLColors() {
        super(NAME);

        InputStream l_stream = null;
        String l_path = CS_PATH_PREFIX + "html_colors.csv";
        // The relative path resolves against this class's package, so the file is expected under
        // its resources folder. A missing file gives a null stream.
        l_stream = HTMLColors.class.getResourceAsStream(l_path);

        CLUECSVParser l_parser = new CLUECSVParser();
        // Columns are zero-based. Column 1 of each row is never mapped and is skipped.
        l_parser.addColumn(0, "color_chart_entry.code", "format.string");
        l_parser.addColumn(2, "color_chart_entry.name", "format.string");
        l_parser.addColumn(3, "color_chart_entry.color", "format.rgb_tuple");

        CLUEFactory l_factory = new CLUEFactory() {

            public ColorChartEntry create() {
                // Each entry is tied to the enclosing chart instance, not to the factory.
                return new ColorChartEntry(HTMLColors.this);
            }
        };



        CLUTReader l_reader = new CLUTReader(l_parser, l_factory);
        try {
            // Rows are read into the inherited clut table.
            l_reader.read(l_stream, clut);
        } catch (IOException ex) {
            // Read and parse failures are only logged, so the chart is still constructed.
            Logger.getLogger(HTMLColors.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(HTMLColors.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (l_stream != null) {
                try {
                    l_stream.close();
                } catch (IOException ex) {
                    Logger.getLogger(HTMLColors.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }


        setLowercaseColorCode(true);
    }



    /**
     * {@inheritDoc}
     */
    public String getDisplayName() {
        return DISPLAY_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public String getDisplayName(Locale locale) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        return DESCRIPTION;
    }



        
}
