/*
 * License policies that remember whether their last validation succeeded and publish security
 * notifications to registered listeners.
 */
package com.zalnerex.copy_protection;

import com.zalnerex.copy_protection.event.SecurityNotificationListener;

public interface LicenseValidationPolicy extends LicensePolicy {
    
    boolean isValidated();
    
    void addSecurityNotificationListener(SecurityNotificationListener listener);
    
    void removeSecurityNotificationListener(SecurityNotificationListener listener);
    
}
