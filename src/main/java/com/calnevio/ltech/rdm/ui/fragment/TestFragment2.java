/*
 * Shows a four-column grid of 512 addresses labelled from the shared CommandBuffer.buffer, lets
 * the user select one and change its value with a single seek bar, and offers a side bar for
 * jumping through the grid. A tap updates the selection fields, redraws only the old and new cells
 * and rebinds the seek bar to that address. Each user change writes one byte through setByte and
 * redraws that cell. The side bar shows while the grid scrolls and is hidden by a delayed runnable
 * after scrolling stops.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.protocol.CommandBuffer;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragment;
import com.calnevio.ltech.rdm.ui.base.MvpPresenter;
import com.calnevio.ltech.rdm.widget.WaveSideBarView;

import java.util.ArrayList;
import java.util.List;

public class TestFragment2 extends BaseMvpFragment {

    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    @BindView(R.id.wave_side_bar)
    WaveSideBarView mWaveSideBar;
    @BindView(R.id.tv_address)
    AppCompatTextView mTvAddress;
    @BindView(R.id.sb_brt)
    AppCompatSeekBar mSbBrt;
    @BindView(R.id.tv_brt)
    AppCompatTextView mTvBrt;
    @BindView(R.id.layout_brt_control)
    ConstraintLayout mLayoutBrtControl;

    private BaseQuickAdapter<Integer, BaseViewHolder> mAddressAdapter;
    /**
     * Adapter positions are never negative, so -1 cannot match a real cell.
     */
    private static final int DEFAULT_POSITION = -1;
    private int mSelectPosition = DEFAULT_POSITION;
    private int mLastSelectPosition = DEFAULT_POSITION;
    private int scrollPosition;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_test2;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        List<Integer> data = new ArrayList<>();
        // Position p holds address p + 1 and indexes CommandBuffer.buffer[p].
        for (int i = 1; i <= 512; i++) {
            data.add(i);
        }

        mAddressAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_address_test, data) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // buffer values are signed bytes, shown as 0..255
                helper.setText(R.id.tv_address, mContext.getString(R.string.address_format, item))
                        .setText(R.id.tv_progress_num, CommandBuffer.buffer[helper.getAdapterPosition()] == 0 ?
                                mContext.getString(R.string.off) :
                                String.valueOf(CommandBuffer.buffer[helper.getAdapterPosition()] > 0 ? CommandBuffer.buffer[helper.getAdapterPosition()] : (CommandBuffer.buffer[helper.getAdapterPosition()] + 256)));

                // Shading goes by groups of four: p % 8 above 3 is gray, so with four columns rows
                // alternate, e.g. position 5 is gray and 2 white. The right divider shows only
                // where p % 4 is 3, the last column.
                if (helper.getAdapterPosition() != mSelectPosition) {
                    helper.setBackgroundRes(R.id.layout_address_bg, (helper.getAdapterPosition() % 8) > 3 ? R.color.bg_gray : R.color.bg_white)
                            .setGone(R.id.v_right_line, (helper.getAdapterPosition() % 4) != 3);
                } else {
                    helper.setBackgroundRes(R.id.layout_address_bg, (helper.getAdapterPosition() % 8) > 3 ? R.drawable.shape_address_select_1 : R.drawable.shape_address_select_2)
                            .setGone(R.id.v_right_line, false);
                }
            }
        };
        // Tapping the selected cell again does nothing; otherwise only the old cell (if any) and
        // the new cell are redrawn.
        mAddressAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mSelectPosition == position) {
                return;
            }
            mLastSelectPosition = mSelectPosition;
            mSelectPosition = position;
            if (mLastSelectPosition != DEFAULT_POSITION) {
                adapter.notifyItemChanged(mLastSelectPosition);
            }
            adapter.notifyItemChanged(mSelectPosition);
            showBrtView(position);
        });
        mRvAddress.setAdapter(mAddressAdapter);
        mRvAddress.setHasFixedSize(true);
        // Four columns match the % 4 and % 8 rules in convert. The next line assumes the default
        // animator and turns off change animations so frequent notifyItemChanged calls redraw
        // without a cross-fade.
        mRvAddress.setLayoutManager(new GridLayoutManager(mContext, 4));
        ((DefaultItemAnimator) mRvAddress.getItemAnimator()).setSupportsChangeAnimations(false);

        mWaveSideBar.setOnTouchLetterChangeListener((index, s) -> {
            if (mAddressAdapter.getData().size() > 0) {
                // Each index jumps ten positions, clamped to the last item: index 5 goes to 50,
                // and index 60 gives 600, clamped to 511.
                scrollPosition = index * 10;
                scrollPosition = scrollPosition >= mAddressAdapter.getData().size() ? (mAddressAdapter.getData().size() - 1) : scrollPosition;
                ((GridLayoutManager) mRvAddress.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
            }
        });
        mRvAddress.addOnScrollListener(mOnScrollListener);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // On idle, any pending hide is cancelled before a new one is posted, so only one hide
            // is queued.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                mWaveSideBar.setVisibility(View.VISIBLE);
            } else {
                getMainHandler().removeCallbacks(mBarGoneRunnable);
                getMainHandler().postDelayed(mBarGoneRunnable, 2000);
            }
        }
    };

    private Runnable mBarGoneRunnable = new Runnable() {
        @Override
        public void run() {
            // While the bar reports a choice other than -1 the hide is put off and checked again
            // every 1000 ms.
            if (mWaveSideBar.getChoose() != -1) {
                getMainHandler().postDelayed(mBarGoneRunnable, 1000);
            } else {
                mWaveSideBar.setVisibility(View.GONE);
            }
        }
    };

    private void showBrtView(int position) {
        mLayoutBrtControl.setVisibility(View.VISIBLE);
        // A final copy ties the listener built below to this address; each call replaces the
        // previous listener.
        final int address = position;
        mTvAddress.setText(mContext.getString(R.string.address_format, (address + 1)));
        // A negative stored byte is lifted by 256, so -56 shows as 200. The listener already set
        // gets fromUser false here, so selecting sends nothing.
        mSbBrt.setProgress(CommandBuffer.buffer[address] >= 0 ? CommandBuffer.buffer[address] : (CommandBuffer.buffer[address] + 256));
        mTvBrt.setText(String.valueOf(mSbBrt.getProgress()));
        mSbBrt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                mTvBrt.setText(String.valueOf(progress));
                // The cast keeps the low eight bits: progress 200 is stored as -56. The stop
                // handler repeats the write with false.
                CommandBuffer.getInstance().setByte(true, address, (byte) progress);
                if (mAddressAdapter != null) {
                    mAddressAdapter.notifyItemChanged(address);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTvBrt.setText(String.valueOf(seekBar.getProgress()));
                CommandBuffer.getInstance().setByte(false, address, (byte) seekBar.getProgress());
                if (mAddressAdapter != null) {
                    mAddressAdapter.notifyItemChanged(address);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        mRvAddress.removeOnScrollListener(mOnScrollListener);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The whole grid is redrawn after the clear so every cell reads the emptied buffer;
            // the control stays hidden until a new cell is picked.
            CommandBuffer.getInstance().clear();
            mSelectPosition = DEFAULT_POSITION;
            mLastSelectPosition = DEFAULT_POSITION;
            if (mAddressAdapter != null) {
                mAddressAdapter.notifyDataSetChanged();
            }
            mLayoutBrtControl.setVisibility(View.GONE);
        }
    }
}
