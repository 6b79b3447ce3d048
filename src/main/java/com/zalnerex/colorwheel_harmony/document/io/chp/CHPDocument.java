/*
 * Document type for CHP files that reports color scheme, palette layout and color wheel as
 * supported, and passes the name and default properties on to AbstractColorDocument.
 */
package com.zalnerex.colorwheel_harmony.document.io.chp;

import com.zalnerex.colorwheel_harmony.document.AbstractColorDocument;

import java.util.Properties;

/**
 * <i>CHP</i> document type.
 */
public class CHPDocument extends AbstractColorDocument {

    public CHPDocument(String name, Properties defaultProperties) {
        super(name, defaultProperties, true);
    }
    
    @Override
    public boolean isColorSchemeSupported() {
        return true;
    }
    
    @Override
    public boolean isPalatteLayoutSupported() {
        return true;
    }

    @Override
    public boolean isColorWheelSupported() {
        return true;
    }
    
}
