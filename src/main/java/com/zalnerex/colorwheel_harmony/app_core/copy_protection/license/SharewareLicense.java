package com.zalnerex.colorwheel_harmony.app_core.copy_protection.license;

import com.zalnerex.copy_protection.LicenseValidationPolicy;
import com.zalnerex.copy_protection.policies.ProductEvaluationPolicy;
import com.zalnerex.copy_protection.policies.ProductFunctionalityPolicy;

/**
 * Represents the 'shareware' licensing model of the product. The behavior
 * is defined by the supplied license validation, product evaluation and
 * product functionality policies.
 * @see CopyProtection */
public class SharewareLicense extends AbstractSoftwareLicense {

    /**
     * The name passed to the base model. getLicenseInfo picks the shareware message by checking
     * for this class.
     */
    private static final String LICENSE_NAME = "license.shareware";
    /**
     * Creates a shareware license model.
     * @param licensePolicy a product license policy
     * @param evaluationPolicy a product evaluation policy
     * @param functionalityPolicy a product functionality policy
     */
    public SharewareLicense(LicenseValidationPolicy licensePolicy,
            ProductEvaluationPolicy evaluationPolicy,
            ProductFunctionalityPolicy functionalityPolicy)
    {
        // Only the name is fixed here; all behaviour comes from the three supplied policies.
        super(LICENSE_NAME, licensePolicy, evaluationPolicy, functionalityPolicy);
    }
}
