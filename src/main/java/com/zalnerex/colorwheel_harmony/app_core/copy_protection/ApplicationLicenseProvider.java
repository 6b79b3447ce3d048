/*
 * Maps a licence name to the licensing model the application is checked against. Both recognised
 * names get a product key validation policy and an evaluation policy built from DEFAULT_PERIOD 30
 * and reminders 14, 7, 3 and 1. Shareware starts with limited functionality and commercial with
 * locked functionality. Any other name yields null, and a null name throws NullPointerException
 * from equalsIgnoreCase.
 */
package com.zalnerex.colorwheel_harmony.app_core.copy_protection;

import com.zalnerex.colorwheel_harmony.app_core.copy_protection.license.CommercialLicense;
import com.zalnerex.colorwheel_harmony.app_core.copy_protection.license.SharewareLicense;
import com.zalnerex.copy_protection.LicenseValidationPolicy;
import com.zalnerex.copy_protection.LicensingModel;
import com.zalnerex.copy_protection.ProductFunctionality;
import com.zalnerex.copy_protection.policies.ProductEvaluationPolicy;
import com.zalnerex.copy_protection.policies.ProductFunctionalityPolicy;
import com.zalnerex.copy_protection.policies.ProductKeyValidationPolicy;

/**
 * This class is the factory that provides LicensingModel  that 
 * Application will rely on.
 * 
 */
public class ApplicationLicenseProvider {
    
    /**
     * These are the two names provide accepts, compared without regard to case.
     */
    public static final String SHAREWARE_LICENSE   = "license.shareware";
    public static final String COMMERCIAL_LICENSE  = "license.commercial";
    
    private static final int[] DEFAULT_REMINDERS  = {14, 7, 3, 1};
    private static final int   DEFAULT_PERIOD     = 30;

    /**
     * New policy objects are created on every call, so separate calls never receive the same
     * policy instances.
     */
    public static LicensingModel provide( String license ) {
        LicensingModel       l_licensingModel = null;
        LicenseValidationPolicy l_licensePolicy  = new ProductKeyValidationPolicy();
        
        if (license.equalsIgnoreCase( SHAREWARE_LICENSE )) {
        
            ProductFunctionalityPolicy l_functionalityPolicy =
                    new ProductFunctionalityPolicy(ProductFunctionality.LIMITED_FUNCTIONALITY);
            l_licensingModel = new SharewareLicense(l_licensePolicy, 
                                                    new ProductEvaluationPolicy(DEFAULT_PERIOD, DEFAULT_REMINDERS),
                                                    l_functionalityPolicy);
        }
        else if(license.equalsIgnoreCase( COMMERCIAL_LICENSE )) {
        
            ProductFunctionalityPolicy l_functionalityPolicy = 
                    new ProductFunctionalityPolicy(ProductFunctionality.LOCKED_FUNCTIONALITY);
            l_licensingModel = new CommercialLicense(l_licensePolicy, 
                                                     new ProductEvaluationPolicy(DEFAULT_PERIOD, DEFAULT_REMINDERS),
                                                     l_functionalityPolicy);
        }
        
        return l_licensingModel;
    }
    
}
