/*
 * Named part of the copy protection that receives the CopyProtection instance through
 * componentInit.
 */
package com.zalnerex.copy_protection;

public interface SecurityComponent {

    public String getName();

    public void componentInit(CopyProtection cp);

}
