/*
 * Validates a product key against the running application and its registration data for two
 * permissions. componentInit takes the application singleton and the product key, registration
 * info and time attributes from the copy protection object; the first two are required.
 * provideParam answers parameter requests with the application id, version and registered email.
 * check compares these with the key's own parameters and throws GeneralSecurityException on the
 * first mismatch or expiry.
 */
package com.zalnerex.colorwheel_harmony.app_core.copy_protection;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.app_skeleton.Version;
import com.zalnerex.colorwheel_harmony.app_core.AbstractColorWheelApplication;
import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.attributes.ProductKeyAttribute;
import com.zalnerex.copy_protection.attributes.RegistrationInfoAttribute;
import com.zalnerex.copy_protection.attributes.TimeAttribute;
import com.zalnerex.copy_protection.product_key.AbstractProductKeyValidator;
import com.zalnerex.copy_protection.product_key.ProductKey;
import com.zalnerex.copy_protection.product_key.ProductKeyParams;

import java.security.GeneralSecurityException;
import java.security.SecurityPermission;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Default license information is kept in ProductKey so whenever we want to know
 * what is activities are allowed and what parameters do we have, we check
 * ProductKey
 */
public class DefaultProductKeyValidator  extends AbstractProductKeyValidator {

    private static final String NAME              = "product_key_validator.v1";

    private static final String STR_NO_ATTRIBUTE = "Required attribute is absent: {0}.";
    private static final String MSG_WRONG_PARAM   = "Key parameter:{0} has incompatible value:{1}.";
    private static final String MSG_EXPIRED       = "Key expired date is:{0} while {1} is:{2}.";

    /**
     * When the key carries this action value, activation skips matching the user email.
     */
    private static final int    ANY_EMAIL_ACTION = 100;

    private AbstractColorWheelApplication application;
    private ProductKeyAttribute           attribute;
    private RegistrationInfoAttribute     regInfoAttribute;
    private TimeAttribute                 timeAttribute;

    DefaultProductKeyValidator() {
        super(NAME);
    }

    @Override
    public void check(SecurityPermission permission, ProductKey key,
                      ProductKeyParams params) throws GeneralSecurityException {

        Calendar l_now          = Calendar.getInstance();
        Calendar l_keyExpired   = Calendar.getInstance();
        Calendar l_timestamp    = null;

        if ( key == null) {
            throw new NullPointerException();
        }

        // These values, plus the key's version and expiry, are read before the permission is
        // examined, so a failing cast or parse stops every permission, not only activation.
        int     l_appId      = (Integer) acquireParam("param.application.id", params);
        Version l_appVersion = Version.parse((String) acquireParam("param.application.version", params));
        String  l_email      = (String) acquireParam("param.user_uid", params);

        //check required constant parameters
        Version l_keyAppVersion  = Version.parse( (String) key.getParam("param.application.version") );

        //check required changable parameters
        l_now.setTime( new Date() );
        l_keyExpired.setTime(  (Date) key.getParam("param.key.expiration_date") );

        // The time attribute is optional, so the timestamp test below runs only when componentInit
        // found one.
        if (this.timeAttribute != null) {
            l_timestamp = Calendar.getInstance();
            l_timestamp.setTimeInMillis( this.timeAttribute.getRecentTimestamp() );
        }

        if (permission.equals(ACTIVATE_PRODUCT)) {
            // checkParam throws when the key's value differs. The action test is tried first, and
            // only if it fails is the key's user id matched against the registered email; a
            // failure there propagates.
            checkParam( key, "param.application.id", new Integer(l_appId) );
            try {
                checkParam( key, "param.action", new Integer( ANY_EMAIL_ACTION ));
            }
            catch ( GeneralSecurityException ex) {
                checkParam( key, "param.user_uid", l_email);
            }

            // Throws only when both major and minor differ. Application 2.1 against key 1.1 passes
            // because the minors match, while 2.1 against 1.0 fails.
            if ( l_appVersion.major() != l_keyAppVersion.major() && l_appVersion.minor() != l_keyAppVersion.minor()) {
                throw new GeneralSecurityException(MessageFormat.format(MSG_WRONG_PARAM,
                                                                        "param.application.version",
                                                                        l_keyAppVersion));
            }

            // Expiry uses after, so a key expiring at exactly the current instant still passes.
            if (l_now.after( l_keyExpired) ) {
                throw new GeneralSecurityException(
                    MessageFormat.format(MSG_EXPIRED, l_keyExpired.getTime(), "current date", l_now.getTime()));
            }

            // The recorded recent timestamp is tested against the same expiry, so a key already
            // past expiry by that timestamp fails even if the current clock reads earlier.
            if (l_timestamp != null && l_timestamp.after( l_keyExpired )) {
                throw new GeneralSecurityException(
                    MessageFormat.format(MSG_EXPIRED, l_keyExpired.getTime(), "recent timestamp", l_timestamp.getTime()));
            }

        }
        else
        if (permission.equals(VALIDATE_LICENSE)) {

            // Licence validation demands only the same major version and does not recheck expiry
            // or identity; any other permission passes once the parameters above are read.
            if ( l_appVersion.major() != l_keyAppVersion.major() ) {
                throw new GeneralSecurityException(MessageFormat.format(MSG_WRONG_PARAM,
                                                                        "param.application.version",
                                                                        l_keyAppVersion));
            }

        }

    }


    /**
     * Returns null for any name other than the three shown, and relies on componentInit having set
     * application and regInfoAttribute.
     */
    @Override
    protected Object provideParam(String name) {

        Object l_value = null;

        if ( name.equals("param.application.id") ) {
            l_value = new Integer(this.application.getAppId());
        }
        else if ( name.equals("param.application.version")) {
            l_value = this.application.getVersion();
        }
        else if ( name.equals("param.user_uid")) {
            l_value = this.regInfoAttribute.getEmail();
        }

        return l_value;
    }

    /**
     * Casts the application singleton, so it must be an AbstractColorWheelApplication. A missing
     * product key or registration info attribute raises NullPointerException naming that
     * attribute; a missing time attribute is allowed.
     */
    @Override
    public void componentInit(CopyProtection cp) {
        this.application = (AbstractColorWheelApplication) Application.getInstance();

        this.attribute = (ProductKeyAttribute) cp.getAttribute( "cp.attribute.product_key" );
        if ( null == this.attribute ){
            throw new NullPointerException(MessageFormat.format(STR_NO_ATTRIBUTE, "cp.attribute.product_key"));
        }

        this.regInfoAttribute = (RegistrationInfoAttribute) cp.getAttribute( "cp.attribute.registration_info" );
        if ( null == this.regInfoAttribute ){
            throw new NullPointerException(MessageFormat.format(STR_NO_ATTRIBUTE, "cp.attribute.registration_info"));
        }

        this.timeAttribute = (TimeAttribute) cp.getAttribute( "cp.attribute.time" );
    }



}
