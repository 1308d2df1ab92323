/*
 * Screen for editing DMX start addresses of devices laid out as numbered slots in a four-column
 * grid, in either unicast or multicast mode, as chosen by the newInstance argument. preInit reads
 * the mode, createPresenter builds the AddressAssignPresenter with it, and initView sets the title
 * and builds the list from the presenter's slots. The presenter then reports back through the
 * DmxTestView callbacks: test result, slot swap, send progress and send result. The address box is
 * held between 1 and 512 by its text watcher, and the pre, next and confirm icons work on that
 * value.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.setup.AddressAssignPresenter;
import com.calnevio.ltech.rdm.ui.setup.AddressAssignPresenter.Slot;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.dialog.UpgradeDialog;
import com.calnevio.ltech.rdm.ui.view.DmxTestContract;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.widget.WaveSideBarView;

public class DmxAddressEditFragment extends BaseMvpFragmentWithBar<DmxTestContract.DmxTestView, AddressAssignPresenter> implements DmxTestContract.DmxTestView {
    /**
     * Bundle key under which newInstance stores the mode that preInit reads back.
     */
    private static final String IS_MULTICAST = "is_multicast";
    @BindView(R.id.tv_device_name)
    AppCompatTextView mTvDeviceName;
    @BindView(R.id.et_address_num)
    AppCompatEditText mEtAddressNum;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    @BindView(R.id.wave_side_bar)
    WaveSideBarView mWaveSideBar;
    @BindView(R.id.iv_pre)
    AppCompatImageView mIvPre;
    @BindView(R.id.iv_next)
    AppCompatImageView mIvNext;
    @BindView(R.id.iv_confirm)
    AppCompatImageView mIvConfirm;

    /**
     * Set from the arguments in preInit; createPresenter passes it on, so the presenter gets the
     * real mode only if preInit has already run.
     */
    private boolean isMulticast;
    private int scrollPosition;
    /**
     * Adapter index of the highlighted slot, or -1 when none is selected; confirm in unicast mode
     * refuses to act while it is -1.
     */
    private int selectPosition = -1;
    /**
     * Previously highlighted index, kept so that only the two cells that changed are redrawn.
     */
    private int lastSelectPosition = -1;

    private BaseQuickAdapter<Slot, BaseViewHolder> mAddressAdapter;

    /**
     * Shows the side bar while the grid moves and, once it settles, schedules the hide 2 seconds
     * later; removing the pending post first means repeated stops restart the timer instead of
     * stacking posts.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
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
            // The null check covers a post that fires after the views were unbound.
            if (mWaveSideBar != null) {
                // While a letter on the bar is still chosen (getChoose not -1), hiding is put off
                // 1 second at a time until the choice ends.
                if (mWaveSideBar.getChoose() != -1) {
                    getMainHandler().postDelayed(mBarGoneRunnable, 1000);
                } else {
                    mWaveSideBar.setVisibility(View.GONE);
                }
            }
        }
    };
    private boolean isEdit = false;
    private UpgradeDialog mUpgradeDialog;

    /**
     * 获取地址框数字
     */
    private String getAddressString() {
        // Strips '#' characters and surrounding spaces so the rest can be parsed as the number;
        // callers treat an empty result as no address entered.
        return mEtAddressNum.getText().toString().trim().replaceAll("#", "");
    }

    /**
     * 组播的ui初始化
     */
    private void initMulticastView() {
        setToolBarTitle(R.string.multicast);
        initRvAddress();
        initWaveSideBarView();
    }

    /**
     * address item
     */
    private void initRvAddress() {
        // Each cell shows its 1-based number, so index 0 is labelled 1. The selected cell gets the
        // highlight drawable, a slot holding a device (deviceIndex not -1) takes the slot's
        // colour, and an empty slot gets colour 0, which is fully transparent.
        mAddressAdapter = new BaseQuickAdapter<Slot, BaseViewHolder>(R.layout.item_address, mPresenter.getSlots()) {
            @Override
            protected void convert(BaseViewHolder holder, Slot item) {
                holder.setText(R.id.tv_address, mContext.getString(R.string.address_format, holder.getAdapterPosition() + 1));
                if (holder.getAdapterPosition() == selectPosition) {
                    holder.setBackgroundRes(R.id.layout_address_bg, R.drawable.shape_address_select_3)
                            .setTextColor(R.id.tv_address, Color.WHITE);
                } else if (item.getDeviceIndex() != -1) {
                    holder.setBackgroundColor(R.id.layout_address_bg, item.getColor())
                            .setTextColor(R.id.tv_address, ContextCompat.getColor(mContext, R.color.text_wifi_name_gray));
                } else {
                    holder.setBackgroundColor(R.id.layout_address_bg, 0)
                            .setTextColor(R.id.tv_address, ContextCompat.getColor(mContext, R.color.text_wifi_name_gray));
                }
            }
        };
        mAddressAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Empty slots can be neither selected nor tested.
            if (((Slot) adapter.getData().get(position)).getDeviceIndex() == -1) {
                return;
            }
            // Asks the presenter to test the device in this slot; its answer arrives later through
            // testOk or testFail.
            mPresenter.testSlot(position);
            AnimatorSet set = new AnimatorSet();
            Animator[] animators = {
                    ObjectAnimator.ofFloat(view, "scaleX", .8f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", .8f, 1f)
            };
            set.playTogether(animators);
            set.setDuration(300).start();
            lastSelectPosition = selectPosition;
            selectPosition = position;

            // Tapping the cell that is already selected redraws nothing; otherwise only the old
            // and new cells are rebound.
            if (lastSelectPosition != selectPosition) {
                if (lastSelectPosition != -1) {
                    mAddressAdapter.notifyItemChanged(lastSelectPosition);
                }
                if (selectPosition != -1) {
                    mAddressAdapter.notifyItemChanged(selectPosition);
                }
            }
        });

        mRvAddress.setAdapter(mAddressAdapter);
        mRvAddress.setHasFixedSize(true);
        mRvAddress.setLayoutManager(new GridLayoutManager(mContext, 4));

        // Change animations are turned off so notifyItemChanged rebinds a cell in place without
        // the default fade between old and new content.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRvAddress.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    /**
     * 单播的ui初始化
     */
    private void initUnicastView() {
        setToolBarTitle(R.string.unicast);
        initRvAddress();
        initWaveSideBarView();
    }

    /**
     * 进行滑动时wavesidebar的更新处理
     */
    private void initWaveSideBarView() {
        mWaveSideBar.setOnTouchLetterChangeListener((position, letter) -> {
            if (mAddressAdapter.getData().size() > 0) {
                // Each side-bar entry jumps ten slots, clamped to the last slot: with 30 slots,
                // entry 4 gives 40, which is clamped to 29.
                scrollPosition = position * 10;
                if (scrollPosition >= mAddressAdapter.getData().size()) {
                    scrollPosition = mAddressAdapter.getData().size() - 1;
                }
                // scrollToPosition brings the slot into view, and the following
                // scrollToPositionWithOffset with offset 0 puts its row at the top of the grid.
                mRvAddress.scrollToPosition(scrollPosition);
                ((GridLayoutManager) mRvAddress.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
            }
        });
        // Removed again in onDestroyView.
        mRvAddress.addOnScrollListener(mOnScrollListener);
    }

    @Override
    protected AddressAssignPresenter createPresenter() {
        return new AddressAssignPresenter(isMulticast);
    }

    public static DmxAddressEditFragment newInstance(boolean isMulticast) {

        DmxAddressEditFragment fragment = new DmxAddressEditFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_MULTICAST, isMulticast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_dmx_address_edit;
    }

    @Override
    protected void preInit() {
        super.preInit();
        if (getArguments() != null) {
            isMulticast = getArguments().getBoolean(IS_MULTICAST);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftIcon(R.mipmap.icon_back);
        setRightText(R.string.send);
        // Both branches build the same grid and side bar; only the toolbar title differs.
        if (isMulticast) {
            initMulticastView();
        } else {
            initUnicastView();
        }
    }

    /**
     * 格式化地址框文本，数值超过512时重置为512，小于1时改为1
     */
    @OnTextChanged(value = R.id.et_address_num, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // The setText calls below fire this callback again; the isEdit flag turns the nested call
        // into a no-op, so the text is rewritten once. Examples: empty text becomes the address
        // prefix, 0 becomes 1, 600 becomes 512, and 37 is rewritten through the address format.
        if (!isEdit) {
            isEdit = true;
            String content = getAddressString();
            if (TextUtils.isEmpty(content)) {
                mEtAddressNum.setText(R.string.address_prefix);
            } else if (Integer.valueOf(content) < 1) {
                mEtAddressNum.setText(mContext.getString(R.string.address_format, 1));
            } else if (Integer.valueOf(content) <= 512) {
                mEtAddressNum.setText(mContext.getString(R.string.address_format, Integer.valueOf(content)));
            } else {
                mEtAddressNum.setText(mContext.getString(R.string.address_format, 512));
            }
            // Rewriting the text moves the cursor, so it is put back at the end.
            mEtAddressNum.setSelection(mEtAddressNum.getText().toString().trim().length());
            isEdit = false;
        }
    }

    @Override
    public void canNotSend() {
        CommonUtil.showToast(mContext, R.string.input_address_tip);
    }

    @OnClick({R.id.iv_left, R.id.iv_pre, R.id.iv_next, R.id.iv_confirm, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                pop();
                break;
            case R.id.tv_right:
                mPresenter.startSend(isMulticast);
                break;
            case R.id.iv_pre:
                startAnimator(mIvPre);
                setPreAddress();
                break;
            case R.id.iv_next:
                startAnimator(mIvNext);
                setNextAddress();
                break;
            case R.id.iv_confirm:
                startAnimator(mIvConfirm);
                // An empty box only shows the input tip. In multicast the entered number is passed
                // on as it is; in unicast a device must be selected, and the 1-based address
                // becomes a 0-based slot index, so address 5 swaps the selected slot with index 4.
                if (getAddressString().length() > 0) {
                    if (isMulticast) {
                        mPresenter.setMulticastAddress(Integer.valueOf(getAddressString()));
                        hideSoftInput();
                        CommonUtil.showToast(mContext, R.string.change_success);
                    } else if (selectPosition != -1) {
                        mPresenter.swapSlots(selectPosition, Integer.valueOf(getAddressString()) - 1);
                        hideSoftInput();
                        CommonUtil.showToast(mContext, R.string.change_success);
                    } else {
                        CommonUtil.showToast(mContext, R.string.select_device_tip);
                    }
                } else {
                    CommonUtil.showToast(mContext, R.string.input_address_tip);
                }
                break;
        }
    }

    /**
     * 进入下一个地址
     */
    private void setNextAddress() {
        // An empty box starts at 1. There is no upper check here: 512 plus one gives 513, which
        // afterTextChanged clamps back to 512.
        String content = getAddressString();
        if (content.length() <= 0) {
            mEtAddressNum.setText(mContext.getString(R.string.address_format, 1));
        } else {
            int num = Integer.valueOf(content);
            mEtAddressNum.setText(mContext.getString(R.string.address_format, num + 1));
        }
    }

    /**
     * 返回上一个地址
     */
    private void setPreAddress() {
        // An empty box starts at 512; 1 minus one gives 0, which afterTextChanged raises back to
        // 1, so the address never wraps around.
        String content = getAddressString();
        if (content.length() <= 0) {
            mEtAddressNum.setText(mContext.getString(R.string.address_format, 512));
        } else {
            int num = Integer.valueOf(content);
            mEtAddressNum.setText(mContext.getString(R.string.address_format, num - 1));
        }
    }

    /**
     * 开始动画
     */
    private void startAnimator(View view) {
        // A 250 ms pop on the tapped icon: it grows to 1.25, shrinks to 0.75 and settles at 1.
        AnimatorSet set = new AnimatorSet();
        Animator[] animators = {
                ObjectAnimator.ofFloat(view, "scaleX", 1.25f, 0.75f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.25f, 0.75f, 1f)
        };
        set.playTogether(animators);
        set.setDuration(250).start();
    }

    @Override
    public void onDestroyView() {
        // Detaches the grid listener that initWaveSideBarView added, before the views are
        // released.
        mRvAddress.removeOnScrollListener(mOnScrollListener);
        super.onDestroyView();
    }

    /**
     * 显示发送进度dialog
     */
    @Override
    public void showSendDialog() {
        // One dialog is created on first use and reused for every send. setOnCallback(null) clears
        // the dismiss callback left by a previous finished send, while the cancel text asks the
        // user to wait.
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new UpgradeDialog(mContext);
        }
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.setTip(R.string.sending_tip)
                    .setTipTitle(R.string.sending)
                    .setCancelText(R.string.please_wait)
                    .setOnCallback(null)
                    .show();
        }
    }

    @Override
    public void setDialogProgress(int total, int current) {
        // Progress that arrives before the dialog exists is ignored.
        if (mUpgradeDialog != null) {
            mUpgradeDialog.setTvProgress(mContext.getString(R.string.upload_num, current, total));
        }
    }

    /**
     * 发送结束后在dialog中显示结果
     */
    @Override
    public void sendDmxFinish(int succeeded, int failed) {
        if (mUpgradeDialog != null) {
            // Turns the same dialog into a result view with the succeeded and failed counts; only
            // at this point does its callback dismiss it.
            mUpgradeDialog.setTipTitle(R.string.send_completed)
                    .setTvProgress("")
                    .setTip(mContext.getString(R.string.send_completed_tip, succeeded, failed))
                    .setCancelText(R.string.ok)
                    .setOnCallback(() -> mUpgradeDialog.dismiss());
        }
    }

    /**
     * presenter中确定完成交换后进行的view的更新
     */
    @Override
    public void switchPositionOk(int last, int cur) {
        // Moves the highlight from last to cur, rebinds both cells and scrolls so the new slot is
        // visible.
        lastSelectPosition = last;
        selectPosition = cur;
        mAddressAdapter.notifyItemChanged(lastSelectPosition);
        mAddressAdapter.notifyItemChanged(selectPosition);
        mRvAddress.scrollToPosition(cur);
    }

    /**
     * 检测设备在线完成
     */
    @Override
    public void testOk(String name, int addr) {
        // setAddress goes through the text watcher, so a tested device's address is also shown
        // clamped to 1..512.
        setAddress(addr);
        mTvDeviceName.setText(name);
    }

    @Override
    public void setAddress(int addr) {
        mEtAddressNum.setText(mContext.getString(R.string.address_format, addr));
    }

    @Override
    public void testFail() {
        CommonUtil.showToast(mContext, R.string.device_offline);
    }
}
