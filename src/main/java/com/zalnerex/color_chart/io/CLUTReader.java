package com.zalnerex.color_chart.io;

import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.color_chart.ColorLookupTable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Generic loader for Color Look-up tables for none localized strings
 * 
 */
public class CLUTReader
{
    private final CLUEParser parser;
    private final CLUEFactory factory;

    
    /**
     * CTOR
     * @param parser
     * @param factory
     */
    public CLUTReader(CLUEParser parser, CLUEFactory factory) 
    {
        super();
        this.parser = parser;
        this.factory = factory;
    }

    /**
     * reads entries to clut as specified by parser
     * @param stream
     * @param clut
     * @throws IOException
     * @throws ParseException 
     */
    public Collection<ColorChartEntry> read (InputStream stream, ColorLookupTable clut) throws IOException, ParseException
    {
        ArrayList<ColorChartEntry> l_entries = new ArrayList<>();
        // Text is decoded with the platform default charset. The stream is read to its end and is
        // not closed here.
        BufferedReader l_br = new BufferedReader(new InputStreamReader(stream));
        String l_text;
        
        while ((l_text = l_br.readLine()) != null) 
        {
            // Each line gets a fresh entry. A blank line is skipped, because the parser
            // returns without setting any field.
            if (l_text.trim().isEmpty())
            {
                continue;
            }
            ColorChartEntry l_entry = factory.create();
            
            // A ParseException stops reading, and entries already put into clut stay there.
            parser.parse(l_text, l_entry);
            
            if (l_entry != null)
            {
                // register color to look-up table
                clut.put(l_entry.getColor(), l_entry);
                l_entries.add(l_entry);
            }
        }
        
        return l_entries;
    }

}
