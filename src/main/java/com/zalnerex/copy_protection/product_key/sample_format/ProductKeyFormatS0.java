package com.zalnerex.copy_protection.product_key.sample_format;

import com.zalnerex.copy_protection.ByteSeries;
import com.zalnerex.copy_protection.product_key.ProductKeyFormat;
import com.zalnerex.copy_protection.product_key.ProductKeyParams;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 *
 * Имплементация класса - Формат (организация) Кода Продукта.
 * Сигнатура формата записывается в Код Продукта первой группой.
 *
 */
public class ProductKeyFormatS0 extends ProductKeyFormat {
    /** ID приложения. **/
    public static final String PARAM_APP_ID = "param.application.id";
    /** ID версии. **/
    public static final String PARAM_APP_VERSION = "param.application.version";
    /** ID функции приложения. **/
    public static final String PARAM_APP_FEATURE = "param.application.feature";
    /** ID действия. **/
    public static final String PARAM_ACTION = "param.action";
    /** Уникальный идентификатор компьютера. **/
    public static final String PARAM_MACHINE_UID = "param.machine_uid";
    /** Уникальный идентификатор клиента - польователей продукта. **/
    public static final String PARAM_USER_UID = "param.user_uid";
    /** Дата expired Кода Продукта. **/
    public static final String PARAM_KEY_EXPIRATION_DATE = "param.key.expiration_date";

    /** Тип-формата Кода Продукта. **/
    private static final String NAME = "S0";
    /** Сигнатура - опора формата в Коде Продукта. **/
    private static final String SIGNATURE = "S0";
    /**
     * Seven groups, matching the seven that format writes. The last group is twice as wide because
     * the date packs into 4 bytes, against 2 for the others.
     */
    private static final String SAMPLE_FORMAT = "XXXX-XXXX-XXXX-XXXX-XXXX-XXXX-XXXXXXXX";

    private MessageDigest messageDigest;
    private Charset charset;

    public ProductKeyFormatS0(MessageDigest messageDigest, Charset charset) {
        super(NAME);
        this.messageDigest = messageDigest;
        this.charset = charset;
    }

    /************************* Упаковка данных -> Зашифровка в Код Продукта ****************************/

    /** Упаковываем все мета-параметры по группам. **/
    @Override
    public List<byte[]> format(ProductKeyParams keyParams) {
        // The group order here must match the indices read in parse: 0 is the signature, then 1 to
        // 6 hold the parameters. PARAM_MACHINE_UID is not packed.
        ByteSeries byteSeries = new ByteSeries();
        /** Записываем первой группой сигнатуру формата Кода Продукта. **/
        byteSeries.add(SIGNATURE.getBytes(charset));
        /** Упаковываем последовательно каждый мета-параметр типа <параметр: значение> **/
        byteSeries.add(packParam(PARAM_APP_ID, keyParams));
        byteSeries.add(packParam(PARAM_APP_VERSION, keyParams));
        byteSeries.add(packParam(PARAM_APP_FEATURE, keyParams));
        byteSeries.add(packParam(PARAM_ACTION, keyParams));
        byteSeries.add(packParam(PARAM_USER_UID, keyParams));
        byteSeries.add(packParam(PARAM_KEY_EXPIRATION_DATE, keyParams));
        return byteSeries;
    }

    /** Простой метод, который определяет соответствие значения выбранному для требуемого параметра метода. **/
    @Override
    protected byte[] packParam(String param, Object value) {
        int intValue;
        byte[] bytes = null;

        // Integer parameters take 2 bytes. A value of another type throws ClassCastException, and
        // a missing (null) value throws NullPointerException.
        if (param.equals(PARAM_APP_ID)) {
            intValue = ((Integer)value).intValue();
            bytes = ByteSeries.getBytes(intValue, 2);
        } else if (param.equals(PARAM_APP_VERSION)) {
            bytes = packVersion((String)value);
        } else if (param.equals(PARAM_APP_FEATURE)) {
            intValue = ((Integer)value).intValue();
            bytes = ByteSeries.getBytes(intValue, 2);
        } else if (param.equals(PARAM_ACTION)) {
            intValue = ((Integer)value).intValue();
            bytes = ByteSeries.getBytes(intValue, 2);
        } else if (param.equals(PARAM_USER_UID)) {
            // The UID string cannot be recovered from the key. It is stored as a 2-byte value
            // derived from its digest, and parse returns that value as an Integer. Validators
            // compare UIDs by packing the candidate the same way.
            String strValue = (String)value;
            bytes = strValue.getBytes(charset);
            /** Сохраняем только 2 байта хэша от дайджеста **/
            bytes = messageDigest.digest(bytes);
            intValue = ByteSeries.hashCode(bytes);
            bytes= ByteSeries.getBytes(intValue, 2);
        }

        /** 'Дата экспирации кода' из параметров **/
        else if (param.equals(PARAM_KEY_EXPIRATION_DATE)) {
            bytes = packDate((Date)value);
        }

        // An unknown parameter name yields null.
        return bytes;
    }

    /******************** Преобразование Кода Продукта (Активация) -> Извлечение данных по коду ********************/

    /**
     * Преобразуем Код Продукта по введенному Клиентом Коду Продукта.
     * @return : Параметры, зашифрованные в Коде Продукта.
     */
    @Override
    public ProductKeyParams parse(List<byte[]> byteSeries, ProductKeyParams productKeyParams)
            throws ParseException {
        // If null is passed, a fresh map is filled and returned.
        ProductKeyParams keyParams = ( (productKeyParams == null) ? new ProductKeyParams() : productKeyParams );

        /** Извлечение mark-опоры **/
        String signature = new String(byteSeries.get(0), charset);
        /** Проверяем. **/
        if (!signature.equalsIgnoreCase(SIGNATURE)) {
            // The error offset is 0 because the signature is the first group.
            throw new ParseException(signature, 0);
        }

        /** Извлечение параметров **/
        restoreParam(PARAM_APP_ID, byteSeries.get(1), keyParams);
        restoreParam(PARAM_APP_VERSION, byteSeries.get(2), keyParams);
        restoreParam(PARAM_APP_FEATURE, byteSeries.get(3), keyParams);
        restoreParam(PARAM_ACTION, byteSeries.get(4), keyParams);
        restoreParam(PARAM_USER_UID, byteSeries.get(5), keyParams);
        restoreParam(PARAM_KEY_EXPIRATION_DATE, byteSeries.get(6), keyParams);

        return keyParams;
    }

    /**                                   Декодирование параметров                       **/
    @Override
    protected Object restoreParam(String param, byte[] bytes) throws ParseException {
        Object value = null;

        if (param.equals(PARAM_APP_ID)) {
            value = new Integer(ByteSeries.parseInt(bytes));
        } else if (param.equals(PARAM_APP_VERSION)) {
            value = restoreVersion(bytes);
        } else if (param.equals(PARAM_APP_FEATURE)) {
            value = new Integer(ByteSeries.parseInt(bytes));
        } else if (param.equals(PARAM_ACTION)) {
            value = new Integer(ByteSeries.parseInt(bytes));
        } else if (param.equals(PARAM_USER_UID)) {
            // Returns the stored 2-byte hash value, not the original UID string.
            value = new Integer(ByteSeries.parseInt(bytes));
        } else if (param.equals(PARAM_KEY_EXPIRATION_DATE)) {
            value = restoreDate(bytes);
        }

        // An unknown parameter name yields null.
        return value;
    }

    @Override
    public String getFormatSample() {
        return SAMPLE_FORMAT;
    }
}
