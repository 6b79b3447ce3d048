/*
 * Holds a key as a list of byte groups and converts between that list and its delimited text. The
 * string constructor and setSerialNumber split text on the delimiter with ByteSeries.parse.
 * toString joins each group's text with "-" and upper-cases the result. getByteSeries returns the
 * internal series itself, so changes made through it change this object.
 */
package com.zalnerex.copy_protection.product_key;

import com.zalnerex.copy_protection.ByteSeries;

import java.text.ParseException;
import java.util.List;

/**
 *
 * Класс - Formed Product-key.
 *
 */
public class SerialNumber {
    public final static String DELIMITER = "-";

    /** Группы байт. **/
    protected final ByteSeries series;

    /** Разделитель групп в ProductKey - '-'. **/
    private String delimiter = DELIMITER;

    public SerialNumber() {
        series = new ByteSeries();
    }

    /** Разбиваем входной Код Продукта **/
    public SerialNumber(String serialNumber) throws ParseException {
        series = new ByteSeries();
        // setSerialNumber is final, so calling it from the constructor cannot reach a subclass
        // override.
        setSerialNumber(serialNumber);
    }

    public SerialNumber(int seriesCount) {
        series = new ByteSeries();
        /** Заполняем пустыми группами **/
        for (int i = 0; i < seriesCount; i++) {
            // Null placeholders reserve seriesCount slots, so getSeriesCount reports that number
            // before any group is set.
            series.add(null);
        }
    }

    public final void setSerialNumber(String serialNumber) throws ParseException {
        List<byte[]> byteSeries = ByteSeries.parse(serialNumber, delimiter);
        series.setSeries(byteSeries);
    }

    public void setByteSeries(List<byte[]> byteSeries) {
        series.setSeries(byteSeries);
    }

    public int getSeriesCount() {
        return series.size();
    }

    /** Возвращает группы - серии ByteSeries **/
    public List<byte[]> getByteSeries() {
        return series;
    }

    @Override
    public String toString() {
        // An empty series yields an empty string.
        String result = "";

        for (int i = 0; i < series.size(); i++) {
            if (i > 0)
                result += delimiter;
            result += ByteSeries.toString(series.get(i));
        }

        // The output is upper case whatever case ByteSeries.toString produces.
        return result.toUpperCase();
    }
}
