/*
 * Base for activities that inflate a layout chosen by the subclass and bind its annotated views
 * with ButterKnife. onCreate sets the content view before binding, so the views exist to be found,
 * and onDestroy releases that binding before the superclass tears the activity down.
 */
package com.calnevio.ltech.rdm.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity{
    private Unbinder mUnbinder;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != -1.0F) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // provideContentViewId is called during onCreate, so a subclass must be able to answer
        // before any of its own setup in onCreate runs.
        setContentView(provideContentViewId());
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }

    protected abstract int provideContentViewId();
}
