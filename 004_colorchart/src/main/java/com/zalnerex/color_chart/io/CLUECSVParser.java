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
 * CLUE .csv parser (separated-value format).
 */
public class CLUECSVParser implements CLUEParser {
	
	// Embedded formatters constants
	public static final String FORMAT_STRING = "format.string";
	public static final String FORMAT_COLOR_RGB_HEX = "format.rgb_hex";
	public static final String FORMAT_COLOR_RGB_TUPLE = "format.rgb_tuple";
	public static final String FORMAT_FLOAT_ARRAY = "format.float_array";
	
	/**
	 * Default separator of csv columns.
	 */
	protected static final String DEFAULT_DELIMITER = ";";
	
	private static final String ERR_NO_FORMAT = "Appropriative formatter is absent for the: ";
	
	/**
	 * Built on the first lookup and shared by all parser instances.
	 */
	private static Map<String, Format> defaultFormats = null;
	
	/**
	 * Column indexes are zero-based positions in the split line.
	 */
	protected class CSVColumn
	{
		public final int index;
		public final String field;
		public final String format;
		
		private String language;
		private String country;
		
		public CSVColumn(int index, String field, String format)
		{
			this.index = index;
			this.field = field;
			this.format = format;
			this.country = null;
			this.language = null;
		}
		
		public void setLocale(String language, String country)
		{
			this.language = language;
			this.country = country;
		}
		
		public String getLanguage()
		{
			return language;
		}
		
		public String getCountry()
		{
			return country;
		}
		
		public boolean isLocalizedName()
		{
			return field.equalsIgnoreCase(ColorChartEntry.FIELD_LOCALIZED_NAME);
		}
	}
	
	/**
	 * Descriptions of the columns in the .csv file; columns that are not described
	 * are ignored.
	 */
	protected final ArrayList<CSVColumn> columns;
	
	/**
	 * Mapping for format names to the format instances which are not embedded.
	 */
	protected final HashMap<String, Format> userFormats;
	
	private String delimiter = DEFAULT_DELIMITER;
	
	
	public CLUECSVParser()
	{
		columns = new ArrayList<CSVColumn>();
		userFormats = new HashMap<String, Format>();
	}
	
	public void setDelimiter(String delimiter)
	{
		this.delimiter = delimiter;
	}
	
	/**
	 * Creates default formatters.
	 */
	private static void createDefaultFormatters()
	{
		defaultFormats = new HashMap<String, Format>();
		defaultFormats.put(FORMAT_STRING, new StringFormat());
		defaultFormats.put(FORMAT_COLOR_RGB_HEX, new ColorRGBHexFormat());
		defaultFormats.put(FORMAT_COLOR_RGB_TUPLE, new ColorRGBTupleFormat());
		defaultFormats.put(FORMAT_FLOAT_ARRAY, new FloatArrayFormat());
	}
	
	private static Format getDefaultFormat(String formatName)
	{
		if (defaultFormats == null)
		{
			createDefaultFormatters();
		}
		
		Format formatter = defaultFormats.get(formatName);
		
		return formatter;
	}
	
	/**
	 * Returns format instance according with format name.
	 * 
	 * @param formatName formatter name
	 * 
	 * @return format instance or null if there is not defied format for the
	 * specified name
	 */
	private Format formatFor(String formatName)
	{
		// Embedded formats win over user formats registered under the same name.
		Format format = getDefaultFormat(formatName);
		if (format == null)
		{
			format = userFormats.get(formatName);
		}
		
		return format;
	}
	
	/**
	 * Adds specific column description: Number of the column related to the entry
	 * field and format name.
	 * 
	 * @param index column index
	 * @param field entry field name
	 * @param format format name
	 * 
	 * @return column descripror {@link CSVColumn}
	 */
	public CSVColumn addColumn(int index, String field, String format)
	{
		final CSVColumn column = new CSVColumn(index, field, format);
		// Columns are applied in the order they were added. A later column for the same field
		// overwrites an earlier one.
		columns.add(column);
		return column;
	}
	
	@Override
	public void parse(String text, ColorChartEntry entry) throws ParseException
	{
		if ((text == null) || text.isEmpty())
		{
			return;
		}
		
		// The delimiter is a regular expression, and trailing empty tokens are dropped. Example:
		// "a;;b;;" gives ["a", "", "b"], so columns 3 and 4 are skipped.
		final String[] tokens = text.split(delimiter);
		
		// A line made only of delimiters, e.g. ";;", splits to an empty array and leaves the entry
		// untouched.
		if (( tokens == null ) || (tokens.length <= 0))
		{
			return;
		}
		
		for (CSVColumn c : columns)
		{
			final int index = c.index;
			// Columns past the last token are skipped. A negative index throws
			// ArrayIndexOutOfBoundsException.
			final String token = index < tokens.length ? tokens[index] : null;
			if (token != null)
			{
				final Format format = formatFor(c.format);
				if (format == null)
				{
					// The column index is reported as the error offset.
					throw new ParseException(ERR_NO_FORMAT + c.format, index);
				}
				
				// Throws ParseException when the start of the token cannot be parsed.
				Object value = format.parseObject(token);
				// Localized names go through addLocalizedName with the column's locale instead of
				// setField.
				if ( c.isLocalizedName() )
				{
					entry.addLocalizedName((String) value, c.getLanguage(), c.getCountry());
				}
				else
				{
					entry.setField(c.field, value);
				}
			}
		}
	}
}
