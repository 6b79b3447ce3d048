/*
 * Component whose properties CopyProtection refreshes through update before every policy check.
 */
package com.zalnerex.copy_protection;

public interface SecurityAttribute extends SecurityComponent, PropertyContainer {

    public void update();

    public void displose();

    public void reset();
}
