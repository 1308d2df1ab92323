/*
 * Binder that fills the content panel field of AddDeviceDialog and routes clicks on the add,
 * search and background views to onClick. Each listener is a DebouncingOnClickListener, which
 * ignores clicks until a reset posted after the first click has run, so a quick double tap calls
 * onClick once. The three views are kept only so unbind can remove their listeners, and unbind
 * throws IllegalStateException when it is called a second time.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class AddDeviceDialog_ViewBinding implements Unbinder {
    private AddDeviceDialog target;
    private View addView;
    private View searchView;
    private View bgView;

    public AddDeviceDialog_ViewBinding(AddDeviceDialog target, View source) {
        this.target = target;

        // The message text names the field in the failure raised when the id is missing or the
        // view is not a ConstraintLayout.
        target.mLayoutContentBg = Utils.findRequiredViewAsType(source, R.id.layout_content_bg,
                "field 'mLayoutContentBg'", ConstraintLayout.class);
        View vAdd = Utils.findRequiredView(source, R.id.v_add, "method 'onClick'");
        addView = vAdd;
        vAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener uses the constructor parameter, not the field, so it keeps its own
                // reference to the dialog until unbind removes it.
                target.onClick(view);
            }
        });
        View vSearch = Utils.findRequiredView(source, R.id.v_search, "method 'onClick'");
        searchView = vSearch;
        vSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View layoutBg = Utils.findRequiredView(source, R.id.layout_bg, "method 'onClick'");
        bgView = layoutBg;
        layoutBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddDeviceDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayoutContentBg = null;

        // Removing the listeners drops the anonymous classes that hold the dialog.
        addView.setOnClickListener(null);
        addView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        bgView.setOnClickListener(null);
        bgView = null;
    }
}
