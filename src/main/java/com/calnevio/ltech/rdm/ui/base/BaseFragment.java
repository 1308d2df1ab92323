/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its views with ButterKnife
 * and own a main-looper Handler for as long as the view lives. onAttach stores the context,
 * onCreateView runs the preInit hook and then inflates, onViewCreated creates the handler and the
 * binding, and onDestroyView drops pending handler work and unbinds. getMainHandler returns null
 * outside the span from onViewCreated to onDestroyView.
 */
package com.calnevio.ltech.rdm.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    public Context mContext;
    private Handler mHandler;
    private Unbinder mUnbinder;

    protected Handler getMainHandler() {
        return mHandler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preInit();
        // With a null parent, the inflated root is not given layout params from a container.
        return inflater.inflate(provideContentViewId(), null);
    }

    @Override
    public void onDestroyView() {
        if (this.mHandler != null) {
            // A null token removes every pending callback and message, so nothing posted while the
            // view lived runs after it is gone.
            mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
        mUnbinder = ButterKnife.bind(this, view);
    }

    protected abstract int provideContentViewId();

    protected void preInit() {

    }
}
