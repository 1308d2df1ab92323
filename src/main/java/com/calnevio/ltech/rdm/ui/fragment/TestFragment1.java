/*
 * Lets the user pick one of five output modes and move per-channel seek bars whose values are
 * pushed to the shared CommandBuffer singleton. A mode click goes through showViewByType, which
 * stores the mode in modeType, restyles the mode buttons and shows only that mode's channel rows.
 * Every send reads modeType to choose which bars to pack into setBytes. The master bar copies its
 * value onto the visible channel bars before sending, and showing the fragment again zeroes the
 * bars and clears the buffer.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.protocol.CommandBuffer;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragment;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.util.CommonUtil;

public class TestFragment1 extends BaseMvpFragment {

    @BindView(R.id.tv_dim)
    AppCompatTextView mTvDim;
    @BindView(R.id.tv_ct)
    AppCompatTextView mTvCt;
    @BindView(R.id.tv_rgb)
    AppCompatTextView mTvRgb;
    @BindView(R.id.tv_rgbw)
    AppCompatTextView mTvRgbW;
    @BindView(R.id.tv_rgbwy)
    AppCompatTextView mTvRgbWy;
    @BindView(R.id.sb_all)
    AppCompatSeekBar mSbAll;
    @BindView(R.id.rl_all)
    RelativeLayout mRlAll;
    @BindView(R.id.sb_r)
    AppCompatSeekBar mSbR;
    @BindView(R.id.rl_r)
    RelativeLayout mRlR;
    @BindView(R.id.sb_g)
    AppCompatSeekBar mSbG;
    @BindView(R.id.rl_g)
    RelativeLayout mRlG;
    @BindView(R.id.sb_b)
    AppCompatSeekBar mSbB;
    @BindView(R.id.rl_b)
    RelativeLayout mRlB;
    @BindView(R.id.sb_c)
    AppCompatSeekBar mSbC;
    @BindView(R.id.rl_c)
    RelativeLayout mRlC;
    @BindView(R.id.sb_w)
    AppCompatSeekBar mSbW;
    @BindView(R.id.rl_w)
    RelativeLayout mRlW;
    @BindView(R.id.sb_y)
    AppCompatSeekBar mSbY;
    @BindView(R.id.rl_y)
    RelativeLayout mRlY;
    @BindView(R.id.tv_all)
    AppCompatTextView mTvAll;
    @BindView(R.id.tv_r)
    AppCompatTextView mTvR;
    @BindView(R.id.tv_g)
    AppCompatTextView mTvG;
    @BindView(R.id.tv_b)
    AppCompatTextView mTvB;
    @BindView(R.id.tv_c)
    AppCompatTextView mTvC;
    @BindView(R.id.tv_w)
    AppCompatTextView mTvW;
    @BindView(R.id.tv_y)
    AppCompatTextView mTvY;

    /**
     * Current mode, 0 to 4 in the order dim, ct, rgb, rgbw, rgbwy as mapped in onClick. It is
     * written only by setModeView and read by sendTestData and setAllSb, which both do nothing for
     * a value outside 0 to 4.
     */
    private int modeType;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_test1;
    }

    @Override
    protected void initView() {
        super.initView();
        // Applying mode 0 first means the screen opens with only the W row visible and modeType at
        // 0.
        showViewByType(0);
        initAllSbView();
        initSbView(mTvC, mSbC);
        initSbView(mTvW, mSbW);
        initSbView(mTvR, mSbR);
        initSbView(mTvG, mSbG);
        initSbView(mTvB, mSbB);
        initSbView(mTvY, mSbY);
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    /**
     * 调光模式dim
     * 色温模式ct
     * 彩色RGB
     * 彩色RGB+W
     * 彩色RGB+W+Y
     */
    @OnClick({R.id.tv_dim, R.id.tv_ct, R.id.tv_rgb, R.id.tv_rgbw, R.id.tv_rgbwy})
    public void onClick(View view) {
        // The default branch returns early, so a click from any other id leaves the mode
        // unchanged.
        int type = 0;
        switch (view.getId()) {
            case R.id.tv_dim:
                type = 0;
                break;
            case R.id.tv_ct:
                type = 1;
                break;
            case R.id.tv_rgb:
                type = 2;
                break;
            case R.id.tv_rgbw:
                type = 3;
                break;
            case R.id.tv_rgbwy:
                type = 4;
                break;
            default:
                return;
        }
        // Switching mode changes which rows are visible but keeps the bar values and sends nothing
        // until a bar moves.
        showViewByType(type);
    }

    private void initAllSbView() {
        mTvAll.setText(String.valueOf(mSbAll.getProgress()));
        mSbAll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from resetDataView also reach this listener, with fromUser
                // false, so returning here keeps programmatic updates from sending.
                if (!fromUser) {
                    return;
                }
                // The channel bars are updated before the send because sendTestData reads them,
                // not the master bar; swapping these calls would send the old values.
                setAllSb(progress);
                sendTestData(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The end value is applied again and sent with continuous false, while every
                // in-drag change above passed true.
                setAllSb(seekBar.getProgress());
                sendTestData(false);
            }
        });
    }

    /**
     * Packs the current mode's bars in a fixed order into one setBytes call: W alone, then C and
     * W, then R, G, B, then R, G, B, W, then R, G, B, W, Y. For example, in mode 3 with R 10, G
     * 20, B 30 and W 40, the call is setBytes(continuous, 10, 20, 30, 40).
     */
    private void sendTestData(boolean continuous) {
        switch (modeType) {
            case 0:
                CommandBuffer.getInstance().setBytes(continuous, mSbW.getProgress());
                break;
            case 1:
                CommandBuffer.getInstance().setBytes(continuous, mSbC.getProgress(), mSbW.getProgress());
                break;
            case 2:
                CommandBuffer.getInstance().setBytes(continuous, mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                break;
            case 3:
                CommandBuffer.getInstance().setBytes(continuous, mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress(), mSbW.getProgress());
                break;
            case 4:
                CommandBuffer.getInstance().setBytes(continuous, mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress(), mSbW.getProgress(), mSbY.getProgress());
                break;
        }
    }

    /**
     * textView is final so the anonymous listener can capture it. A change updates only this label
     * but resends the whole channel set of the current mode.
     */
    private void initSbView(final AppCompatTextView textView, AppCompatSeekBar sb) {
        textView.setText(String.valueOf(sb.getProgress()));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setAllSb moves these bars programmatically, and without this guard each moved
                // bar would trigger its own send.
                if (!fromUser) {
                    return;
                }
                textView.setText(String.valueOf(progress));
                sendTestData(true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                textView.setText(String.valueOf(seekBar.getProgress()));
                sendTestData(false);
            }
        });
    }

    /**
     * Writes the master value onto the same bars and labels that sendTestData reads for modeType,
     * so channels outside the mode keep their old values.
     */
    private void setAllSb(int progress) {
        mTvAll.setText(String.valueOf(progress));
        switch (modeType) {
            case 0:
                mSbW.setProgress(progress);
                mTvW.setText(String.valueOf(progress));
                break;
            case 1:
                mSbC.setProgress(progress);
                mSbW.setProgress(progress);
                mTvC.setText(String.valueOf(progress));
                mTvW.setText(String.valueOf(progress));
                break;
            case 2:
                mSbR.setProgress(progress);
                mSbG.setProgress(progress);
                mSbB.setProgress(progress);
                mTvR.setText(String.valueOf(progress));
                mTvG.setText(String.valueOf(progress));
                mTvB.setText(String.valueOf(progress));
                break;
            case 3:
                mSbR.setProgress(progress);
                mSbG.setProgress(progress);
                mSbB.setProgress(progress);
                mSbW.setProgress(progress);
                mTvR.setText(String.valueOf(progress));
                mTvG.setText(String.valueOf(progress));
                mTvB.setText(String.valueOf(progress));
                mTvW.setText(String.valueOf(progress));
                break;
            case 4:
                mSbR.setProgress(progress);
                mSbG.setProgress(progress);
                mSbB.setProgress(progress);
                mSbW.setProgress(progress);
                mSbY.setProgress(progress);
                mTvR.setText(String.valueOf(progress));
                mTvG.setText(String.valueOf(progress));
                mTvB.setText(String.valueOf(progress));
                mTvW.setText(String.valueOf(progress));
                mTvY.setText(String.valueOf(progress));
                break;
        }
    }

    /**
     * Only channel rows are hidden; mRlAll is never touched, so the master row stays visible in
     * every mode.
     */
    private void reset() {
        mRlC.setVisibility(View.GONE);
        mRlR.setVisibility(View.GONE);
        mRlG.setVisibility(View.GONE);
        mRlB.setVisibility(View.GONE);
        mRlW.setVisibility(View.GONE);
        mRlY.setVisibility(View.GONE);
    }

    /**
     * Sets the master bar and the R, G, B, W and Y bars and labels to one value; mSbC and mTvC
     * keep theirs.
     */
    private void resetDataView(int progress) {
        mSbAll.setProgress(progress);
        mSbR.setProgress(progress);
        mSbG.setProgress(progress);
        mSbB.setProgress(progress);
        mSbW.setProgress(progress);
        mSbY.setProgress(progress);
        mTvAll.setText(String.valueOf(progress));
        mTvR.setText(String.valueOf(progress));
        mTvG.setText(String.valueOf(progress));
        mTvB.setText(String.valueOf(progress));
        mTvW.setText(String.valueOf(progress));
        mTvY.setText(String.valueOf(progress));
    }

    private void showViewByType(int type) {
        reset();
        setModeView(type);
        switch (type) {
            case 0:
                mRlW.setVisibility(View.VISIBLE);
                break;
            case 1:
                mRlC.setVisibility(View.VISIBLE);
                mRlW.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRlR.setVisibility(View.VISIBLE);
                mRlG.setVisibility(View.VISIBLE);
                mRlB.setVisibility(View.VISIBLE);
                break;
            case 3:
                mRlR.setVisibility(View.VISIBLE);
                mRlG.setVisibility(View.VISIBLE);
                mRlB.setVisibility(View.VISIBLE);
                mRlW.setVisibility(View.VISIBLE);
                break;
            case 4:
                mRlR.setVisibility(View.VISIBLE);
                mRlG.setVisibility(View.VISIBLE);
                mRlB.setVisibility(View.VISIBLE);
                mRlW.setVisibility(View.VISIBLE);
                mRlY.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Exactly the button whose index equals type gets the active style, so any other value leaves
     * all five inactive.
     */
    private void setModeView(int type) {
        modeType = type;
        CommonUtil.setStatusStyle(mTvDim, type == 0);
        CommonUtil.setStatusStyle(mTvCt, 1 == type);
        CommonUtil.setStatusStyle(mTvRgb, 2 == type);
        CommonUtil.setStatusStyle(mTvRgbW, 3 == type);
        CommonUtil.setStatusStyle(mTvRgbWy, 4 == type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible: the bars are zeroed first, which sends nothing because the
        // listeners ignore programmatic changes, and then the shared buffer is cleared.
        if (!hidden) {
            resetDataView(0);
            CommandBuffer.getInstance().clear();
        }
    }
}
