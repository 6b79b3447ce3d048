/*
 * Builds a single shared color chart whose entries are loaded from a bundled CSV resource and
 * identified by name. The constructor maps CSV column 2 to each entry's name and column 4 to its
 * RGB tuple. A reader then parses the stream into entries that are appended to the inherited entry
 * collection. Read or parse failures are only logged, so the chart ends up without those entries,
 * and the stream is closed in every case.
 */
package com.zalnerex.crayola_crayon_colors;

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

/**
 * Implements standard Crayola Crayon colors (entry identifiers are Names).
 */
public class CrayolaCrayonColors extends ColorChart {

  protected CrayolaCrayonColors() {
    super(NAME);
    
    // Using Name for primary identifier
    setEntryIdentifier(ColorChart.EntryIdentifier.Name);
    InputStream stream = null;
    
    // The path has no leading slash, so it resolves relative to this class's package.
    stream = CrayolaCrayonColors.class.getResourceAsStream(CLUT_PATH);
    
    // Create a reader
    CLUECSVParser parser = new CLUECSVParser();
    // Define columns
    parser.addColumn(2, "color_chart_entry.name", "format.string");
    parser.addColumn(4, "color_chart_entry.color", "format.rgb_tuple");
    // Define how the entries should be created
    CLUEFactory factory = new CLUEFactory() {
      @Override
      public ColorChartEntry create() {
        // Each parsed entry is bound to this chart instance as its owner.
        return new ColorChartEntry(CrayolaCrayonColors.this);
      }
    };
    CLUTReader reader = new CLUTReader(parser, factory);
    
    try {
      Collection<ColorChartEntry> parsedEntries = reader.read(stream, clut);
      entries.addAll(parsedEntries);
    } catch (IOException ex) {
      Logger.getLogger(CrayolaCrayonColors.class.getName()).log(Level.SEVERE, null, ex);
    } catch (ParseException ex) {
      Logger.getLogger(CrayolaCrayonColors.class.getName()).log(Level.SEVERE, null, ex); 
    } finally {
      // The stream is null when the resource is not found, and this check avoids calling close on
      // null.
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException ex) {
          Logger.getLogger(CrayolaCrayonColors.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
    }
  }
  
  @Override
  public String getDisplayName() {
    return DISPLAY_NAME;
  }

  @Override
  public String getDisplayName(Locale locale) {
    // The locale is ignored, so every locale gets the same display name.
    return getDisplayName();
  }

  @Override
  public String getDescription() {
    return DESCRIPTION;
  }
  
  private static final String CLUT_PATH = "resources/crayola_crayon_colors.csv";
  
  private static CrayolaCrayonColors instance = null;
  
  /**
   * The first call builds the chart and parses the CSV, and later calls return that same object.
   */
  public static CrayolaCrayonColors getInstance() {
    if (instance == null) {
      instance = new CrayolaCrayonColors();
    }
    return instance;
  }
  
  public static final String NAME = "CS_CRAYOLA_Crayon_Colors";
  public static final String DISPLAY_NAME = "Crayola\u00AE Crayon Colors";
  public static final String DESCRIPTION = "Crayola\u00AE Crayon Colors";
  
}
