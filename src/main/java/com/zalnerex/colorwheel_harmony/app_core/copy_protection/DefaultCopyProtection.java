/*
 * Assembles the copy protection component. It prepares an MD5-based product key format, a DES key
 * and cipher, and a product key builder made from them, then registers the attributes and policies
 * the base class works with. Construction order matters, because the format and builder are made
 * from objects created in earlier steps. The format is also handed to ProductKeyFormat.addFormat
 * so it is known beyond this instance.
 */
package com.zalnerex.colorwheel_harmony.app_core.copy_protection;

import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.LicensingModel;
import com.zalnerex.copy_protection.PropertyStorage;
import com.zalnerex.copy_protection.attributes.EvaluationPeriodAttribute;
import com.zalnerex.copy_protection.attributes.ProductKeyAttribute;
import com.zalnerex.copy_protection.attributes.RegistrationInfoAttribute;
import com.zalnerex.copy_protection.attributes.TimeAttribute;
import com.zalnerex.copy_protection.policies.ProductKeyPolicy;
import com.zalnerex.copy_protection.policies.PropertyStoragePolicy;
import com.zalnerex.copy_protection.policies.TimePolicy;
import com.zalnerex.copy_protection.product_key.ProductKeyBuilder;
import com.zalnerex.copy_protection.product_key.ProductKeyFormat;
import com.zalnerex.copy_protection.product_key.sample_format.ProductKeyFormatS0;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DefaultCopyProtection extends CopyProtection {

    private static final String PASSWORD = "PASSWORD_PLACEHOLDER";
    private static final int OFFSET = 4;

    private final ProductKeyFormat keyFormat;
    private ProductKeyBuilder keyBuilder;
    private Key key;
    private Cipher cipher;
    private MessageDigest messageDigest;

    public DefaultCopyProtection(LicensingModel licensingModel, PropertyStorage storage) {
        super(licensingModel, storage);

        // A missing MD5 provider is logged and leaves the digest null, and that null is still
        // passed to the key format below.
        try {
            this.messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            this.messageDigest = null;
            Logger.getLogger(DefaultCopyProtection.class.getName()).log(Level.SEVERE, null, ex);
        }

        this.keyFormat = new ProductKeyFormatS0(this.messageDigest, Charset.forName("UTF-8"));
        ProductKeyFormat.addFormat(this.keyFormat);

        // The key must exist before the builder is created; getKey logs its own failures instead
        // of throwing checked exceptions.
        key = getKey();

        try {
            // A cipher failure is logged and leaves cipher null, and the builder below receives
            // that value.
            cipher = Cipher.getInstance("DES/ECB/NOPADDING");
        } catch (Exception ex) {
            Logger.getLogger(DefaultCopyProtection.class.getName()).log(Level.SEVERE, null, ex);
        }

        this.keyBuilder = new ProductKeyBuilder(this.keyFormat, this.cipher, this.key);

        //component setup

        this.addAttribute( new TimeAttribute() );
        this.addAttribute( new EvaluationPeriodAttribute() );
        this.addAttribute( new RegistrationInfoAttribute() );
        this.addAttribute( new ProductKeyAttribute(this.keyBuilder) );

        // ProductKeyPolicy receives a new DefaultProductKeyValidator, whose componentInit looks up
        // the product key, registration info and time attributes added above.
        this.addPolicy(new TimePolicy());
        this.addPolicy( new PropertyStoragePolicy() );
        this.addPolicy( new ProductKeyPolicy( new DefaultProductKeyValidator() ) );
    }

    /**
     * Derives a DES key from the UTF-8 bytes of PASSWORD. DESKeySpec reads eight bytes starting at
     * OFFSET 4, so the constant must encode at least 12 bytes or the spec constructor throws
     * InvalidKeyException. A failing generateSecret is logged and the method returns null.
     */
    private Key getKey() {

        DESKeySpec l_keySpec = null;
        SecretKeyFactory l_keyFactory = null;
        Key l_key = null;

        try {
            l_keySpec = new DESKeySpec(PASSWORD.getBytes(Charset.forName("UTF-8")), OFFSET);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(DefaultCopyProtection.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            l_keyFactory = SecretKeyFactory.getInstance("DES");
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(DefaultCopyProtection.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
            l_key = l_keyFactory.generateSecret(l_keySpec);
        } catch (InvalidKeySpecException ex) {
            Logger.getLogger(DefaultCopyProtection.class.getName()).log(Level.SEVERE, null, ex);
        }

        return l_key;
    }


}
