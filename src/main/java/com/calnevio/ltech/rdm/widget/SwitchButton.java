/*
 * Keeps its own reference to the listener so it can detach and reattach it around a state change
 * made from code.
 */
package com.calnevio.ltech.rdm.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch that can also be set from code without calling its listener.
 */
public class SwitchButton extends SwitchCompat {
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // CompoundButton has no getter for its listener, so this copy is the only way
        // setCheckedNotByUser can restore it.
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Changes the state the way a tap would, but the listener is not told, so a state shown from
     * loaded data is not reported back as a user change.
     */
    public void setCheckedNotByUser(boolean checked) {
        // The order matters: the listener must be detached before setChecked and reattached after,
        // or the change is reported or the listener is lost.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
