/*
 * Ties the copy protection library into the application's lifecycle on every platform except
 * Linux. featureInit opens a properties storage file in the app data directory, wraps the
 * application's licensing model in DefaultCopyProtection and registers it with the library.
 * featureDispose stops the library. getLicenseInfo builds a display string from the effective
 * license policy and the registration info. On Linux, cp stays null and both the disposal and the
 * license text are skipped.
 */
package com.zalnerex.colorwheel_harmony.app_core.features;

import com.zalnerex.app_skeleton.AbstractFeature;
import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.app_core.copy_protection.DefaultCopyProtection;
import com.zalnerex.colorwheel_harmony.app_core.copy_protection.license.SharewareLicense;
import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.LicenseValidationPolicy;
import com.zalnerex.copy_protection.LicensingModel;
import com.zalnerex.copy_protection.attributes.RegistrationInfoAttribute;
import com.zalnerex.copy_protection.policies.ProductEvaluationPolicy;
import com.zalnerex.copy_protection.property_storage.PropertiesBasedStorage;

import java.io.File;
import java.security.GeneralSecurityException;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CopyProtectionFeature extends AbstractFeature {

    public static final String FEATURE_NAME = "feature.copy_protection";
    public static final int FEATURE_ID = 11;
    private static final String FILE_NAME = "cwh_cp.dat";
    private static final String PROPERTY_USER_NAME = "user.name";
    private static final String STR_REGINFO_EVALUATION = "cp.reg_info.evaluation";
    private static final String STR_REGINFO_SHAREWARE = "cp.reg_info.shareware";
    private static final String STR_REGINFO_COMMERCIAL = "cp.reg_info.commercial";
    private DefaultCopyProtection cp;

    /*
     * Copy protection is disabled on Linux.
     */
    private final boolean enabled;

    public CopyProtectionFeature() {
        super(FEATURE_ID, FEATURE_NAME);
        // Evaluated once at construction, so the platform check does not change later.
        enabled = AbstractColorWheelApplication.getOS() != AbstractColorWheelApplication.OS.LINUX;
    }

    @Override
    protected void featureInit(Application app) {
        AbstractColorWheelApplication l_app = (AbstractColorWheelApplication) app;

        // Returning here leaves cp null, which is why every later use first checks isEnabled.
        if (!enabled) {
            return;
        }
        File l_file = new File(l_app.getAppDataDir(), FILE_NAME);

        // The storage receives the current OS user name from the user.name system property along
        // with the file.
        PropertiesBasedStorage storage = new PropertiesBasedStorage(l_file,
                System.getProperty(PROPERTY_USER_NAME));

        cp = new DefaultCopyProtection(l_app.getLicensingModel(), storage);
        setFeaturedObject(cp);
        // If registration throws, the error is only logged, and cp remains the featured object.
        try {
            //initialize library
            CopyProtection.setCopyProtection(cp);
        } catch (GeneralSecurityException ex) {
            Logger.getLogger(CopyProtectionFeature.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    protected void featureDispose() {
        // Stop is attempted whenever enabled, even if registration failed during init.
        if (isEnabled()) {
            try {
                //call cleanup
                CopyProtection.stop();
            } catch (GeneralSecurityException ex) {
                Logger.getLogger(CopyProtectionFeature.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
    
    public String getLicenseInfo() {
        String l_text = null;
        if ( !isEnabled()) {
            return null;
        }
        LicensingModel l_lm = cp.getLicensingModel();
        LicenseValidationPolicy l_policy = l_lm.getEffectivePolicy();
        // The cast assumes the registration info attribute is present and of this type.
        RegistrationInfoAttribute l_reginfoAttribute = (RegistrationInfoAttribute) cp.getAttribute("cp.attribute.registration_info");

        String l_firstName = l_reginfoAttribute.getFirstName();
        String l_lastName = l_reginfoAttribute.getLastName();
        String l_email = l_reginfoAttribute.getEmail();

        // An effective evaluation policy takes priority: 12 days left is formatted into the
        // evaluation message.
        if (l_policy instanceof ProductEvaluationPolicy) {
            l_text = MessageFormat.format(
                    StringTable.get(STR_REGINFO_EVALUATION),
                    new Integer(((ProductEvaluationPolicy) l_policy).getDayLeft()));
        } else if (l_policy.isValidated()) {
            l_text = l_firstName != null ? l_firstName + " " + l_lastName + "\n" + l_email
                    : l_email;
        } else {
            // An unvalidated license picks the shareware message for SharewareLicense and the
            // commercial message for any other model.
            l_text = StringTable.get(l_lm instanceof SharewareLicense
                    ? STR_REGINFO_SHAREWARE
                    : STR_REGINFO_COMMERCIAL);

            // Fills the message's first placeholder with an empty string.
            l_text = MessageFormat.format(l_text, "");
        }
        return l_text;
    }
}
