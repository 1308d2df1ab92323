/*
 * Cancelable text entry dialog with a single field. setDialogTitle and setContent fill the title
 * and the input and put the cursor after the given text. Confirm passes the current input to
 * EditCallback and dismisses, cancel only dismisses, and the delete icon clears the field. show
 * asks for the soft keyboard on the input after a 200 ms delay.
 */
package com.calnevio.ltech.rdm.ui.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseDialog;

public class EditDialog extends BaseDialog {
    @BindView(R.id.et_input)
    AppCompatEditText mEtInput;
    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    private EditCallback mOnCallback;

    public interface EditCallback {
        void onConfirm(String str);
    }

    public EditDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @OnClick({R.id.iv_delete, R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the field leaves the dialog open.
                mEtInput.setText("");
                break;
            case R.id.tv_cancel:
            case R.id.tv_confirm:
                // Cancel and confirm share the dismiss; only confirm reports the text, and only
                // when a callback is set.
                if (view.getId() == R.id.tv_confirm && mOnCallback != null) {
                    mOnCallback.onConfirm(mEtInput.getText().toString());
                }
                dismiss();
                break;
        }
    }

    public void setOnCallback(EditCallback onCallback) {
        this.mOnCallback = onCallback;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_edit;
    }

    public EditDialog setDialogTitle(int titleRes) {
        mTvTitle.setText(titleRes);
        return this;
    }

    public EditDialog setContent(String content) {
        mEtInput.setText(content);
        // Puts the cursor at the end: for "Lamp" the selection index is 4. content must not be
        // null, since its length is read.
        mEtInput.setSelection(content.length());
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Posting through mEtInput runs the keyboard request on the main thread 200 ms after show
        // has returned.
        mEtInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The manager comes from the application context; if it is null, no keyboard is
                // requested.
                InputMethodManager inputMethodManager = (InputMethodManager) mEtInput.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(mEtInput, 0);
                }
            }
        }, 200);
    }
}
