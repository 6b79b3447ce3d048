/*
 * Holds the registrant's first name, last name and email as plain strings under three registered
 * property keys. Each typed setter fires a property change event carrying the old and new value.
 * setProperty assigns by string key without firing any event. reset clears all three fields and
 * fires one event with a null property name.
 */
package com.zalnerex.copy_protection.attributes;

import com.zalnerex.copy_protection.AbstractSecurityAttribute;

import java.beans.PropertyChangeEvent;

public class RegistrationInfoAttribute extends AbstractSecurityAttribute {

    public static final String ATTRIBUTE_NAME = "cp.attribute.registration_info";
    protected static final String KEY_FIRST_NAME = "first_name";
    protected static final String KEY_LAST_NAME = "last_name";
    protected static final String KEY_EMAIL = "email";
    private String firstName;
    private String lastName;
    private String email;

    public RegistrationInfoAttribute() {
        super(ATTRIBUTE_NAME);
        registerProperty(KEY_FIRST_NAME);
        registerProperty(KEY_LAST_NAME);
        registerProperty(KEY_EMAIL);
    }

    @Override
    public void attributeInit() {
        firstName = null;
        lastName = null;
        email = null;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        final String oldValue = this.email;
        this.email = email;
        firePropertyChangeEvent(new PropertyChangeEvent(this, KEY_EMAIL, oldValue, email));
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        final String oldValue = this.firstName;
        this.firstName = firstName;
        firePropertyChangeEvent(new PropertyChangeEvent(this, KEY_FIRST_NAME, oldValue, firstName));
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        final String oldValue = this.lastName;
        this.lastName = lastName;
        firePropertyChangeEvent(new PropertyChangeEvent(this, KEY_LAST_NAME, oldValue, lastName));
    }

    @Override
    public void setProperty(String key, String value) {
        if (key.equals(KEY_EMAIL)) {
            // Values are stored exactly as given, including null, and no event is fired, unlike
            // setEmail.
            this.email = value;
        } else if (key.equals(KEY_FIRST_NAME)) {
            this.firstName = value;
        } else if (key.equals(KEY_LAST_NAME)) {
            this.lastName = value;
        }
    }

    @Override
    public String getProperty(String key) {
        // An unknown key returns null, the same as an unset field, so callers cannot tell the two
        // cases apart from the result.
        String result = null;
        if (key.equals(KEY_EMAIL)) {
            result = email;
        } else if (key.equals(KEY_FIRST_NAME)) {
            result = firstName;
        } else if (key.equals(KEY_LAST_NAME)) {
            result = lastName;
        }
        return result;
    }

    @Override
    public void reset() {
        email = null;
        lastName = null;
        firstName = null;
        // A single event with a null name covers all three cleared fields.
        firePropertyChangeEvent(new PropertyChangeEvent(this, null, null, null));     
    }

    @Override
    public void update() {
    }
}
