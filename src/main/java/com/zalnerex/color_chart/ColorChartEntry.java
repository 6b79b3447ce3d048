package com.zalnerex.color_chart;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Class represents generic color chart item which is composed of at least of color and code
 * name. Format chart is typically allocate a number of descriptive parameters or classification
 * metadata for documentation purposes. As well, different color chart formats might use different parameters design.
 * However, all chart entry parameters represent by property API so an inheritor could support suitable
 * fields.
 * 
 */
public class ColorChartEntry {
    /**
     * Keys for setField, matched case-insensitively. KEYWORD, COLOR_COMPONENTS and LOCALIZED_NAME
     * are not handled by setField here and are ignored.
     */
    public static final String FIELD_COLOR = "color_chart_entry.color";
    public static final String FIELD_CODE = "color_chart_entry.code";
    public static final String FIELD_KEYWORD = "color_chart_entry.keyword";
    public static final String FIELD_NAME = "color_chart_entry.name";
    public static final String FIELD_VALUE = "color_chart_entry.value";
    public static final String FIELD_FORMULA = "color_chart_entry.formula";
    public static final String FIELD_PAGE = "color_chart_entry.page";
    public static final String FIELD_PAGE_ORDER = "color_chart_entry.page_order";
    public static final String FIELD_COLOR_COMPONENTS = "color_chart_entry.color_components";
    public static final String FIELD_LOCALIZED_NAME = "color_chart_entry.localized_name";
    
    /**
     * Arguments: class name, code, name, color. MessageFormat prints null arguments as "null".
     */
    private static final String STR_TOSTRING_FORMAT = "{0}: [code={1}, name=\"{2}\", color={3}]";

    /**
     * Back reference to the owning chart. This class never changes it after construction.
     */
    private ColorChart colorChart = null;
    
    protected Color color;
    protected String code;
    protected String name;
    protected String value;
    protected String formula;
    protected String page = null;
    protected int pageOrder;
    
    {
        // Runs before either constructor, so color stays null unless the two-argument constructor
        // or setColor sets it.
        this.color = null;
    }

    public ColorChartEntry(ColorChart colorChart) {
        this.name = this.code = this.value = this.formula = null;
        // Page order starts at -1 until setPageOrder is called.
        this.pageOrder = -1;
        this.colorChart = colorChart;
    }

    public ColorChartEntry(ColorChart colorChart, Color color) {
        this.name = this.code = this.value = this.formula = null;
        this.pageOrder = -1;
        this.colorChart = colorChart;
        this.color = color;
    }

    public ColorChart getColorChart() {
        return colorChart;
    }

    /**
     * Color name depending at color chart format and container.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Defaults to the plain name; subclasses may localize it.
     */
    public String getDisplayName() {
        return getName();
    }
    
    /**
     * The locale is ignored here.
     */
    public String getDisplayName(Locale locale) {
        return getDisplayName();
    }
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
    
    public int getPageOrder() {
        return pageOrder;
    }
    
    public void setPageOrder(int pageOrder) {
        this.pageOrder = pageOrder;
    }

    /**
     * Chart color code/value specific for given entry.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Color defined by chart entry.
     * 
     * @return color of this entry.
     */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Can be implemented to support multi-language color entry naming.
     * 
     * Custom or country specific implementation may override this optional method in order to add localized name references for this color entry.
     * 
     * By default method implementation does nothing point out that localized names are not
     * supported by this color entry.
     * 
     * @param name
     * @param language
     * @param country
     */
    public void addLocalizedName(String name, String language, String country) {
        // empty method
    }

    /**
     * Unified API to set entry fields by field identifier. Unknown identifiers are ignored here;
     * inheriting classes may handle extended or custom identifiers.
     * 
     * @param field
     *            may be one of supported entry model fields, extended or custom identifier.
     * @param value
     */
    public void setField(String field, Object value) {
        // A null field throws NullPointerException. A value of the wrong type throws
        // ClassCastException, and a null page order throws on unboxing.
        if (field.equalsIgnoreCase(FIELD_CODE)) {
            setCode((String) value);
        } else if (field.equalsIgnoreCase(FIELD_NAME)) {
            setName((String) value);
        } else if (field.equalsIgnoreCase(FIELD_VALUE)) {
            setValue((String) value);
        } else if (field.equalsIgnoreCase(FIELD_FORMULA)) {
            setFormula((String) value);
        } else if (field.equalsIgnoreCase(FIELD_PAGE)) {
            setPage((String) value);
        } else if (field.equalsIgnoreCase(FIELD_PAGE_ORDER)) {
            setPageOrder((Integer) value);
        } else if (field.equalsIgnoreCase(FIELD_COLOR)) {
            setColor((Color) value);
        }
    }

    @Override
    public String toString() {
        return MessageFormat.format(STR_TOSTRING_FORMAT, getClass().getName(), code, name, color);
    }
}
