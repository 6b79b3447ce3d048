package com.zalnerex.color_chart.reader.acb_acad;

import com.zalnerex.color_chart.ColorChart;

/**
 * Represents Adobe Color Book tag for Color chart
 * 
 */
public class ACB_PaletteTag 
{
    /**
     * The book name is the key in the tag maps and the text matched against the bookName element
     * of a palette file.
     */
    private final String bookName;
    private final String chartName;
    /**
     * This must name a method registered in ACB_PaletteReader. Otherwise reading a book with this
     * tag throws ParseException, and a null name finds no method either.
     */
    private final String extractMethod;
    private String chartDisplayName;
    private String codePrefix;
    private ColorChart.EntryIdentifier entryIdentifier;

    /**
     * CTOR
     * @param bookName book name from color book
     * @param chartName chart name
     * @param entryIdentifier EntryIdentifier enumerator
     * @param extractMethod id of extraction method (see ACB_PaletteReader constants)
     */
    public ACB_PaletteTag (String bookName, String chartName, ColorChart.EntryIdentifier entryIdentifier, String extractMethod)
    {
        this.bookName = bookName;
        this.chartName = chartName;
        this.extractMethod = extractMethod;
        this.entryIdentifier = entryIdentifier;
        
        // Optional fields start as null, so the display name falls back to the book name until one
        // is set.
        this.codePrefix = null;
        this.chartDisplayName = null;
    }
    
    /**
     * @return the chart display name, or the book name if none is set
     */
    public String getChartDisplayName() 
    {
        return (chartDisplayName != null)? chartDisplayName : bookName;
    }

    /**
     * sets chart display name
     * @param displayName chart display name 
     */
    public void setChartDisplayName(String displayName) 
    {
        this.chartDisplayName = displayName;
    }

    /**
     * @return the chartName
     */
    public String getChartName() 
    {
        return chartName;
    }

    /**
     * @return the codePrefix
     */
    public String getCodePrefix() 
    {
        return codePrefix;
    }

    /**
     * sets new code prefix
     * @param prefix new code prefix
     */
    public void setCodePrefix(String prefix) 
    {
        this.codePrefix = prefix;
    }
    
    /**
     * @return the entryIdentifier
     */
    public ColorChart.EntryIdentifier getEntryIdentifier() 
    {
        return entryIdentifier;
    }

    /**
     * @return the book Name
     */
    public String getBookName() 
    {
        return bookName;
    }

    /**
     * @return the extract method
     */
    public String getExtractMethod() 
    {
        return extractMethod;
    }

    @Override
    public String toString() 
    {
        return "ACB_PaletteTag{" + "bookName=" + bookName + "; chartName=" + chartName + "; chartDisplayName=" + chartDisplayName + "; extractMethod=" + extractMethod + "; entryIdentifier=" + entryIdentifier + "; codePrefix=" + codePrefix + '}';
    }
}
