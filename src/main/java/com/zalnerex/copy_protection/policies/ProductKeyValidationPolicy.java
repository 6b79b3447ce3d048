/*
 * Fails license validation unless a product key is present in the ProductKeyAttribute and passes
 * the ProductKeyPolicy's validate check. policyInit fetches both components through the inherited
 * cp, so the attribute and the key policy must be registered before this policy initialises. A
 * missing key and a rejected key both end validation with a GeneralSecurityException.
 */
package com.zalnerex.copy_protection.policies;

import com.zalnerex.copy_protection.AbstractLicenseValidationPolicy;
import com.zalnerex.copy_protection.attributes.ProductKeyAttribute;
import com.zalnerex.copy_protection.product_key.ProductKey;

import java.security.GeneralSecurityException;
import java.text.MessageFormat;

/**
 * Checks product key; fails if there is none.
 *
 */
public class ProductKeyValidationPolicy extends AbstractLicenseValidationPolicy {

    public static final String POLICY_NAME = "cp.policy.license_validation.product_key";
    private static final String MSG_NO_KEY = "There is no product key to validate.";
    private static final String STR_NO_COMPONENT = "Required component is absent: {0}"; //NON-NLS
    protected ProductKeyAttribute keyAttribute;
    private ProductKeyPolicy keyPolicy;

    public ProductKeyValidationPolicy() {
        super(POLICY_NAME);
    }

    @Override
    protected void policyInit() {
        keyAttribute = (ProductKeyAttribute) cp.getAttribute(ProductKeyAttribute.ATTRIBUTE_NAME);
        keyPolicy = (ProductKeyPolicy) cp.getPolicy(ProductKeyPolicy.POLICY_NAME);
        if (keyPolicy == null) {
            // A missing key policy is reported as a NullPointerException whose message names the
            // absent component.
            throw new NullPointerException(MessageFormat.format(STR_NO_COMPONENT, ProductKeyPolicy.POLICY_NAME)); //NON-NLS
        }
    }

    @Override
    protected void policyValidate() throws GeneralSecurityException {
        final ProductKey productKey = keyAttribute.getProductKey();
        if (productKey != null) {
            // Any exception thrown by checkValidate propagates unchanged as the validation
            // failure.
            keyPolicy.checkValidate(productKey);
        } else {
            throw new GeneralSecurityException(MSG_NO_KEY);
        }
    }
}
