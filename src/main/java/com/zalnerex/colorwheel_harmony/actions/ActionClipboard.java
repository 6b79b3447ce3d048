/*
 * Holds one object in memory for actions; each setObject replaces the previous object, and
 * getObject returns null until something is set.
 */
package com.zalnerex.colorwheel_harmony.actions;

/**
 * Simplified clipboard for color object transfer.
 * 
 */
public class ActionClipboard {
    private Object object = null;
    
    public void setObject(Object object) {
        this.object = object;
    }
    
    public Object getObject() {
        return object;
    }    
}
