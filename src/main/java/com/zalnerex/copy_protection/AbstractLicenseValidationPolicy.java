/*
 * Base for license validation policies: it keeps the policy name, the CopyProtection instance
 * given at init, a validated flag and a list of notification listeners. componentInit stores the
 * instance, clears the flag and then calls the subclass hook policyInit. validate clears the flag,
 * runs policyValidate and sets the flag only if that hook returns without throwing. Subclasses
 * report events through fireSecurityNotificationEvent, which calls the listeners in the order they
 * were added.
 */
package com.zalnerex.copy_protection;

import com.zalnerex.copy_protection.event.SecurityNotificationEvent;
import com.zalnerex.copy_protection.event.SecurityNotificationListener;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

public abstract class AbstractLicenseValidationPolicy implements LicenseValidationPolicy {

    private final String name;
    protected CopyProtection cp;
    private final ArrayList<SecurityNotificationListener> securityNotificationListeners;
    private boolean validated;

    protected AbstractLicenseValidationPolicy(String name) {
        this.name = name;
        securityNotificationListeners = new ArrayList<>();
    }

    @Override
    public final boolean isValidated() {
        return validated;
    }

    protected void setValidated(boolean flag) {
        validated = flag;
    }

    @Override
    public final void validate() throws GeneralSecurityException {
        // Clearing first means a policyValidate that throws leaves isValidated false, rather than
        // keeping an earlier success.
        validated = false;
        policyValidate();
        validated = true;
    }

    protected abstract void policyValidate() throws GeneralSecurityException;

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void componentInit(CopyProtection cp) {
        this.cp = cp;
        validated = false;
        policyInit();
    }

    protected abstract void policyInit();

    @Override
    public void reset() {
    }

    @Override
    public void addSecurityNotificationListener(SecurityNotificationListener listener) {
        securityNotificationListeners.add(listener);
    }

    @Override
    public void removeSecurityNotificationListener(SecurityNotificationListener listener) {
        securityNotificationListeners.remove(listener);
    }

    protected void fireSecurityNotificationEvent(SecurityNotificationEvent event) {
        for (SecurityNotificationListener listener : securityNotificationListeners) {
            listener.notificationReceived(event);
        }
    }
}
