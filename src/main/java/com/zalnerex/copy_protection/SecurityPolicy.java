/*
 * Component whose validate signals failure by throwing GeneralSecurityException, and which can be
 * reset.
 */
package com.zalnerex.copy_protection;

import java.security.GeneralSecurityException;

public interface SecurityPolicy extends SecurityComponent {
    public void validate() throws GeneralSecurityException;
    public void reset();
}
