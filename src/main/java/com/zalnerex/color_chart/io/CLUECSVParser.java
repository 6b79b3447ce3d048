package com.zalnerex.color_chart.io;

import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.color_chart.io.format.ColorRGBHexFormat;
import com.zalnerex.color_chart.io.format.ColorRGBTupleFormat;
import com.zalnerex.color_chart.io.format.FloatArrayFormat;
import com.zalnerex.color_chart.io.format.StringFormat;

import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses Color Lookup Table entry for delimiter separated file
 * Supports only string methods.
 * 
 */
public class CLUECSVParser implements CLUEParser
{
    /** Predefined file format string*/
    public final static String FORMAT_STRING = "format.string";
    /** Predefined file format color in RGB HEX notation */
    public final static String FORMAT_COLOR_RGB_HEX = "format.rgb_hex";            // Rose #eee574
    /** Predefined file format color in RGB Tuple {R, G, B} */
    public final static String FORMAT_COLOR_RGB_TUPLE = "format.rgb_tuple";       // Rose {255, 255,255}
    /** Predefined file format color as CIELab/CIEXYZ array*/
    public final static String FORMAT_FLOAT_ARRAY = "format.float_array";
    
    /** Default delimiter string*/
    protected static final String DEFAULT_DELIMITER = ";";
    
    
    /**
     * Columns are applied in the order they were added. Several columns may read the same token
     * index, and an index past the line's token count is skipped.
     */
    final protected ArrayList<CSVColumn> columns;
    /**
     * Formats looked up by name, but only when no built-in format has that name.
     */
    final protected HashMap<String, Format> userFormats; 
    /**
     * One column describes which token index to read, which entry field receives the value, and
     * which format name converts the token.
     */
    protected class CSVColumn
    {
        /**
         * Column index that specifies which entry the value from column should put to
         */
        public final int index;
        /**
         * Column field as specified while constructor call. It could be either publicly accessible field or corresponding setter
         */
        public final String field;
        /**
         * Type of column
         */
        public final String format;
        /**
         * Language and country are used only when the column holds a localized name.
         */
        private String language;
        private String country;
        
        /**
         * CTOR
         * @param index
         * @param field
         * @param format 
         */
        public CSVColumn (int index, String field, String format)
        {
            this.index = index;
            this.field = field;
            this.format = format;
            this.country = null;
            this.language = null;
        }
        
        /**
         * Sets col locale (used for localized name only)
         * @param language
         * @param country 
         */
        public void setLocale (String language, String country)
        {
            this.language = language;
            this.country = country;
        }
        
        /**
         * @return the language
         */
        public String getLanguage ()
        {
            return language;
        }

        /**
         * @return Country tag for localized name
         */
        public String getCountry ()
        {
            return country;
        }
        
        /**
         * @return true if col keeps localized name
         */
        public boolean isLocalizedName ()
        {
            // Columns with this field go to addLocalizedName instead of setField. Their format
            // must therefore produce a String, or the cast in parse fails.
            return field.equalsIgnoreCase("color_chart_entry.localized_name");
        }
    }
    
    /** Delimiter string */
    private String delimiter = CLUECSVParser.DEFAULT_DELIMITER;
    
    private final static String ERR_NO_FORMAT = "Appropriative formatter is absent for the: ";

    /**
     * Sets delimiter between artibutes
     * @param delimiter 
     */
    public void setDelimiter (String delimiter)
    {
        this.delimiter = delimiter;
    }

    /** Default formatters */
    private static Map<String, Format> defaultFormats = null;
    /**
     * Creates default formatters HashMap
     */
    private static void createDefaultFormatters()
    {
        defaultFormats = new HashMap<>();
        
        defaultFormats.put(CLUECSVParser.FORMAT_STRING, new StringFormat());
        defaultFormats.put(CLUECSVParser.FORMAT_COLOR_RGB_HEX, new ColorRGBHexFormat());
        defaultFormats.put(CLUECSVParser.FORMAT_COLOR_RGB_TUPLE, new ColorRGBTupleFormat());
        defaultFormats.put(CLUECSVParser.FORMAT_FLOAT_ARRAY, new FloatArrayFormat());
    }
    
    
    /**
     * Returns default formatter 
     * @param formatName 
     */
    private static Format getDefaultFormat (String formatName)
    {
        // The built-in formats are created on first lookup and shared by every parser instance.
        if (defaultFormats == null)
            createDefaultFormatters();

        Format l_formatter = defaultFormats.get(formatName);
        
        return l_formatter;
    }
    
    
    /**
     * Finds Format for column
     * @param format
     * @return 
     */
    private Format formatFor (String format)
    {
        // Built-in names take precedence, so a user format registered under one of the FORMAT_
        // constants is never reached.
        Format l_format = getDefaultFormat(format);
        
        if (l_format == null)
        {
            l_format = userFormats.get(format);
        }
        
        return l_format;
    }
    
    /**
     * CTOR
     */
    public CLUECSVParser ()
    {
        super();
        
        columns = new ArrayList<>();
        userFormats = new HashMap<>();
    }
    
    /**
     * Adds new column to parser
     * @param index non-negative column index (start from zero)
     * @param field name of variable
     * @param format optional format
     * @return 
     */
    public CSVColumn addColumn (int index, String field, String format)
    {
        CSVColumn l_column = new CSVColumn (index, field, format);
        
        columns.add(l_column);
        
        return l_column;
    }
    
    @Override
    public void parse(String text, ColorChartEntry entry) throws java.text.ParseException 
    {
        // A null or empty line leaves the entry unchanged.
        if (text == null || text.isEmpty())
            return;
        // split takes a regular expression, so delimiters such as "|" or "." must be escaped.
        // Trailing empty fields are dropped: "a;b;;" gives two tokens.
        String[] l_tokens = text.split(delimiter);
        if (l_tokens == null || l_tokens.length <= 0)
            return;
        
        for (CSVColumn c : columns)
        {
            // get token
            int l_index = c.index;
            // A missing trailing column leaves that entry field untouched and raises no error.
            String l_token = (l_index < l_tokens.length)? l_tokens[l_index] : null;
            
            if (l_token != null)
            {
                // get correspondive foramt
                Format l_format = formatFor(c.format);
                if (l_format != null)
                {
                    Object l_value = l_format.parseObject(l_token);
                    // and set value to entry
                    if (c.isLocalizedName())
                    {
                        entry.addLocalizedName((String)l_value, c.getLanguage(), c.getCountry());
                    }
                    else
                        entry.setField(c.field, l_value);
                }
                else
                {
                    // The error offset is the column index, not a character position in the line.
                    throw new ParseException(ERR_NO_FORMAT + c.format, l_index);
                }
            }
        }
    }
}
