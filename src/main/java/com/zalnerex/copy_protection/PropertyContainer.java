/*
 * Named set of string properties, addressed by name, with enumeration of the names and listeners
 * that are told of property changes.
 */
package com.zalnerex.copy_protection;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;

public interface PropertyContainer {
    
    public String getContainerName();
    public void setProperty(String name, String value);
    public String getProperty(String name);
    public Enumeration<String> propertyNames();
    public void addPropertyChangeListener(PropertyChangeListener listener);
    public void removePropertyChangeListener(PropertyChangeListener listener);
    
}
