/*
 * Maps the outcome of a license validation policy to the functionality the product may expose. It
 * returns FULL_FUNCTIONALITY when that policy reports validated, and otherwise the reduced level
 * supplied at construction. Its own lifecycle methods do nothing, so its validate never fails.
 */
package com.zalnerex.copy_protection.policies;

import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.LicenseValidationPolicy;
import com.zalnerex.copy_protection.ProductFunctionality;
import com.zalnerex.copy_protection.SecurityPolicy;

import java.security.GeneralSecurityException;

public class ProductFunctionalityPolicy implements SecurityPolicy {

    private static final String POLICY_NAME = "cp.policy.product_functionality";
    protected final ProductFunctionality reducedFunctionality;

    public ProductFunctionalityPolicy(ProductFunctionality allowedFuntionality) {
        this.reducedFunctionality = allowedFuntionality;
    }

    public ProductFunctionality functionalityFor(LicenseValidationPolicy validationPolicy) {
        // The answer reflects isValidated at call time, so it is only meaningful after the given
        // policy has been validated.
        return (validationPolicy.isValidated())
                ? ProductFunctionality.FULL_FUNCTIONALITY
                : reducedFunctionality;
    }

    @Override
    public String getName() {
        return POLICY_NAME;
    }

    @Override
    public void componentInit(CopyProtection copyProtection) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void validate() throws GeneralSecurityException {
    }
}
