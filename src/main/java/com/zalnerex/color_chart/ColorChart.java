package com.zalnerex.color_chart;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

/**
 * Color chart is an extension of {@link ColorSpace} containing a set of {@link ColorChartEntry}
 * entries. It provides a unified entry point for different color chart implementations which is
 * using common types and data structures such as {@link Color} etc. Color space conversions are
 * delegated to an underlying sRGB {@link ColorSpace}, so instances of {@link ColorChart} can be
 * used wherever a {@link ColorSpace} is expected, e.g. with {@link Color}.
 * 
 */
public class ColorChart extends ColorSpace {
    
    public enum EntryIdentifier { Code, Name }; 
    
    private EntryIdentifier entryIdentifier;
    private String name;
    private String displayName;

    /**
     * Shared sRGB space: the super constructors take their type and component count from it, and
     * every conversion delegates to it by default.
     */
    private final static ColorSpace cs_sRGB = ColorSpace
            .getInstance(ColorSpace.CS_sRGB);
    
    /**
     * Keyed by color, so a second entry with an equal color replaces the first here but stays in
     * the entries list.
     */
    protected final ColorLookupTable<ColorChartEntry> clut;
    
    /**
     * All entries are managed within {@link ColorChart} and can be retrieved by {@link #entries()}
     * method. Besides entries are collected within color chart instance, they are processed by
     * {@link ColorLookupTable} for rapid color look up. In result it does double efforts for local/cached data
     * collection.
     */
    protected final ArrayList<ColorChartEntry> entries = new ArrayList<ColorChartEntry>();

    protected final ColorSpace colorSpace;

    public ColorChart() {
        // ColorSpace requires type and component count up front; they mirror sRGB so the inherited
        // state matches the delegating overrides.
        super(cs_sRGB.getType(), cs_sRGB.getNumComponents());
        this.clut = new ColorLookupTable<ColorChartEntry>();
        this.entryIdentifier = EntryIdentifier.Code;
        this.displayName = null;
        this.name = null;
        this.colorSpace = cs_sRGB;
        this.name = null;
    }

    public ColorChart(String name) {
        super(cs_sRGB.getType(), cs_sRGB.getNumComponents());
        this.clut = new ColorLookupTable<ColorChartEntry>();
        this.entryIdentifier = EntryIdentifier.Code;
        this.displayName = null;
        this.name = null;
        this.name = name;
        this.colorSpace = cs_sRGB;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    
    public void setEntryIdentifier(EntryIdentifier ei) {
        this.entryIdentifier = ei;
    }

    /**
     * Color map/chart internal name.
     */
    public String getName() {
        return name;
    }

    /**
     * Duplicate colors are kept in the entries list but only the last is kept in the lookup table,
     * so size() can be smaller than entries().size().
     */
    public void putEntry(String code, String name, Color color) {
        ColorChartEntry l_entry = createEntry(code, name, color);
        clut.put(color, l_entry);
        entries.add(l_entry);
    }

    public void putEntry(ColorChartEntry entry) {
        clut.put(entry.getColor(), entry);
        entries.add(entry);
    }

    /**
     * Linear, case-insensitive scan in insertion order; the first match wins. A null identifier,
     * or an entry whose code or name is null, throws NullPointerException.
     */
    public ColorChartEntry getEntry(String identifier) {
        String l_id = identifier.toLowerCase();
        
        for (ColorChartEntry e : entries) {
            if (l_id.equals(getEntryIdentifier(e).toLowerCase())) { return e; }
        }
        
        return null;
    }
    
    /**
     * Which field identifies an entry depends on the chart's current EntryIdentifier setting, Code
     * by default.
     */
    public String getEntryIdentifier(ColorChartEntry entry) {
        return entryIdentifier == EntryIdentifier.Code ? entry.getCode() : entry.getName();
    }

    protected ColorChartEntry createEntry(String code, String name, Color color) {
        ColorChartEntry l_entry = new ColorChartEntry(this);

        l_entry.setColor(color);
        l_entry.setCode(code);
        l_entry.setName(name);

        return l_entry;
    }

    public ColorChartEntry getNearestEntry(Color color) {
        return clut.getNearestEntry(color);
    }

    /**
     * Color chart entries in original sequence, or the values of the color look up table when
     * the {@link #entries} field is not available.
     * 
     * Direct modification of result collection is prohibited. 
     */
    public Collection<ColorChartEntry> entries() {
        Collection<ColorChartEntry> l_entries = (entries != null ? entries : clut.values());

        return Collections.unmodifiableCollection(l_entries);
    }

    /**
     * Count of colors (entries) in color chart.
     */
    public int size() {
        // Counts distinct colors in the lookup table, not the entries list.
        return clut.size();
    }

    /**
     * Color in the chart identified by {@code entryId}.
     * 
     * @param entryId - may be a color name or code. Code is used when the entry identifier is 
     * {@link EntryIdentifier#Code}.
     * 
     * @return color or null value when no entry matches or the entry has missing color.
     */
    public Color getColor(String entryId) {
        ColorChartEntry l_entry = getEntry(entryId);

        return l_entry != null ? reproduceColor(l_entry.getColor()) : null;
    }

    /**
     * Entry name or code for {@code color}.
     */
    public String identifierOf(Color color) {
        // Exact match only: Color equality compares the packed RGBA value, so a near color returns
        // null.
        ColorChartEntry l_entry = clut.get(color);

        return l_entry != null ? getEntryIdentifier(l_entry)
                : null;
    }
    
    /**
     * Returns null when the chart has no entries.
     */
    public Color matchColor(Color color) {
        if (color == null) {
            throw new NullPointerException();
        }
        
        ColorChartEntry l_entry = clut.getNearestEntry(color);
        
        return l_entry != null ? reproduceColor(l_entry.getColor()) : null;
    }
    
    /**
     * Rebuilds the color in this chart's space with alpha fixed at 1.0, so the source alpha is
     * dropped. A null color gives null.
     */
    protected Color reproduceColor(Color color) {
        if (color == null) { return null; }
        
        Color l_color;
        
        // The CIEXYZ round trip is taken when the spaces differ;
        // otherwise the components are copied as they are.
        if (!colorSpace.equals(color.getColorSpace())) {
            float[] l_ciexyz = color.getColorSpace().toCIEXYZ(color.getColorComponents(null));
            float[] l_components = colorSpace.fromCIEXYZ(l_ciexyz);
            
            // Color computes its RGB value through this chart's toRGB, which returns the
            // components unchanged for sRGB.
            l_color = new Color(this, l_components, 1.0f);
        } else {
        l_color = new Color(this, color.getColorComponents(null), 1.0f);
        }
        
        return l_color;
    }
    
    /**
     * Snaps the converted color to the nearest chart entry, so conversion into this space is
     * quantized to chart colors. Returns null when the chart is empty.
     */
    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        float[] l_colorComponents = colorSpace.fromCIEXYZ(colorvalue);
        Color l_color = new Color(colorSpace, l_colorComponents, 1.0f);
        
        l_color = matchColor(l_color);
        
        return l_color != null ? l_color.getColorComponents(null) : null;
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        return colorSpace.toCIEXYZ(colorvalue);
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        return colorSpace.fromRGB(rgbvalue);
    }

    @Override
    public float[] toRGB(float[] colorvalue) {
        // Returns the argument array itself, not a copy.
        if (colorSpace.isCS_sRGB()) { return colorvalue; }

        return colorSpace.toRGB(colorvalue);
    }

    @Override
    public float getMaxValue(int component) {
        return colorSpace.getMaxValue(component);
    }

    @Override
    public float getMinValue(int component) {
        return colorSpace.getMinValue(component);
    }

    @Override
    public String getName(int idx) {
        return colorSpace.getName(idx);
    }

    @Override
    public int getNumComponents() {
        return colorSpace.getNumComponents();
    }

    @Override
    public int getType() {
        return colorSpace.getType();
    }

    @Override
    public boolean isCS_sRGB() {
        return colorSpace.isCS_sRGB();
    }

    /**
     * Color chart display (or localised) name.
     * 
     * @return {@link #displayName}; may be null value when no color chart display name was set.
     */
    public String getDisplayName() {
        return displayName;
    }
    
    /**
     * The locale is ignored; the plain display name is returned.
     */
    public String getDisplayName(Locale locale)
    {
        return getDisplayName();
    }
    
    /**
     * Optional color chart logo image.
     */
    public BufferedImage getLogoImage() { return null; }
    
    /**
     * Optional color chart description.
     */
    public String getDescription() { return null; }
    
    /**
     * Formats caption for the color card according to specified format and
     * color chart entry.
     * 
     * @param format caption format
     * @param entry color chart entry
     */
    public String formatEntryCaption(ColorCardCaptionFormat format, ColorChartEntry entry)
    {
        // With a line count of 2 the code and the localized name become arguments {0} and {1}. Any
        // count other than 1 or 2 leaves the arguments null.
        Object o = null;
        switch(format.getLineCount())
        {
            case 1:
                o = entry.getCode();
                break;
            // This case falls through into default, which only breaks.
            case 2:
                String[] args = {entry.getCode().toString(),  entry.getDisplayName(format.getLocale())};
                o = args;
            default:
                break;
        }
        
        final String label = format.format(o);
        
        return label;
    }
    
    @Override
    public String toString() {
        // Null when no name was set.
        return getName();
    }
}
