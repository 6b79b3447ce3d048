/*
 * Exposes the TimeAttribute as a named policy whose reset moves the stored timestamp to the
 * current time; its validate never fails. componentInit fetches the attribute and throws if it is
 * not registered, so reset is usable only after initialisation.
 */
package com.zalnerex.copy_protection.policies;

import com.zalnerex.copy_protection.CopyProtection;
import com.zalnerex.copy_protection.SecurityPolicy;
import com.zalnerex.copy_protection.attributes.TimeAttribute;

import java.security.GeneralSecurityException;
import java.text.MessageFormat;

/**
 * Provides access to time related utilities.
 */
public class TimePolicy implements SecurityPolicy {

    public static final String NAME = "cp.policy.time";
    private static final String STR_NO_ATTRIBUTE = "Required attribute is absent: {0}";
    private TimeAttribute timeAttribute;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void reset() {
        // Delegates to TimeAttribute.reset, which sets the current time and fires a change event.
        timeAttribute.reset();
    }

    @Override
    public void validate() throws GeneralSecurityException {
    }

    @Override
    public void componentInit(CopyProtection copyProtection) {
        timeAttribute = (TimeAttribute) copyProtection.getAttribute(TimeAttribute.ATTRIBUTE_NAME);
        // Failing here stops initialisation early instead of leaving reset to fail later on a null
        // attribute.
        if (timeAttribute == null) {
            throw new RuntimeException(MessageFormat.format(
                    STR_NO_ATTRIBUTE, TimeAttribute.ATTRIBUTE_NAME));
        }
    }
}
