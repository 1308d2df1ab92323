/*
 * Abstract base holding a settable label; subclasses supply a frame length and its int array.
 */
package com.calnevio.ltech.rdm.model;

public abstract class SettingsBase {

    protected String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public abstract int getLength();

    public abstract int[] toIntArray();

}
