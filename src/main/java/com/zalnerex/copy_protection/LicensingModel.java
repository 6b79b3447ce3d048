/*
 * Chooses which of several license validation policies is in force and maps it to product
 * functionality. Policies are tried in the order they were added: the first that validates becomes
 * the effective policy, and otherwise the main policy stays effective. The model listens to every
 * added policy and forwards their notifications to the CopyProtection instance, so componentInit
 * must run before any policy fires one.
 */
package com.zalnerex.copy_protection;

import com.zalnerex.copy_protection.event.SecurityNotificationEvent;
import com.zalnerex.copy_protection.event.SecurityNotificationListener;
import com.zalnerex.copy_protection.policies.ProductFunctionalityPolicy;

import java.security.GeneralSecurityException;
import java.security.PermissionCollection;
import java.util.ArrayList;

public class LicensingModel implements SecurityComponent, SecurityNotificationListener {

    private final String name;
    private CopyProtection cp;
    protected final ArrayList<LicenseValidationPolicy> policies;
    protected final ProductFunctionalityPolicy productFunctionalityPolicy;
    private LicenseValidationPolicy mainPolicy;
    private LicenseValidationPolicy effectivePolicy;
    private boolean licenseVerified;

    public LicensingModel(String name, ProductFunctionalityPolicy functionalityPolicy) {
        this.name = name;
        policies = new ArrayList<>();
        productFunctionalityPolicy = functionalityPolicy;
    }

    @Override
    public final String getName() {
        return name;
    }

    protected CopyProtection getCopyProtection() {
        return cp;
    }

    public void addPolicy(LicenseValidationPolicy policy) {
        policies.add(policy);
        policy.addSecurityNotificationListener(this);
    }

    public void setMainPolicy(LicenseValidationPolicy policy) {
        mainPolicy = policy;
    }

    public LicenseValidationPolicy getPolicy(String name) {
        for (LicenseValidationPolicy p : policies) {
            if (name.equalsIgnoreCase(p.getName())) {
                return p;
            }
        }
        return null;
    }

    public LicenseValidationPolicy getEffectivePolicy() {
        return effectivePolicy;
    }

    @Override
    public void componentInit(CopyProtection cp) {
        this.cp = cp;
        licenseVerified = false;

        if (mainPolicy == null) {
            // Without an explicit main policy, the first added one is used; with no policies at
            // all, get(0) throws IndexOutOfBoundsException.
            mainPolicy = policies.get(0);
        }
        effectivePolicy = mainPolicy;

        for (LicenseValidationPolicy p : policies) {
            p.componentInit(cp);
        }
    }

    public void reset(PermissionCollection permissions) {
        licenseVerified = false;

        effectivePolicy = mainPolicy;
    }

    public void verify() throws GeneralSecurityException {
        GeneralSecurityException failCause = null;

        licenseVerified = false;
        // Take policies A (the main one) and then B. If A throws and B validates, B becomes
        // effective and no exception escapes; if both throw, the exception from A is rethrown.
        for (LicenseValidationPolicy p : policies) {
            try {
                p.validate();

                // A policy that returns without setting its validated flag is skipped, but it does
                // not count as a failure.
                if (!p.isValidated()) {
                    continue;
                }
                effectivePolicy = p;
                licenseVerified = true;
                break;

            } catch (GeneralSecurityException ex) {
                if (p.equals(mainPolicy)) {
                    failCause = ex;
                }
            }
        }
        if (!licenseVerified) {
            // After a failed run, getProductFunctionality is based on the main policy again.
            effectivePolicy = mainPolicy;

            throw failCause;
        }
    }

    public boolean isVerified() {
        return licenseVerified;
    }

    protected void setVerified(boolean validated) {
        licenseVerified = validated;
    }

    public void revalidate(LicenseValidationPolicy policy) throws GeneralSecurityException {
        // An exception from validate propagates and leaves the effective policy and flags
        // unchanged. On success the policy becomes effective and CopyProtection is marked valid
        // without a full check.
        policy.validate();
        if (policy.isValidated()) {
            effectivePolicy = policy;
            licenseVerified = true;
            cp.setLicenseValidated(true);
        }
    }

    public ProductFunctionality getProductFunctionality() {
        // The result depends on the functionality policy's mapping for whichever policy verify,
        // revalidate or reset last made effective.
        return productFunctionalityPolicy.functionalityFor(effectivePolicy);
    }

    @Override
    public void notificationReceived(SecurityNotificationEvent event) {
        cp.putNotification(event);
    }

}
