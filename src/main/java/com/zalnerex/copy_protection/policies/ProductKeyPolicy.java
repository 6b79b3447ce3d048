/*
 * Wraps a ProductKeyValidator as a security policy that other components find by POLICY_NAME.
 * Initialisation is forwarded to the validator. The two check methods pass the matching operation
 * constant and the key to the validator, and any GeneralSecurityException reaches the caller.
 * validate and reset do nothing.
 */
package com.zalnerex.copy_protection.policies;

import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.SecurityPolicy;
import com.zalnerex.copy_protection.product_key.ProductKey;
import com.zalnerex.copy_protection.product_key.ProductKeyParams;
import com.zalnerex.copy_protection.product_key.ProductKeyValidator;

import java.security.GeneralSecurityException;

/**
 * Enables access to ProductKeyValidator utilities.
 */
public class ProductKeyPolicy implements SecurityPolicy {

    public static final String POLICY_NAME = "cp.policy.product_key";
    protected final ProductKeyValidator keyValidator;

    public ProductKeyPolicy(ProductKeyValidator keyValidator) {
        this.keyValidator = keyValidator;
    }

    @Override
    public String getName() {
        return POLICY_NAME;
    }

    public ProductKeyValidator getProductKeyValidator() {
        return keyValidator;
    }

    @Override
    public void componentInit(CopyProtection copyProtection) {
        // The validator receives the CopyProtection here, so the checks below should run only
        // after initialisation.
        keyValidator.componentInit(copyProtection);
    }

    @Override
    public void validate() throws GeneralSecurityException {
    }

    @Override
    public void reset() {
    }

    public void checkActivate(ProductKey productKey, ProductKeyParams licenseParams)
            throws GeneralSecurityException {
        // Activation is the only check that carries license parameters.
        keyValidator.check(ProductKeyValidator.ACTIVATE_PRODUCT, productKey, licenseParams);
    }

    public void checkValidate(ProductKey productKey) throws GeneralSecurityException {
        // Plain validation passes no parameters, only the key.
        keyValidator.check(ProductKeyValidator.VALIDATE_LICENSE, productKey, null);
    }
}
