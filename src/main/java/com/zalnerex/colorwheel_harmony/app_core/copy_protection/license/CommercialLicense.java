package com.zalnerex.colorwheel_harmony.app_core.copy_protection.license;

import com.zalnerex.copy_protection.LicenseValidationPolicy;
import com.zalnerex.copy_protection.policies.ProductEvaluationPolicy;
import com.zalnerex.copy_protection.policies.ProductFunctionalityPolicy;

/**
 * Represents the 'commercial' licensing model of the product. The behavior
 * is defined by the supplied license validation, product evaluation and
 * product functionality policies.
 * @see CopyProtection */
public class CommercialLicense extends AbstractSoftwareLicense {

    /**
     * The name passed to the base model. getLicenseInfo tells licenses apart by class
     * (SharewareLicense), not by this name.
     */
    private static final String LICENSE_NAME = "license.commercial";

    /**
     * Creates a commercial license model.
     * @param licensePolicy a product license policy
     * @param evaluationPolicy a product evaluation policy
     * @param functionalityPolicy a product functionality policy
     */
    public CommercialLicense(LicenseValidationPolicy licensePolicy,
            ProductEvaluationPolicy evaluationPolicy,
            ProductFunctionalityPolicy functionalityPolicy)
    {
        // Only the name is fixed here; all behaviour comes from the three supplied policies.
        super(LICENSE_NAME, licensePolicy, evaluationPolicy, functionalityPolicy);
    }
}
