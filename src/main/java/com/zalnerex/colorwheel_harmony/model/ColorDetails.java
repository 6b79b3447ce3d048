package com.zalnerex.colorwheel_harmony.model;

import com.zalnerex.cns.ColorNamingSystem;
import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.ColorChartEntry;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds a color with its name, code, attribute value and localized names. Equality and hash use
 * only the color, compared by packed ARGB value, so two instances built from one RGB in different
 * color spaces are equal here even though the cache keeps them apart.
 */
public class ColorDetails {
    /* Set of color details cached to speed up access */
    private static final Map<CSColor, ColorDetails> detailsCache;

    /**
     * Running totals since class load; optimizeCache never resets them.
     */
    private static int cacheHitCounter;
    private static int cacheMissCounter;

    /* Color naming system used to get names for colors which do not belong to a ColorChart */
    private static ColorNamingSystem ucl;
    
    private final Color color;
    private String name;
    private String code;
    /* Some color attribute value. It is obtained by comparing color details with certain master ColorChart instance */
    private String value;
    private ColorChartEntry entry;
    private final Map<Locale, String> localizedNames;

    /* Static initialization */
    static {
        detailsCache = new HashMap<>();
        // Stays null until setUCL is called; until then colors outside a ColorChart get no name.
        ucl = null;
        cacheHitCounter = 0;
        cacheMissCounter = 0;
    }

    /**
     * Creates new ColorDetails object encapsulating given color.
     *
     * @param color the color associated with this ColorDetails object.
     */
    public ColorDetails(Color color) {
        // Every field except the color starts null, so getName, getCode and getValue return null
        // until set.
        this.value = null;
        this.name = null;
        this.code = null;
        this.entry = null;
        // This map is the only source of localized names; it starts empty and is only filled by
        // addDisplayNames.
        this.localizedNames = new HashMap<>();
        this.color = color;
    }

    /**
     * Creates new ColorDetails object encapsulating given color and its given textual name.
     *
     * @param color the color associated with this ColorDetails object.
     * @param name color display name
     */
    public ColorDetails(Color color, String name) {
        this.name = null;
        this.code = null;
        this.entry = null;
        this.localizedNames = new HashMap<>();
        this.color = color;
        this.name = name;
    }

    /**
     * Creates new ColorDetails object encapsulating given color, its given textual name and name coding in associated
     * naming system.
     *
     * @param color the color associated with this ColorDetails object.
     * @param name color display name
     * @param systemCode color code in certain color naming system
     */
    public ColorDetails(Color color, String name, String systemCode) {
        this.name = null;
        this.code = null;
        this.entry = null;
        this.localizedNames = new HashMap<>();
        this.color = color;
        this.name = name;
        this.code = systemCode;
    }

    /**
     * Tells if this ColorDetails instance corresponds to some real color chart entry.
     */
    public boolean isColorChartEntry() {
        return this.entry != null;
    }

    public ColorChartEntry getColorChartEntry() {
        return this.entry;
    }

    /**
     * Assigns new name to this ColorDetails instance.
     *
     * @param name the color name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the color encapsulated by this ColorDetails instance.
     */
    public Color getColor() {
        return this.color;
    }

    /**
     * Adds all localized display names provided by specified map. It is assumed that localized names are obtained from
     * some ColorChartEntry. At least it should be obtained from some ColorChart
     *
     * @param names a map providing localized display names of the color encapsulated by this ColorDetails instance.
     */
    public void addDisplayNames(Set<Entry<Locale, String>> names) {
        // Later entries overwrite earlier ones for the same locale; existing locales not in the
        // set are kept.
        for (Entry<Locale, String> e : names) {
            this.localizedNames.put(e.getKey(), e.getValue());
        }
    }

    /**
     * Returns the internal name of the color encapsulated by this ColorDetails instance. See {@link #getDisplayName()}
     * and {@link #getDisplayName(java.util.Locale) } for localized name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the default localized display name of the color encapsulated by this ColorDetails instance. See also
     * {@link #getName() }.
     *
     * @return localized name or {@code null} if this ColorDetails instance and its color does not have any name.
     */
    public String getDisplayName() {
        return getDisplayName(Locale.getDefault());
    }

    /**
     * Returns the localized name of the color encapsulated by this ColorDetails instance for the specified locale. See
     * also {@link #getName() }.
     *
     * @param locale the locale in which name is desired.
     *
     * @return localized name or {@code null} if this ColorDetails instance and its color does not have any name for the
     * given lacale.
     */
    public String getDisplayName(Locale locale) {
        // Lookup order: exact locale, then any stored locale with the same language, then the
        // internal name. With several same-language entries the pick follows HashMap order. The
        // locale must not be null once any localized name has been added.
        String result = getName();
        if (!this.localizedNames.containsKey(locale)) {
            Set<Locale> locales = this.localizedNames.keySet();
            for (Locale entryLocale : locales) {
                if (locale.getLanguage().equals(entryLocale.getLanguage())) {
                    result = this.localizedNames.get(entryLocale);
                    break;
                }
            }
        } else {
            result = this.localizedNames.get(locale);
        }

        return result;
    }

    /**
     * Returns the color code coded in associated color naming system.
     *
     * @return the color code currently associated with the color encapsulated by this ColorDetails instance.
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Assigns new color code.
     *
     * @param code a color code relative to certain naming system used by this application.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Creates and returns detailed name for the color encapsulated by this ColorDetails instance. Format of returned
     * name depends on color naming system associated with this ColorDetails instance.
     *
     * @return detailed name of the color currently encapsulated by this ColorDetails instance.
     */
    public String getDetailedName() {
        String text;
        // Null when both name and code are null; the code alone is returned without parentheses.
        if (this.name != null) {
            if (this.code != null) {
                // name=US, code=301 -> detailed name="US (301)" 
                text = this.name + " (" + this.code + ")";
            } else {
                text = this.name;
            }
        } else {
            text = this.code;
        }

        return text;
    }

    /**
     * Returns some color attribute value. It is obtained by comparing color details with certain master ColorChart
     * instance.
     *
     * @return color attribute value or {@code null} if no attribute value is assigned currently.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Assigns new attribute value.
     *
     * @param value the attribute value to set. It can dbe defined by certain naming system, ColorChart or by color
     *              object attributes. For example, color RGB hex value or ColorChart entry code.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reports if specified object is equal to this object. Object equality is bound to the color it encapsulates.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ColorDetails) {
            // Only the colors are compared, so two details with different names or codes but the
            // same color are equal.
            return this.color.equals(((ColorDetails) obj).getColor());
        }

        return false;
    }

    /**
     * Generates a hash code for this ColorDetails object. Object hashcode is bound to the color it encapsulates.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        // Kept consistent with equals by hashing the color alone.
        hash = 53 * hash + (this.color != null ? this.color.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "color=" + this.color + ", name='" + this.name + "', code=" + this.code + "', value=" + this.value;
    }

    /********************************************** STATIC METHODS ********************************************* */
    /**
     * Assigns color naming system (currently UCL) which is used to get default names for colors which do not belong
     * to a ColorChart.
     *
     * @param ucl name<->color; including: color code, spectrum etc.
     */
    public static void setUCL(ColorNamingSystem ucl) {
        ColorDetails.ucl = ucl;
    }

    /**
     * Returns ColorDetails encapsulating given color. For each color there is no more than one ColorDetails instance. So
     * this method makes initial extraction of the color details and cashes it for later reuse. Thus, details are
     * searched in cash first and only if they are not found they are actually extracted from given color value and
     * cash.
     *
     * @param color the color which details to get.
     *
     * @return new ColorDetails instance if the color is requested for the first time or if it is out of the cash so
     * that the details had to be extracted from the given color, like its associated colorspace.
     */
    public static ColorDetails getDetails(Color color) {
        ColorDetails details = null;
        // The key captures the color's current color space; a color with the same RGB in another
        // space misses and gets its own entry.
        CSColor key = new CSColor(color);

        // The first request for a key builds and stores the instance; later requests return that
        // same object, so changes made through setters are seen by all callers.
        if (detailsCache.containsKey(key)) {
            details = detailsCache.get(key);
            cacheHitCounter++;
        } else {
            details = new ColorDetails(color);
            // A fresh instance is passed in, so the null branch of extractDetails is never taken
            // from here.
            details = extractDetails(color, details);
            detailsCache.put(key, details);
            cacheMissCounter++;
        }
        return details;
    }

    /**
     * Extracts all details available for the given color and provides them in associated ColorDetails instance. The
     * color can be coded in default color naming system (e.g. UCL) or be a part of some color space other than sRGB. In
     * all cases the necessary details are extracted either from ColorDetails instance itself or from color space,
     * associated with the color.
     *
     * @param color the color which details have to be extracted.
     * @param details color details to update. It can be {@code null}, in this case new color details instance is
     *                created.
     *
     * @return color details of the color encapsulated by given details instance.
     */
    private static ColorDetails extractDetails(Color color, ColorDetails details) {
        String name = null;
        String code = null;
        String value = null;
        Set<Entry<Locale, String>> displayNames = null;

        if (details == null) {
            details = new ColorDetails(color);
        }

        // A ColorChart is itself a ColorSpace, so chart colors are recognized by the color space
        // they carry.
        ColorSpace colorSpace = color.getColorSpace();

        if ((colorSpace != null) && (colorSpace instanceof ColorChart)) {
            ColorChart chart = (ColorChart) colorSpace;
            // A null id means the color's value matches no chart entry exactly.
            String id = chart.identifierOf(color);
            ColorChartEntry chartEntry;
            if (id != null) {
                chartEntry = chart.getEntry(id);
            } else {
                // no exact entry for this color value, fall back to the nearest one
                chartEntry = chart.getNearestEntry(color);
                Logger.getLogger(ColorDetails.class.getName()).
                    log(Level.WARNING, "{0} provides inaccurate color value {1}, found nearest entry={2}",
                        new Object[] { chart.getName(), color, chartEntry });
            }

            // The chart branch assumes an entry is always found; name, code and value all come
            // from it.
            details.entry = chartEntry;
            name = chartEntry.getDisplayName();
            code = chartEntry.getCode();
            value = chartEntry.getValue();
            // Localized names are never copied here, so addDisplayNames is skipped below on both
            // branches.
            displayNames = null;
        } else {
            // The suffix marks the value as a hex code, for example "ff0000h". Code stays null in
            // this branch.
            value = ColorCoding.codeOf(color) + "h"; // color code marked with 'h' suffix
            if (ucl != null) {
                // Names use the application's current string table locale, not the default locale.
                name = ucl.displayNameOf(color, StringTable.getLocale());
            }
        }

        // These setters run even for null values, clearing anything set before on a reused
        // instance.
        details.setName(name);
        details.setCode(code);
        details.setValue(value);

        if (displayNames != null) {
            details.addDisplayNames(displayNames);
        }

        return details;
    }

    /**
     * Fixes the cache to contain provided color set. All polutants are removed. Valid entries which should be kept are
     * defined by given color set. Other keys that are not in given set are ignored and cleaned up.
     *
     * @param colors color set to keep in the cache.
     */
    public static void optimizeCache(Color[] colors) {
        // Null slots are dropped first, because the comparator reads getRGB and binarySearch would
        // fail on them.
        ArrayList<Color> list = new ArrayList<>();
        for (Color c : colors) {
            if (c != null) {
                list.add(c);
            }
        }
        Color[] liveColors = list.toArray(new Color[list.size()]);
        // binarySearch below needs the array sorted with this same comparator.
        Arrays.sort(liveColors, new ColorComparator());

        Set<CSColor> keys = detailsCache.keySet();
        Iterator<CSColor> iterator = keys.iterator();
        while (iterator.hasNext()) {
            CSColor key = iterator.next();
            // Matching is by RGB only: a key survives if any live color has the same ARGB value,
            // whatever its color space. An empty or all-null array clears the whole cache.
            int index = Arrays.binarySearch(liveColors, key.getColor(), new ColorComparator());
            if (index < 0) {
                // Removing through the key-set iterator also removes the mapping from the cache.
                iterator.remove();
            }
        }
    }

    /**
     * Returns some basic statistics about the cache.
     *
     * @return object encapsulating cash statistics, including the number of cache hits and misses and the cache size.
     */
    public static CacheStatistics getCacheStatistics() {
        // A snapshot; later cache activity does not change the returned object.
        return new CacheStatistics(cacheHitCounter, cacheMissCounter, detailsCache.size());
    }

    /********************************************** INNER CLASSES ********************************************** */
    /**
     * CacheStatisticsobject encapsulates the number of hits, misses and total size of the color details cash.
     */
    public static class CacheStatistics {

        private final int hits;
        private final int misses;
        private final int size;

        protected CacheStatistics(int hits, int misses, int size) {
            this.hits = hits;
            this.misses = misses;
            this.size = size;
        }

        @Override
        public String toString() {
            return ColorDetails.class.getName() + ": Cache statistics: hits=" + hits + ", misses=" + misses + ", size=" + size + ';';
        }
    }

    /**
     * Compares two Color objects based on their RGB values. This is because {@code Color} class does not
     * implement comparable interface.
     */
    private static class ColorComparator implements Comparator<Color> {

        /**
         * Orders by the packed ARGB int from getRGB, with alpha in the top byte.
         */
        @Override
        public int compare(Color c1, Color c2) {
            return Integer.compare(c1.getRGB(), c2.getRGB());
        }
    }

    /**
     * CSColor encapsulates the {@code Color} objects (the only color representation supported by AWT) with their belonging
     * colorspace. This allows to cache the color details where the colorspace is of significance. For example, a color
     * can be a ColorChart entry which color space is not default sRGB. In this case the same color encoded in the
     * default sRGB colorspace may differ than it was found in some ColorChart. Actually all non-sRGB colorspaces
     * designed for print take into account specific features of the printing process and thus allow the predefined
     * color gamut optimal for this process.
     */
    private static class CSColor {

        private final Color color;
        private final ColorSpace cs;

        public CSColor(Color color) {
            this.color = color;
            // Captured once; equals compares this stored space with the other key's live color
            // space.
            this.cs = color.getColorSpace();
        }

        /**
         * Gets the color encapsulated by this {@code CSColor}.
         */
        public Color getColor() {
            return this.color;
        }

        /**
         * Returns true if and only if the argument is is of type {@code CSColor} and has the same encapsulated
         * {@code Color} and belongong colorspace as this {@code CSColor}.
         *
         * @param obj is the reference object with which to compare.
         *
         * @return {@code true} if this color is the same as the obj argument; {@code false} otherwise.
         */
        @Override
        public boolean equals(Object obj) {
            // Two keys are equal only when their color spaces match (both null counts as a match)
            // and their colors have the same ARGB value.
            if ((obj == null) || !(obj instanceof CSColor)) {
                return false;
            }
            final ColorSpace otherSpace = ((CSColor) obj).getColor().getColorSpace();
            if (this.cs != null) {
                if (!this.cs.equals(otherSpace)) {
                    return false;
                }
            } else if (otherSpace != null) {
                return false;
            }

            return this.color.equals(((CSColor) obj).getColor());
        }

        /**
         * Returns a hashcode for this {@code CSColor} bound to hashcode of its encapsulated color and color spece.
         */
        @Override
        public int hashCode() {
            int hash = 7;
            hash = 79 * hash + (this.color != null ? this.color.hashCode() : 0);
            // Including the color space keeps keys for the same RGB in different spaces in
            // separate buckets.
            hash = 79 * hash + (this.cs != null ? this.cs.hashCode() : 0);
            return hash;
        }

        /**
         * Returns string representation of this {@code CSColor} including the string of its encapsulated color.
         */
        @Override
        public String toString() {
            return this.color.toString();
        }
    }
}
