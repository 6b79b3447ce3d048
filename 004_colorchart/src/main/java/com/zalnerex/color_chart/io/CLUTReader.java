package com.zalnerex.color_chart.io;

import com.zalnerex.clut.ColorLookupTable;
import com.zalnerex.color_chart.ColorChartEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;

public class CLUTReader {

	final private CLUEParser parser;
	final private CLUEFactory factory;
	
	public CLUTReader(CLUEParser parser, CLUEFactory factory)
	{
		this.parser = parser;
		this.factory = factory;
	}
	
	
	public void read(InputStream stream, ColorLookupTable clut) throws IOException, ParseException
	{
		// Decodes with the platform default charset. The stream is not closed here; the caller
		// owns it.
		final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		
		String text;
		while (( text = reader.readLine()) != null )
		{
			// Every line that is not blank yields an entry stored under its color, which is
			// null if the line set none.
			if (text.trim().isEmpty())
			{
				continue;
			}
			ColorChartEntry entry = factory.create();
			// A ParseException stops reading; entries from earlier lines stay in the table.
			parser.parse(text, entry);
			if (entry != null)
			{
				clut.put(entry.getColor(), entry);
			}
		}
	}
}
