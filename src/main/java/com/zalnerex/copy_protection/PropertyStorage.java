/*
 * Persistence for attribute properties. During setup CopyProtection calls storageInit with its
 * attributes and then fetch. It calls update after check, after reset and at stop, but only while
 * isEnabled returns true.
 */
package com.zalnerex.copy_protection;

import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.prefs.BackingStoreException;

public interface PropertyStorage {
    public boolean isSecure();
    public void storageInit(Collection<?> attributes) throws BackingStoreException;
    public boolean isFailed();
    public void setFailed(boolean failed);
    public Throwable getFailCause();
    public boolean isSecurityFailed();
    public void fetch();
    public void update() throws GeneralSecurityException;
    public void setEnabled(boolean enabled);
    public boolean isEnabled();
}
