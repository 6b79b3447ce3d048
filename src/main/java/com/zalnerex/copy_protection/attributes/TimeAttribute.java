/*
 * Tracks the latest observed wall-clock time in milliseconds, stored as a string under one
 * property key. update advances the stored value only when the system clock is ahead of it, and
 * fires an event with the old and new values. reset sets the value to the current time
 * unconditionally. getTime returns a fresh current Date, not the stored timestamp. The static
 * dayDiff counts calendar days between two dates.
 */
package com.zalnerex.copy_protection.attributes;

import com.zalnerex.copy_protection.AbstractSecurityAttribute;

import java.beans.PropertyChangeEvent;
import java.util.Calendar;
import java.util.Date;

/**
 * Provides access to time related data.
 */
public class TimeAttribute extends AbstractSecurityAttribute {

    public static final String ATTRIBUTE_NAME = "cp.attribute.time";
    protected static final String KEY_TIMESTAMP = "timestamp";
    private long timestamp;

    public TimeAttribute() {
        super(ATTRIBUTE_NAME);
        registerProperty(KEY_TIMESTAMP);
    }

    @Override
    protected void attributeInit() {
        timestamp = 0;
    }

    public long getRecentTimestamp() {
        return timestamp;
    }

    public Date getTime() {
        return new Date();
    }

    @Override
    public void update() {
        final String oldValue = Long.toString(timestamp);
        final long time = System.currentTimeMillis();
        // With the strict comparison, a clock that has moved back leaves the timestamp unchanged
        // and fires no event.
        if (time > timestamp) {
            timestamp = time;
            firePropertyChangeEvent(new PropertyChangeEvent(this, KEY_TIMESTAMP, oldValue, Long.toString(timestamp)));
        }
    }

    @Override
    public void setProperty(String key, String value) {
        if (key.equals(KEY_TIMESTAMP)) {
            // Null stores 0; a non-numeric string throws NumberFormatException. No event is fired
            // here.
            timestamp = (value != null) ? Long.parseLong(value) : 0;
        }
    }

    @Override
    public String getProperty(String key) {
        String result = null;
        if (key.equals(KEY_TIMESTAMP)) {
            result = Long.toString(timestamp);
        }
        return result;
    }

    @Override
    public void reset() {
        final String oldValue = Long.toString(timestamp);
        // Unlike update, this can move the timestamp backward if the clock is behind the stored
        // value.
        timestamp = System.currentTimeMillis(); // reset to the current time
        firePropertyChangeEvent(new PropertyChangeEvent(this, KEY_TIMESTAMP, oldValue, Long.toString(timestamp)));
    }

    /**
     * Calculates number of days between two dates.
     * @param date1 start date
     * @param date2 end date
     * @return number of days between two input dates
     */
    public static int dayDiff(Date date1, Date date2) {
        final Calendar calendar1 = Calendar.getInstance();
        final Calendar calendar2 = Calendar.getInstance();
        int diff = 0;
        
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        // Day-of-year values are compared first and then corrected by whole years, ignoring time
        // of day. Example: date1 is 30 Dec (day 364 of a non-leap year) and date2 is 2 Jan of the
        // next year (day 2). That gives 2 - 364 = -362, and the loop adds 365, giving 3.
        diff = calendar2.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);
        while (calendar1.get(Calendar.YEAR) < calendar2.get(Calendar.YEAR)) {
            // getActualMaximum gives 365 or 366 for calendar1's current year, so leap years count
            // correctly as calendar1 steps forward.
            diff += calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
            calendar1.add(Calendar.YEAR, 1);
        }
        while (calendar1.get(Calendar.YEAR) > calendar2.get(Calendar.YEAR)) {
            // The step back comes before the subtraction, so the length of the earlier year is
            // removed. Example: 2 Jan back to the previous 30 Dec gives 364 - 2 = 362, then 362 -
            // 365 = -3.
            calendar1.add(Calendar.YEAR, -1);
            diff -= calendar1.getActualMaximum(Calendar.DAY_OF_YEAR);
        }

        return diff;
    }
}
