/*
 * A parameter-name-to-value map that can be frozen. After setReadOnly(true), the overridden clear,
 * put, putAll and remove throw SecurityException, while reads keep working.
 * ProductKeyBuilder.parse freezes the map once the format has filled it.
 */
package com.zalnerex.copy_protection.product_key;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Класс - параметры (или мета-данные) зашифрованные в Коде Продукта.
 *
 */
public class ProductKeyParams extends HashMap<String, Object> {
    private static final String MSG_READONLY = "Attempt to modify READ_ONLY parameters.";
    private boolean readOnly = false;

    public final boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Package-private, so only classes in this package can freeze or unfreeze a map.
     */
    void setReadOnly(boolean value) {
        readOnly = value;
    }

    @Override
    public void clear() {
        if (isReadOnly())
            throw new SecurityException(MSG_READONLY);

        super.clear();
    }

    @Override
    public Object put(String key, Object value) {
        if (isReadOnly())
            throw new SecurityException(MSG_READONLY);

        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> map) {
        if (isReadOnly())
            throw new SecurityException(MSG_READONLY);

        super.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        if (isReadOnly())
            throw new SecurityException(MSG_READONLY);

        // The cast means a non-String key throws ClassCastException rather than returning null.
        return super.remove((String)key);
    }
}
