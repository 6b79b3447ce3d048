package com.zalnerex.colorwheel_harmony.app_core.copy_protection.license;

import com.zalnerex.copy_protection.LicenseValidationPolicy;
import com.zalnerex.copy_protection.LicensingModel;
import com.zalnerex.copy_protection.policies.ProductEvaluationPolicy;
import com.zalnerex.copy_protection.policies.ProductFunctionalityPolicy;

import java.security.PermissionCollection;

/**
 * Abstract license model. Prescribes the general set of policies that define
 * the enforcement and functional differences among the licensing models.
 * @see LicensingModel, CopyProtection
 */
public class AbstractSoftwareLicense extends LicensingModel {

    /**
     * Creates a licensing model on the specified set of policies.
     * @param name a license name.
     * @param licensePolicy a license validation policy.
     * @param evaluationPolicy a product evaluation policy.
     * @param functionalityPolicy a product functionality policy.
     * @see ProductEvaluationPolicy */
    protected AbstractSoftwareLicense(String name,
            LicenseValidationPolicy licensePolicy,
            ProductEvaluationPolicy evaluationPolicy,
            ProductFunctionalityPolicy functionalityPolicy)
    {
        // The functionality policy goes to the base model; the validation and evaluation policies
        // are then added in that order.
        super(name, functionalityPolicy);
        addPolicy(licensePolicy);
        addPolicy(evaluationPolicy);
    }

    /**
     * Resets the current licensing model. The product evaluation policy is
     * reset as well, if appropriate permission is granted.
     * @param permissions a collection of permissions (granted or rejected).
     * Recognized flags:<br>
     * <b>ProductEvaluationPolicy.RESET_EVALUATION_PERIOD</b><br>
     */
    @Override
    public void reset(PermissionCollection permissions) {
        // The base model is reset first. The evaluation policy is reset only when the permissions
        // imply RESET_EVALUATION_PERIOD, so otherwise the evaluation state survives the reset.
        super.reset(permissions);
        if ( permissions.implies(ProductEvaluationPolicy.RESET_EVALUATION_PERIOD) ) {
            getPolicy("cp.policy.product_evaluation").reset();
        }
    }
}
