/*
 * Gives product-key validators shared parameter handling. acquireParam looks a parameter up in the
 * supplied ProductKeyParams and falls back to the subclass's provideParam when the map is null or
 * holds no value. checkParam passes an expected value through the key's registered
 * ProductKeyFormat, packing and then restoring it, so it is compared in the same reduced form the
 * key stores. It throws GeneralSecurityException on a parse failure or a mismatch. The check
 * method from ProductKeyValidator is left to subclasses.
 */
package com.zalnerex.copy_protection.product_key;

import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Класс - для подтверждения актуальности Product-Key
 *
 */
public abstract class AbstractProductKeyValidator implements ProductKeyValidator {
    private static final String MSG_NOT_EQUALS = "Parameter:{0} does not match the given value:{1}.";
    private final String name;

    protected AbstractProductKeyValidator(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Узнаем параметр из Product-Key-Params, иначе берем предоставленный **/
    protected Object acquireParam(String param, ProductKeyParams params) {
        Object value = null;

        if (params != null) {
            value = params.get(param);
        }

        // A name that is mapped to null also falls through to provideParam.
        if (value == null) {
            value = provideParam(param);
        }

        return value;
    }

    /** Предоставить параметр <code>param</code>. **/
    protected abstract Object provideParam(String param);

    /**
     * Проверьте, соответствует ли <code>param</code> <code>value</code>.
     * Значение упаковывается и распаковывается форматом ключа, затем сравнивается.
     * @throws GeneralSecurityException
     */
    protected void checkParam(ProductKey key, String param, Object value) throws GeneralSecurityException {
        // The format must already be registered through ProductKeyFormat.addFormat under the key's
        // format name.
        ProductKeyFormat format = ProductKeyFormat.getInstance(key.getFormat());
        // The round trip matters for reduced values: for S0 a user UID string is digested and cut
        // to a 2-byte Integer, so only the restored Integer can equal what the key holds.
        byte[] packedValue = format.packParam(param, value);
        Object restoredValue;

        try {
            restoredValue = format.restoreParam(param, packedValue);
        } catch(ParseException ex) {
            Logger.getLogger(AbstractProductKeyValidator.class.getName()).log(Level.SEVERE, null, ex);
            throw new GeneralSecurityException(ex);
        }

        // The comparison is against the value the format restored when the key was parsed.
        if ( !restoredValue.equals(key.getParam(param)) )
            throw new GeneralSecurityException(MessageFormat.format(MSG_NOT_EQUALS, param, value));
    }
}
