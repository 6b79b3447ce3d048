/*
 * Carries a notification from a SecurityComponent: an integer hint and an optional value, both
 * fixed at construction.
 */
package com.zalnerex.copy_protection.event;

import com.zalnerex.copy_protection.SecurityComponent;

import java.util.EventObject;

public class SecurityNotificationEvent extends EventObject {

    /**
     * Meaning is defined by the sender, such as ProductEvaluationPolicy's HINT_ constants.
     */
    private final int hint;
    private final Object value;

    public SecurityNotificationEvent(SecurityComponent source, int hint, Object value) {
        super(source);
        this.hint = hint;
        this.value = value;
    }

    public int getHint() {
        return hint;
    }

    public Object getValue() {
        return value;
    }
}
