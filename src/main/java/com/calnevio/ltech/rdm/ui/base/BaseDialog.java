/*
 * Base for full-screen dialogs with no title, whose layout comes from provideLayoutId and whose
 * views are bound with ButterKnife in the constructor. Construction inflates, binds and then calls
 * initView, so subclasses can use bound fields there, for example to build animatorSet. onCreate
 * later stretches the window to match the parent, clears its background and applies isCancelable.
 * show starts animatorSet, and dismiss cancels it if it is still running.
 */
package com.calnevio.ltech.rdm.ui.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseDialog extends AppCompatDialog {
    protected AnimatorSet animatorSet;

    public BaseDialog(Context context) {
        super(context);
        // init runs inside this constructor, before any subclass field initializers, so overrides
        // of provideLayoutId and initView must not rely on those fields.
        init(context);
    }

    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, provideLayoutId(), null);
        setContentView(contentView);
        // Binding comes after setContentView because ButterKnife searches the dialog's content for
        // each id.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops an entry animation that the dismissal cut short.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    protected void initView() {

    }

    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The window fills the screen in both directions.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // isCancelable decides whether the back key can cancel the dialog; the default here is
        // false.
        setCancelable(isCancelable());
    }

    protected abstract int provideLayoutId();

    @Override
    public void show() {
        super.show();
        // animatorSet stays null unless a subclass creates it in initView, and then show only
        // opens the window.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }
}
