/*
 * Links Config1Activity's next button to its onClick handler and removes that link on unbind. The
 * constructor runs against the inflated layout, and unbind may run only once.
 */
package com.calnevio.ltech.rdm.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class Config1Activity_ViewBinding implements Unbinder {
    private Config1Activity target;

    private View nextView;

    public Config1Activity_ViewBinding(final Config1Activity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no tv_next view; the description string becomes part of that
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws rather than silently doing nothing.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }
}
