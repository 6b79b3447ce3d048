/*
 * Turns ProductKeyParams into an encrypted ProductKey and back. build has the format pack the
 * parameters into byte groups, merges them into one array, encrypts it and puts the ciphertext
 * back into the series held by the new key. parse splits the delimited text into groups, decrypts
 * them, and has the format restore the parameters. It then freezes those parameters read-only and
 * attaches them to the key. The same Cipher serves both directions.
 */
package com.zalnerex.copy_protection.product_key;

import com.zalnerex.copy_protection.ByteSeries;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.text.ParseException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 *
 * Класс - строитель Product-Key (Кода Продукта).
 *
 */
public class ProductKeyBuilder {
    /** Формат для сбора мета-данных внутри Кода Продукта. **/
    protected final ProductKeyFormat format;
    /** Шифр - он же Cipher, которым шифруются данные внутри Кода Продукта. **/
    protected final Cipher cipher;
    /** Ключ - он же Key. **/
    protected final Key key;

    public ProductKeyBuilder(ProductKeyFormat format, Cipher cipher, Key key) {
        this.format = format;
        this.cipher = cipher;
        this.key = key;
    }

    public String getFormat() {
        return format.getName();
    }

    public ProductKey build(ProductKeyParams keyParams) throws InvalidKeyException,
    IllegalBlockSizeException, BadPaddingException {

        ProductKey productKey = createProductKey(format);

        /** Создание продукт-ключа **/
        ByteSeries byteSeries = new ByteSeries(format.format(keyParams));
        byte[] bytes = ByteSeries.merge(byteSeries);

        /** Шифрование **/
        cipher.init(Cipher.ENCRYPT_MODE, key);
        bytes = cipher.doFinal(bytes);

        /** Out **/
        byteSeries.setBytes(bytes);
        productKey.setByteSeries(byteSeries);

        return productKey;
    }

    public ProductKey parse(String serialNumber) throws ParseException,
    GeneralSecurityException {

        ProductKey productKey = createProductKey(format);
        ProductKeyParams productKeyParams = createParams();
        List<byte[]> byteSeries = decrypt(serialNumber);
        format.parse(byteSeries, productKeyParams);
        // Freezing comes after format.parse, because restoring parameters writes them into this
        // map; afterwards put, putAll, remove and clear throw SecurityException.
        productKeyParams.setReadOnly(true);
        /** Out **/
        productKey.setSerialNumber(serialNumber.toString());
        productKey.setParams(productKeyParams);

        return productKey;
    }

    public List<byte[]> decrypt(String text) throws InvalidKeyException,
    IllegalBlockSizeException, BadPaddingException, ParseException {

        // Splitting on the "-" delimiter happens here, so malformed text fails with ParseException
        // before any decryption.
        ByteSeries byteSeries = new ByteSeries(new SerialNumber(text).getByteSeries());
        byte[] bytes = byteSeries.getBytes();

        cipher.init(Cipher.DECRYPT_MODE, key);
        bytes = cipher.doFinal(bytes);

        byteSeries.setBytes(bytes);
        return byteSeries;
    }

    /**
     * These two factories are overridable hooks for subclasses that need their own key or
     * parameter types.
     */
    protected ProductKey createProductKey(ProductKeyFormat format) {
        return new ProductKey(format.getName());
    }

    protected ProductKeyParams createParams() {
        return new ProductKeyParams();
    }
}
