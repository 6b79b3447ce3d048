/*
 * Marker interface grouping policies that concern licensing; it adds nothing to SecurityPolicy.
 */
package com.zalnerex.copy_protection;

public interface LicensePolicy extends SecurityPolicy {
    
}
