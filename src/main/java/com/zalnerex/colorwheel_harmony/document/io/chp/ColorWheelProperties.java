/*
 * Immutable pair of a color wheel model name and index0, exchanged between CHP documents and
 * ColorWheelPropertiesFormat.
 */
package com.zalnerex.colorwheel_harmony.document.io.chp;

class ColorWheelProperties {

    private final String model;
    private final int index0;

    public ColorWheelProperties(String model, int index0) {
        this.model = model;
        this.index0 = index0;
    }

    public String getModel() {
        return model;
    }

    public int getIndex0() {
        return index0;
    }
}
