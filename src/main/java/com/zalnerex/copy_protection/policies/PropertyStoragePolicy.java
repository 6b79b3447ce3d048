/*
 * Turns a failure recorded on the shared PropertyStorage into a validation failure. validate
 * disables the storage and throws with its recorded cause. reset re-enables the storage and clears
 * its failed flag. componentInit must run first to obtain the storage.
 */
package com.zalnerex.copy_protection.policies;

import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.PropertyStorage;
import com.zalnerex.copy_protection.SecurityPolicy;

import java.security.GeneralSecurityException;

/**
 * Retains property storage from being further access in case of failure.
 */
public class PropertyStoragePolicy implements SecurityPolicy {

    public static final String NAME = "cp.policy.property_storage";
    private PropertyStorage storage;

    @Override
    public void reset() {
        storage.setEnabled(true);
        storage.setFailed(false);
    }

    @Override
    public void validate() throws GeneralSecurityException {
        if (storage.isFailed()) {
            // Disabling happens before the throw, so the storage stays disabled after the
            // exception leaves this method until reset runs.
            storage.setEnabled(false);     
            throw new GeneralSecurityException(storage.getFailCause());
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void componentInit(CopyProtection copyProtection) {
        this.storage = copyProtection.getStorage();
    }
}
