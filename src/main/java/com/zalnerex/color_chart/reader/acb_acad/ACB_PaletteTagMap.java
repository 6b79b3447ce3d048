/*
 * Turns a properties stream into palette tags keyed by book name, ready to hand to
 * ACB_PaletteReader.putPaletteTags. load keeps only the properties whose key starts with "tag". It
 * splits each value on ";" into fields, and each field on "=" into a name and a value. createTag
 * then builds one ACB_PaletteTag from those named fields, with the entry identifier defaulting to
 * Code.
 */
package com.zalnerex.color_chart.reader.acb_acad;

import com.zalnerex.color_chart.ColorChart;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

/**
 * Represents tag mapping for paletteTags file
 * 
 */
public class ACB_PaletteTagMap extends HashMap<String, ACB_PaletteTag>
{

    /* Constants for PaletteTag data file*/    
    private static final String STR_TAG_PREFIX = "tag";
    /**
     * For example, the value "bookName=B;chart_name=C" yields the fields bookName=B and
     * chart_name=C; both delimiters are used as regular expressions but carry no special meaning.
     */
    private static final String STR_FIELD_DELIMITER = ";";
    private static final String STR_VALUE_DELIMITER = "=";
    
    private static final String STR_FIELD_BOOKNAME = "bookName";
    private static final String STR_FIELD_CHARTNAME = "chart_name";
    private static final String STR_FIELD_CHARTDISPLAYNAME = "chart_display_name";
    private static final String STR_FIELD_EXTRACTMETHOD = "extract_method";
    private static final String STR_FIELD_ENTRYIDENTIFIER = "entry_identifier";
    private static final String STR_FIELD_CODEPREFIX = "code_prefix";

    /**
     * Loads mapping file
     * @param inStream Stream with palette file config
     */
    public void load (InputStream inStream) throws IOException, ParseException 
    {
        Properties l_data = new Properties();

        l_data.load(inStream);

        Set<String> l_entries = l_data.stringPropertyNames();
        
        for (String k : l_entries)
        {
            // Any key starting with "tag" counts, such as "tag1" or "tag" itself; if two tags give
            // the same book name, the later put wins, and property iteration order is not fixed.
            if (k.startsWith(ACB_PaletteTagMap.STR_TAG_PREFIX))
            {
                // get tag corresponds 
                Properties l_tagProperties = new Properties();
                String l_text = l_data.getProperty(k);
                String[] l_tokens = l_text.split(ACB_PaletteTagMap.STR_FIELD_DELIMITER);
                // parse tag field set
                for (int i = 0; i < l_tokens.length; i++)
                {
                    String[] l_pair = l_tokens[i].split(ACB_PaletteTagMap.STR_VALUE_DELIMITER);
                    // A field must split into exactly two parts: "a=b=c" gives three and "a="
                    // gives one, since split drops trailing empty strings; either throws and stops
                    // loading, leaving tags already put in the map.
                    if (l_pair.length != 2)
                        throw new java.text.ParseException(l_tokens[i], 0);
                    l_tagProperties.setProperty(l_pair[0], l_pair[1]);
                }
                // create PaletteTag
                ACB_PaletteTag l_tag = createTag(l_tagProperties);
                // and store it
                this.put(l_tag.getBookName(), l_tag);
            }
        }
    }

    
    /**
     * Constructs object from parsed properties
     * @param data parsed properties
     * @return corresponding property
     */
    protected ACB_PaletteTag createTag (Properties data)
    {
        // init fields
        ColorChart.EntryIdentifier l_entryIdentifier = ColorChart.EntryIdentifier.Code;
        
        // get values
        String l_bookName = data.getProperty(ACB_PaletteTagMap.STR_FIELD_BOOKNAME, null);
        String l_chartName = data.getProperty(ACB_PaletteTagMap.STR_FIELD_CHARTNAME, null);
        String l_chartDisplayName = data.getProperty(ACB_PaletteTagMap.STR_FIELD_CHARTDISPLAYNAME, null);
        // A missing value keeps Code; any value other than "code", ignoring case, selects Name.
        String l_entryIdentifierName = data.getProperty(ACB_PaletteTagMap.STR_FIELD_ENTRYIDENTIFIER, null);
        // Passed on unchecked; the reader throws ParseException when this id has no extract
        // method.
        String l_extractMethod = data.getProperty(ACB_PaletteTagMap.STR_FIELD_EXTRACTMETHOD, null);
        String l_codePrefix = data.getProperty(ACB_PaletteTagMap.STR_FIELD_CODEPREFIX, null);
        
        // convert identifier name to enum
        if (l_entryIdentifierName != null)
            l_entryIdentifier = l_entryIdentifierName.equalsIgnoreCase("code")? ColorChart.EntryIdentifier.Code : ColorChart.EntryIdentifier.Name;
        
        // create tag
        ACB_PaletteTag l_tag = new ACB_PaletteTag (l_bookName, l_chartName, l_entryIdentifier, l_extractMethod);
        
        // When unset, getChartDisplayName falls back to the book name.
        if (l_chartDisplayName != null)
            l_tag.setChartDisplayName(l_chartDisplayName);
        
        if (l_codePrefix != null)
            l_tag.setCodePrefix(l_codePrefix);
                
        return l_tag;
    }

    
}
