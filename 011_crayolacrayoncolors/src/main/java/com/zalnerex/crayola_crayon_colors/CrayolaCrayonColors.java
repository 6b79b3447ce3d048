/*
 * Builds one shared color chart, created on first request, whose entries come from a bundled CSV
 * resource. The constructor maps CSV columns to entry code, name and RGB color, and reads the rows
 * into the inherited clut through a factory that binds each new entry to this chart. Read or parse
 * failures are logged rather than thrown, and the stream is closed afterwards.
 */
package com.zalnerex.crayola_crayon_colors;

import com.zalnerex.color_chart.BasicColorChart;
import com.zalnerex.color_chart.ColorCardCaptionFormat;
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

public class CrayolaCrayonColors extends BasicColorChart {

	public static final String NAME = "CS_CRAYOLA_Crayon_Colors";
	public static final String DISPLAY_NAME = "Crayon Colors";
	public static final String DESCRIPTION = "Crayon Colors";

	/**
	 * Relative path, so getResourceAsStream resolves it against this class's package.
	 */
	private static final String CLUT_PATH = "resources/crayola_crayon_colors.csv";
	
	private static CrayolaCrayonColors instance;
	
	public static CrayolaCrayonColors getInstance() {
		
		if (null == instance) { 
			instance = new CrayolaCrayonColors();
		}
		
		return instance;
	}
	
	protected CrayolaCrayonColors() {
		super(NAME);
		
		InputStream is = null;
		is = CrayolaCrayonColors.class.getResourceAsStream(CLUT_PATH);
		
		CLUECSVParser parser = new CLUECSVParser();
		// Only columns 1, 2 and 4 are mapped; column 3 is left unmapped.
		parser.addColumn(1, "color_chart_entry.code", "format.string");
		parser.addColumn(2, "color_chart_entry.name","format.string");
		parser.addColumn(4,"color_chart_entry.color","format.rgb_tuple");
		
		CLUEFactory factory = new CLUEFactory() {
			
			@Override
			public ColorChartEntry create() {
				// CrayolaCrayonColors.this makes the chart being constructed the owner of each
				// entry.
				return new ColorChartEntry(CrayolaCrayonColors.this);
			}
		};
		
		CLUTReader reader = new CLUTReader(parser, factory);
		
		try {
			// Exceptions are logged at SEVERE and not rethrown, so construction completes even if
			// reading fails.
			reader.read(is, clut);
		} catch (IOException ioe) {
			Logger.getLogger(CrayolaCrayonColors.class.getName()).log(Level.SEVERE, null, ioe);
		} catch (ParseException pe) {
			Logger.getLogger(CrayolaCrayonColors.class.getName()).log(Level.SEVERE, null, pe);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					Logger.getLogger(CrayolaCrayonColors.class.getName()).log(Level.SEVERE, null, ioe);
				}
			}
		}
		
		setLowercaseColorCode(true);	
	}
	
	@Override
	public String getDisplayName() {
		return DISPLAY_NAME;
	}

	@Override
	public String getDisplayName(Locale locale) {
		// The locale is ignored, so every locale gets the same name.
		return getDisplayName();
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	@Override
	public String formatEntryCaption(ColorCardCaptionFormat captionFormat, ColorChartEntry entry) {
		
		// a single line gets the bare entry name, two lines get chart and entry display names
		Object args = null;
		
		// Any line count other than 1 or 2 leaves args null, and null is passed to format.
		switch (captionFormat.getLineCount()) {
		case 2:
			String[] lineArgs = new String[2];
			
			lineArgs[0] = getDisplayName(captionFormat.getLocale());
			lineArgs[1] = entry.getDisplayName(captionFormat.getLocale());
			
			args = lineArgs;
			
			break;

		case 1:
			args = entry.getName();
			
			break;
		default:
			break;
		}
		
		String caption = captionFormat.format(args);
		return caption;
	}
}
