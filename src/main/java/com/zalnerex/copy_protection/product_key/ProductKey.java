package com.zalnerex.copy_protection.product_key;

import java.text.ParseException;
import java.util.List;
import java.util.Set;

/**
 *
 * Класс - Product-key, приватная часть (Кода Продукта/Серийный ключ).
 *
 */
public class ProductKey extends SerialNumber {
    /** Формат для создания Кода Проудкта и устанавливает имя для Кода Продукта. **/
    protected final String format;
    /** Параметры (или мета-данные) Кода Проудкта. **/
    private ProductKeyParams parameters;

    /** Конструктор **/
    public ProductKey(String format) {
        this.format = format;
    }

    /** Конструктор **/
    public ProductKey(String format, List<byte[]> bytes) {
        this.format = format;
        setByteSeries(bytes);
    }

    /** Конструктор - Разбиваем входной Код Продукта **/
    public ProductKey(String format, String productKey) throws ParseException {
        super(productKey);
        this.format = format;
    }

    /** Узнаем закрепленный за Кодом Продукта формат, который соотв. его имени: name **/
    public String getFormat() {
        return format;
    }

    /** Устанавливаем параметры (или мета-данные) Кода Продукта **/
    void setParams(ProductKeyParams params) {
        parameters = params;
    }

    /** Получаем параметры зашифрованные в Коде Продукта **/
    public Set<String> params() {
        return parameters.keySet();
    }

    /** Узнаем параметр: param **/
    public Object getParam(String param) {
        return parameters.get(param);
    }
}
