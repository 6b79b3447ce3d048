/*
 * Holds one ProductKey, exchanged as a string under a single registered property key. Strings
 * become keys through the ProductKeyBuilder supplied at construction, and keys become strings
 * through toString. setProductKey and reset fire property change events, while setProperty changes
 * the field without notifying anyone.
 */
package com.zalnerex.copy_protection.attributes;

import com.zalnerex.copy_protection.AbstractSecurityAttribute;
import com.zalnerex.copy_protection.product_key.ProductKey;
import com.zalnerex.copy_protection.product_key.ProductKeyBuilder;

import java.beans.PropertyChangeEvent;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Encapsulates product key data.
 */
public class ProductKeyAttribute extends AbstractSecurityAttribute {

    public static final String ATTRIBUTE_NAME = "cp.attribute.product_key";
    protected static final String KEY_PRODUCT_KEY = "key";
    private ProductKey productKey;
    /**
     * Used by setProperty to parse stored strings, so it must not be null if string loading is
     * used.
     */
    private final ProductKeyBuilder keyBuilder;

    public ProductKeyAttribute(ProductKeyBuilder builder) {
        super(ATTRIBUTE_NAME);
        keyBuilder = builder;
        registerProperty(KEY_PRODUCT_KEY);
    }

    @Override
    public void attributeInit() {
        productKey = null;
    }

    public ProductKeyBuilder getKeyBuilder() {
        return keyBuilder;
    }

    public ProductKey getProductKey() {
        return productKey;
    }

    /**
     * Sets product key and fires property change event.
     * 
     * @param productKey product key
     */
    public void setProductKey(ProductKey productKey) {
        // The old value is captured as a string before the field is replaced, so the event can
        // report both values.
        final String oldValue = (this.productKey != null) ? this.productKey.toString() : null;
        this.productKey = productKey;
        // The new key must not be null, because its toString() supplies the event's new value.
        firePropertyChangeEvent(new PropertyChangeEvent(this, KEY_PRODUCT_KEY, oldValue, productKey.toString()));
    }

    @Override
    public void update() {
    }

    /**
     * Sets key value.
     * @param key property key
     * @param value property value
     */
    @Override
    public void setProperty(String key, String value) {
        if (key.equals(KEY_PRODUCT_KEY)) {
            try {
                // A GeneralSecurityException only logs and keeps the previous key. A
                // ParseException clears the key to null, so malformed text leaves no key.
                this.productKey = keyBuilder.parse(value);
            } catch (GeneralSecurityException ex) {
                Logger.getLogger(ProductKeyAttribute.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ParseException ex) {
                productKey = null;
                Logger.getLogger(ProductKeyAttribute.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Returns key value.
     * @param key property key
     * @return property value
     */
    @Override
    public String getProperty(String key) {
        String result = null;
        if (key.equals(KEY_PRODUCT_KEY)) {
            // An absent key is reported as null rather than as a string.
            result = (productKey != null) ? productKey.toString() : null;
        }
        return result;
    }

    @Override
    public void reset() {
        productKey = null;
        // The event has a null name and null values, marking a whole-attribute change.
        firePropertyChangeEvent(new PropertyChangeEvent(this, null, null, null));
    }
}
