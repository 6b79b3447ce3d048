/*
 * Holds the evaluation-period state: a start date, the last reminder threshold announced, and an
 * expired flag. Each value is converted to and from a string under one of three registered
 * property keys. setProperty parses incoming strings, using the inherited defaultDateFormat for
 * the date, and getProperty formats them back the same way. The typed setters change fields
 * without firing events. reset restores the defaults and fires a single change event.
 */
package com.zalnerex.copy_protection.attributes;

import com.zalnerex.copy_protection.AbstractSecurityAttribute;

import java.beans.PropertyChangeEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Encapsulates evaluation period data.
 */
public class EvaluationPeriodAttribute extends AbstractSecurityAttribute {

    public static final String ATTRIBUTE_NAME = "cp.attribute.evaluation_period";
    public static final String KEY_DATE_START = "date_start";
    public static final String KEY_REMINDER = "reminder";
    public static final String KEY_EXPIRED = "expired";
    private Date dateStart;
    private int reminder;
    private boolean expired;

    public EvaluationPeriodAttribute() {
        super(ATTRIBUTE_NAME);
        registerProperty(KEY_DATE_START);
        registerProperty(KEY_REMINDER);
        registerProperty(KEY_EXPIRED);
    }

    @Override
    protected void attributeInit() {
        dateStart = null;
        // -1 means no reminder has been recorded yet; ProductEvaluationPolicy reads -1 as
        // "evaluation not started" and sends its start notification.
        reminder = -1;
        expired = false;
    }

    @Override
    public void update() {
    }

    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date date) {
        this.dateStart = date;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    @Override
    public void setProperty(String key, String value) {
        if (key.equals(KEY_DATE_START)) {
            try {
                // If parsing fails, the exception is logged and dateStart keeps its previous value
                // rather than being cleared.
                dateStart = (value != null) ? defaultDateFormat.parse(value) : null;
            } catch (ParseException ex) {
                Logger.getLogger(EvaluationPeriodAttribute.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (key.equals(KEY_REMINDER)) {
            // A null value stores 0, not the initial -1, so the policy treats it as the expiry
            // already announced. A non-numeric string throws NumberFormatException out of this
            // method.
            reminder = (value != null) ? Integer.parseInt(value) : 0;
        } else if (key.equals(KEY_EXPIRED)) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; every other
            // string gives false.
            expired = (value != null) ? Boolean.parseBoolean(value) : false;
        }
    }

    @Override
    public String getProperty(String key) {
        // An unregistered key falls through every branch and returns null.
        String result = null;
        if (key.equals(KEY_DATE_START)) {
            result = (dateStart != null) ? defaultDateFormat.format(dateStart) : null;
        } else if (key.equals(KEY_REMINDER)) {
            result = Integer.toString(reminder);
        } else if (key.equals(KEY_EXPIRED)) {
            result = Boolean.toString(expired);
        }
        return result;
    }

    @Override
    public void reset() {
        dateStart = null;
        reminder = -1;
        expired = false;
        // The event has a null property name and null values, signalling that the whole attribute
        // changed rather than one property.
        firePropertyChangeEvent(new PropertyChangeEvent(this, null, null, null));
    }
}
