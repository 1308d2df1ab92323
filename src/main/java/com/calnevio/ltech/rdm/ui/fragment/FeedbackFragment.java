/*
 * Collects a free-text comment and an optional mail or phone contact, sends them through
 * CommandSender, and closes the screen on success. initView sets up the toolbar and attaches a
 * TextWatcher that refreshes the character counter on every edit; onDestroyView removes that
 * watcher. sendComment checks that the trimmed comment has between 1 and 400 characters. It uses
 * the isSending flag to ignore taps while a send is in flight, and both send callbacks clear that
 * flag.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.protocol.CommandSender;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;

public class FeedbackFragment extends BaseMvpFragmentWithBar {
    @BindView(R.id.et_comment)
    AppCompatEditText mEtComment;
    @BindView(R.id.tv_num)
    AppCompatTextView mTvNum;
    @BindView(R.id.et_mail_phone)
    AppCompatEditText mEtMailPhone;

    /**
     * True from the moment a send starts until its success or failure callback runs; while true,
     * further send taps return early.
     */
    private boolean isSending = false;

    @Override
    protected void initView() {
        super.initView();
        setToolBarTitle(R.string.feedback);
        setLeftIcon(R.mipmap.icon_back);
        // Fills the counter once so it shows the starting length before any typing.
        setCommentNum();
        mEtComment.addTextChangedListener(mTextWatcher);
    }

    @OnClick({R.id.iv_left, R.id.tv_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                pop();
                break;
            case R.id.tv_send:
                sendComment();
                break;
        }
    }

    /**
     * 发送反馈
     */
    private void sendComment() {
        if (isSending) {
            return;
        }
        // Length is measured after trim, but the counter counts raw length. For example, 405
        // characters with 10 surrounding spaces trim to 395 and pass, even though the counter
        // shows 405 against 400.
        if (mEtComment.getText().toString().trim().length() > 400) {
            CommonUtil.showToast(mContext, R.string.comment_too_long);
            return;
        }
        // An empty or whitespace-only comment stops here; the contact field is not checked, so an
        // empty contact is still placed in the subject.
        if (mEtComment.getText().toString().trim().length() <= 0) {
            CommonUtil.showToast(mContext, R.string.comment_null);
            return;
        }
        // The subject wraps the contact text in the user_phone_mail format string, and the body is
        // the untrimmed comment. start launches the send. Both callbacks reset isSending and show
        // a toast, and success also pops this screen.
        new CommandSender.Builder()
                .setAccount("feedback-sender@mail.example")
                .setAccountPassword("YOUR_MAIL_PASSWORD")
                .setRecipient("feedback-receiver@mail.example")
                .setSubject(mContext.getString(R.string.user_phone_mail, mEtMailPhone.getText().toString()))
                .setBody(mEtComment.getText().toString())
                .setSuccessCallback(() -> {
                    isSending = false;
                    CommonUtil.showToast(mContext, R.string.send_success);
                    pop();
                })
                .setFailureCallback(() -> {
                    CommonUtil.showToast(mContext, R.string.send_fail);
                    isSending = false;
                })
                .build()
                .start();
        // Set once start has been called, so later taps are ignored until a callback clears the
        // flag.
        isSending = true;
    }

    @Override
    protected MvpPresenter createPresenter() {
        // No presenter is used; this screen calls CommandSender directly.
        return null;
    }

    /**
     * 设置评论条数
     */
    private void setCommentNum() {
        // Passes the raw length and the 400 limit to the bi string, so 12 typed characters give
        // the arguments 12 and 400.
        mTvNum.setText(mContext.getString(R.string.bi, mEtComment.getText().length(), 400));
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only this callback does work: every change to the comment refreshes the counter.
            setCommentNum();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroyView() {
        // Removed before super so the watcher no longer refers to this fragment once its views are
        // torn down.
        mEtComment.removeTextChangedListener(mTextWatcher);
        super.onDestroyView();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_feedback;
    }
}
