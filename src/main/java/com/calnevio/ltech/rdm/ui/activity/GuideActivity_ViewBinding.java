/*
 * Fills GuideActivity's pager and dot-container fields from the inflated layout, failing if either
 * view is missing or of the wrong type, and nulls both fields on unbind.
 */
package com.calnevio.ltech.rdm.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
        target.mLayoutDot = Utils.findRequiredViewAsType(source, R.id.layout_dot, "field 'mLayoutDot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Keeps a local copy because the field is nulled before the activity's view fields are
        // cleared.
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpGuide = null;
        target.mLayoutDot = null;
    }
}
