package com.zalnerex.copy_protection.product_key;

import com.zalnerex.copy_protection.ByteSeries;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 *
 * Класс - Формат (организация) Кода Продукта.
 *
 */
public abstract class ProductKeyFormat {
    /**
     * Registry of formats by name. Adding a format with an existing name replaces the old one. It
     * is a plain HashMap, so register formats before any concurrent lookups.
     */
    private static final HashMap<String, ProductKeyFormat> formatMap = new HashMap<>();
    /** Имя формата. Мы храним и используем его в Коде Продукта. **/
    private final String name;

    protected ProductKeyFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /*****************************
     ** Создание Кода Продукта ***
     ****************************/

    /**
     * Создание Кода Продукта по заданным мета-данным.
     * Мета-данные, т.е. параметр с его значением - упаковываются в группы байт через функцию: format.
     **/
    public abstract List<byte[]> format(ProductKeyParams params);

    /**
     * Разбор групп байт Кода Продукта обратно в мета-данные.
     * Результаты помещаются в ProductKeyParams.
     **/
    public abstract ProductKeyParams parse(List<byte[]> byteSeries, ProductKeyParams params) throws ParseException;


    /*****************************************
     ***Упаковываем отдельный параметр param*** (мета-данная)
     *****************************************/

    /**
     * Упаковываем параметр <code>param</code>.
     */
    protected final byte[] packParam(String param, ProductKeyParams keyParams) {
        byte[] bytes = packParam(param, keyParams.get(param));
        return bytes;
    }

    protected abstract byte[] packParam(String param, Object value);

    /** Распаковываем параметр <code>param</code>. (декодируем) **/
    protected final void restoreParam(String param, byte[] bytes,
            ProductKeyParams keyParams)  throws ParseException {
        keyParams.put(param, restoreParam(param, bytes));
    }

    protected abstract Object restoreParam(String param, byte[] bytes) throws ParseException;


    /***********************************
     *** Справочные методы анализа ******
     **********************************/

    protected byte[] packDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        byte[] bytes = new byte[4];

        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added here and subtracted in restoreDate.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        /** Каждая часть даты сохраняется отдельно, причем год - в двух байтах. **/
        bytes[0] = (byte)((year >> 8) & 0xFF);
        // The year needs two bytes. Values up to 65535 fit.
        bytes[1] = (byte)(year & 0xFF);
        bytes[2] = (byte)month;
        bytes[3] = (byte)day;

        return bytes;
    }

    protected Date restoreDate(byte[] bytes) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute and millisecond fields, so the restored date is at
        // midnight in the default time zone.
        calendar.clear();

        int year = ByteSeries.parseInt(bytes, 0, 2);
        int month = ByteSeries.parseInt(bytes, 2, 1);
        int day = ByteSeries.parseInt(bytes, 3, 1);

        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    /**
     * Only the first two dot-separated parts are kept, one byte each. For example, "3.12.5" gives
     * 2 bytes, 3 and 12. A non-numeric part throws NumberFormatException.
     */
    protected byte[] packVersion(String version) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        StringTokenizer tokenizer = new StringTokenizer(version, ".");

        /** Упаковываем только старшую и младшую части версии, по байту на часть **/
        for(int i = 0; ( tokenizer.hasMoreTokens() && i < 2 ); i++) {
            String part = tokenizer.nextToken();
            int value = Integer.valueOf(part);
            byte[] bytes = ByteSeries.getBytes(value, 1);
            buffer.put(bytes, 0, bytes.length);
        }

        // Trims the 16-byte buffer to the bytes actually written, at most 2.
        byte[] bytes = Arrays.copyOf(buffer.array(), buffer.position());
        return bytes;
    }

    /**
     * Reads exactly two bytes, so the result always has two parts, for example "3.12".
     */
    protected String restoreVersion(byte[] bytes) {
        int v1 = ByteSeries.parseInt(bytes, 0, 1);
        int v2 = ByteSeries.parseInt(bytes, 1, 1);
        String version = Integer.toString(v1) + "." + Integer.toString(v2);
        return version;
    }

    /**
     * null means the format offers no sample.
     */
    public String getFormatSample() {
        return null;
    }


    public static void addFormat(ProductKeyFormat format) {
        formatMap.put(format.getName(), format);
    }

    public static ProductKeyFormat getInstance(String formatName) {
        return formatMap.get(formatName);
    }
}
