/*
 * Base for security attributes. It holds the attribute name, which also serves as its container
 * name, and the CopyProtection instance set by componentInit. It also holds the property names
 * that subclasses register and the property change listeners. componentInit stores the instance
 * before calling attributeInit, so subclasses can use getCopyProtection inside that hook.
 */
package com.zalnerex.copy_protection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public abstract class AbstractSecurityAttribute implements SecurityAttribute {

    protected final static String DEFAULT_DATEFORMAT_PATTERN = "yyyy-MM-dd";
    /**
     * One formatter for the yyyy-MM-dd pattern, shared by all subclasses.
     */
    protected final static DateFormat defaultDateFormat = new SimpleDateFormat(DEFAULT_DATEFORMAT_PATTERN);
    private final String name;
    private CopyProtection cp;
    private final ArrayList<String> propertyNames = new ArrayList<>();
    private final ArrayList<PropertyChangeListener> propertyChangeListeners = new ArrayList<>();

    protected AbstractSecurityAttribute(String name) {
        this.name = name;
    }

    protected void registerProperty(String name) {
        propertyNames.add(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getContainerName() {
        return name;
    }

    @Override
    public final void componentInit(CopyProtection cp) {
        this.cp = cp;
        attributeInit();
    }

    protected abstract void attributeInit();

    @Override
    public void displose() {
    }

    @Override
    public Enumeration<String> propertyNames() {
        // Enumerates the live list of registered names in registration order; a name registered
        // twice appears twice.
        return Collections.enumeration(propertyNames);
    }

    protected CopyProtection getCopyProtection() {
        return cp;
    }

    protected void firePropertyChangeEvent(PropertyChangeEvent event) {
        // Listeners are called in the order they were added, on the calling thread.
        for (PropertyChangeListener listener : propertyChangeListeners) {
            listener.propertyChange(event);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.add(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeListeners.remove(listener);
    }

}
