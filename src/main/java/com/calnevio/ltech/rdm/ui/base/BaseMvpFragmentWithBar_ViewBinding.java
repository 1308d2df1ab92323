/*
 * Binder that fills the toolbar fields of BaseMvpFragmentWithBar from a view tree and clears them
 * again. The constructor looks up each id and casts the view to its field's type;
 * findRequiredViewAsType fails when an id is absent or of another type, naming the field in its
 * message. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.calnevio.ltech.rdm.ui.base;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class BaseMvpFragmentWithBar_ViewBinding implements Unbinder {
    private BaseMvpFragmentWithBar target;

    public BaseMvpFragmentWithBar_ViewBinding(BaseMvpFragmentWithBar target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", AppCompatImageView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", AppCompatImageView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        BaseMvpFragmentWithBar target = this.target;
        // A null target means unbind has already run once on this binder.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvLeft = null;
        target.mIvRight = null;
        target.mTvRight = null;
    }
}
