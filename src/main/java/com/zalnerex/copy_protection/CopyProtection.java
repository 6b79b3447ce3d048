/*
 * Central coordinator that owns the security attributes, the general security policies, a
 * licensing model and an optional property storage. One instance is published through the static
 * setCopyProtection. Setup initialises the attributes first, then the storage, then the policies,
 * then the licensing model. check refreshes every attribute, validates every policy, asks the
 * model to verify only if no policy failed, writes the storage back and passes the outcome to the
 * overridable confirm. Notifications collected during a run are cleared at the start of each check
 * or reset.
 */
package com.zalnerex.copy_protection;

import com.zalnerex.copy_protection.attributes.TimeAttribute;
import com.zalnerex.copy_protection.event.SecurityNotificationEvent;

import java.io.Closeable;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.SecurityPermission;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.prefs.BackingStoreException;

public class CopyProtection {

    public static final Permission RESET_SECUTITY = new SecurityPermission("cp.reset_security_policies");
    private static final String MSG_NO_INSTANCE = "There is no active instance of copy protection.";

    /**
     * Process-wide instance, set and initialised by setCopyProtection and read by the static
     * accessors and getTime.
     */
    private static CopyProtection cp = null;

    private final ArrayList<SecurityAttribute> attributes = new ArrayList<>();
    private final ArrayList<SecurityPolicy> policies = new ArrayList<>();
    private final ArrayList<SecurityNotificationEvent> notifications = new ArrayList<>();

    protected final LicensingModel licensingModel;

    private final PropertyStorage storage;
    private SecurityPolicy failedPolicy;
    private boolean valid;

    public CopyProtection(LicensingModel licensingModel, PropertyStorage storage) {
        this.licensingModel = licensingModel;
        this.storage = storage;
        valid = false;
        failedPolicy = null;
    }

    public void addAttribute(SecurityAttribute attribute) {
        attributes.add(attribute);
    }

    public SecurityAttribute getAttribute(String name) {
        for (SecurityAttribute a : attributes) {
            // The lookup is case-insensitive and returns the first match, so a later attribute
            // with the same name is never found.
            if (name.equalsIgnoreCase(a.getName())) {
                return a;
            }
        }
        return null;
    }

    public void addPolicy(SecurityPolicy policy) {
        policies.add(policy);
    }

    public SecurityPolicy getPolicy(String name) {
        for (SecurityPolicy p : policies) {
            if (name.equalsIgnoreCase(p.getName())) {
                return p;
            }
        }
        return null;
    }

    public SecurityPolicy getFailedPolicy() {
        return failedPolicy;
    }

    public PropertyStorage getStorage() {
        return storage;
    }

    public LicensingModel getLicensingModel() {
        return licensingModel;
    }

    protected void cpInit() throws GeneralSecurityException {
        for (SecurityAttribute a : attributes) {
            // Attributes are initialised with the static instance, which setCopyProtection assigns
            // before calling this method.
            a.componentInit(cp);
        }

        if (storage != null) {
            try {
                // Storage sees the attributes only after they are initialised, and fetch runs
                // before any policy initialises. A BackingStoreException is dropped, so policy and
                // model setup still runs.
                storage.storageInit(attributes);
                storage.fetch();
            } catch (BackingStoreException ex) {
            }
        }

        for (SecurityPolicy p : policies) {
            p.componentInit(cp);
        }

        licensingModel.componentInit(this);
    }

    protected void cpStop() throws GeneralSecurityException {
        // Stored state is written, and a Closeable storage closed, only while storage is enabled.
        // Attributes are disposed either way, unless update or close throws first.
        if (storage != null && storage.isEnabled()) {
            storage.update();

            if (storage instanceof Closeable) {
                try {
                    ((Closeable) storage).close();
                } catch (IOException ex) {
                    throw new GeneralSecurityException(ex);
                }
            }
        }

        for (SecurityAttribute a : attributes) {
            a.displose();
        }
    }

    public void reset(PermissionCollection permissions) throws GeneralSecurityException {
        notifications.clear();

        // Policies are reset only when the given permissions imply RESET_SECUTITY; the licensing
        // model is reset regardless.
        if (permissions.implies(RESET_SECUTITY)) {
            for (SecurityPolicy p : policies) {
                p.reset();
            }
        }

        licensingModel.reset(permissions);

        if (storage != null && storage.isEnabled()) {
            storage.update();
        }
    }

    public void check() throws GeneralSecurityException {
        Throwable failCause = null;

        notifications.clear();

        valid = false;
        failedPolicy = null;

        for (SecurityAttribute a : attributes) {
            a.update();
        }

        // Every policy is validated even after one fails; failedPolicy and failCause keep the last
        // one that threw.
        for (SecurityPolicy p : policies) {
            try {
                p.validate();
            } catch (GeneralSecurityException ex) {
                failedPolicy = p;
                failCause = ex;
            }
        }
        // The licensing model is consulted only when no general policy failed; if it fails, the
        // model's effective policy is recorded as the failed one.
        if (failedPolicy == null) {
            try {
                licensingModel.verify();
            } catch (GeneralSecurityException ex) {
                failedPolicy = licensingModel.getEffectivePolicy();
                failCause = ex;
            }
        }

        if (storage != null && storage.isEnabled()) {
            storage.update();
        }

        // confirm receives the failed policy, or the effective license policy when nothing failed.
        // Its result becomes valid, and if it throws, valid stays false as set above.
        valid = confirm(licensingModel, failedPolicy != null ? failedPolicy : licensingModel.getEffectivePolicy(), failCause);
    }

    protected boolean confirm(LicensingModel licensingModel,
            SecurityPolicy failedPolicy, Throwable failCause) throws GeneralSecurityException {
        // By default any failure is rethrown wrapped, and otherwise the license counts as valid;
        // subclasses may override this decision.
        if (failCause != null) {
            throw new GeneralSecurityException(failCause);
        }
        return true;
    }

    public boolean isLicenseValidated() {
        return valid;
    }

    public void setLicenseValidated(boolean flag) {
        valid = flag;
    }

    public static void setCopyProtection(CopyProtection cp) throws GeneralSecurityException {
        CopyProtection.cp = cp;
        // The field is set before cpInit, so components initialised there receive this instance.
        CopyProtection.cp.cpInit();
    }

    public static CopyProtection getCopyProtection() {
        return cp;
    }

    public static boolean isEnabled() {
        return cp != null;
    }

    public static void stop() throws GeneralSecurityException {
        if (cp != null) {
            cp.cpStop();
        } else {
            // Calling stop with no instance set is an error, not a no-op.
            throw new GeneralSecurityException(MSG_NO_INSTANCE);
        }
    }

    public void putNotification(SecurityNotificationEvent notification) {
        notifications.add(notification);
    }

    public boolean hasNotification() {
        return notifications.size() > 0;
    }

    public Iterator<SecurityNotificationEvent> notificationIterator() {
        return notifications.iterator();
    }

    public Date getTime() {
        TimeAttribute timeAttribute = (TimeAttribute) cp.getAttribute("cp.attribute.time");
        // Prefers the attribute named cp.attribute.time and falls back to the system clock when
        // none is registered; an attribute of another type under that name fails the cast.
        return timeAttribute != null ? timeAttribute.getTime() : new Date();
    }

}
