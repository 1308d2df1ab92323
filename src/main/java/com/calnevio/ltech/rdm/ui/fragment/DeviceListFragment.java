/*
 * Shows the gateway's devices in a sortable RecyclerView and hands every user action to
 * DeviceListPresenter, which answers through the DeviceListContract callbacks below. Row taps test
 * a device, open it or edit its address, header taps toggle sorting, and the toolbar opens
 * settings or the add-device dialog. EventBus events, received only between onStart and onStop,
 * rebuild the list or pass reported packets to the presenter. A side bar scrolls the list in steps
 * of ten rows and hides itself after scrolling stops, and the first onResume starts a search on
 * its own.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calnevio.ltech.rdm.MyApp;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.adapter.DeviceListAdapter;
import com.calnevio.ltech.rdm.model.SettingsBase;
import com.calnevio.ltech.rdm.model.SettingsData;
import com.calnevio.ltech.rdm.holder.DeviceHolder;
import com.calnevio.ltech.rdm.holder.Placeholder;
import com.calnevio.ltech.rdm.ui.setup.DeviceListPresenter;
import com.calnevio.ltech.rdm.ui.view.DeviceListContract;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.util.EventBusUtil;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.dialog.AddDeviceDialog;
import com.calnevio.ltech.rdm.ui.dialog.ChoiceDialog;
import com.calnevio.ltech.rdm.ui.dialog.EditDialog;
import com.calnevio.ltech.rdm.widget.WaveSideBarView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListFragment extends
	BaseMvpFragmentWithBar<DeviceListContract.DeviceListView, DeviceListPresenter>
	implements DeviceListContract.DeviceListView{

	private AddDeviceDialog mAddDeviceDialog;
	private ChoiceDialog mChoiceDialog;

	/**
	 * Cleared by the first onResume, so the automatic search runs once per fragment instance and
	 * not on every return to this screen.
	 */
	private boolean isFirstOpen = true;
	private EditDialog mEditDialog;
	@BindView(R.id.rv_device_content)
	RecyclerView mRvDeviceContent;
	private DeviceListAdapter mDeviceListAdapter;
	@BindView(R.id.wave_side_bar)
	WaveSideBarView mWaveSideBar;
	@BindView(R.id.iv_address)
	AppCompatImageView mIvAddress;
	@BindView(R.id.iv_channel)
	AppCompatImageView mIvChannel;
	@BindView(R.id.iv_id)
	AppCompatImageView mIvId;

	@Override
	protected DeviceListPresenter createPresenter() {
		return new DeviceListPresenter();
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.fragment_device_list;
	}

	@Override
protected void initView() {
	super.initView();
	setToolBarTitle(R.string.device);
	setLeftIcon(R.mipmap.icon_setting);
	setRightIcon(R.mipmap.icon_add);

	// The adapter takes its first rows straight from the presenter; later changes arrive through
	// refreshList and notifyListItem.
	mDeviceListAdapter =
		new DeviceListAdapter(mPresenter.buildDeviceItems());
	mDeviceListAdapter.setOnItemChildClickListener(
		(adapter, view, position) -> {
			switch (view.getId()) {
				case R.id.tv_index:
					mPresenter.testDeviceAt(position);
					break;
				case R.id.iv_next:
					mPresenter.connectDevice(position);
					break;
				case R.id.tv_address:
					// The address dialog is created on first use and then reused; the isShowing
					// check stops a second tap from reopening it while it is open.
					if (mEditDialog == null) {
						mEditDialog = new EditDialog(mContext);
					}

					if (mEditDialog.isShowing()) {
						return;
					}
					// The callback is replaced on every opening so that it captures the position
					// of the row tapped this time, not the position of an earlier row.
					mEditDialog.setDialogTitle(R.string.input_address)
						.setContent(String.valueOf(
							((DeviceListAdapter.DeviceItem) adapter
								.getData()
								.get(position))
								.getAddress()))
						.setOnCallback(
							text -> {
								// Only addresses from 1 to 512 reach the presenter: "0" or "513"
								// shows a toast and returns, while "512" is passed on to
								// changeAddressAt.
								if (Integer.valueOf(text) < 1
									|| Integer.valueOf(text)
									> 512) {
									CommonUtil.showToast(
										mContext,
										R.string
											.input_correct_address);
									return;
								}
								mPresenter.changeAddressAt(
									position,
									Integer.valueOf(text));
							});
					mEditDialog.show();
					break;
			}
		});
	mRvDeviceContent.setLayoutManager(
		new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
	mRvDeviceContent.setAdapter(mDeviceListAdapter);
	// The item animator's change animations are turned off on the next line, so notifyItemChanged
	// in notifyListItem redraws a row in place instead of cross-fading it.
	mRvDeviceContent.setHasFixedSize(true);
	((DefaultItemAnimator) mRvDeviceContent.getItemAnimator())
		.setSupportsChangeAnimations(false);

	mWaveSideBar.setOnTouchLetterChangeListener(
		(position, s) -> {
			// Each side-bar entry jumps ten rows. With 25 rows, entry 1 goes to row 10, and entry
			// 3 gives 30, which is clamped to the last row, 24. An empty list is skipped so that
			// size - 1 never becomes -1.
			if (mDeviceListAdapter.getData().size() > 0) {
				scrollPosition = position * 10 >= mDeviceListAdapter
					.getData()
					.size()
					? mDeviceListAdapter.getData().size() - 1
					: position * 10;
				// scrollToPositionWithOffset with offset 0 then puts the target row at the top of
				// the list instead of just bringing it into view.
				mRvDeviceContent.scrollToPosition(scrollPosition);
				((LinearLayoutManager)
					mRvDeviceContent.getLayoutManager())
					.scrollToPositionWithOffset(
						scrollPosition,
						0);
			}
		});
	mRvDeviceContent.addOnScrollListener(mOnScrollListener);
}

	/**
	 * Each column's label and arrow share one case, so tapping either one toggles the same sort;
	 * the presenter replies through setIdSortView and the other sort-view callbacks.
	 */
	@OnClick( {
		R.id.tv_id,
		R.id.iv_id,
		R.id.tv_channel,
		R.id.iv_channel,
		R.id.tv_address,
		R.id.iv_address,
		R.id.iv_left,
		R.id.iv_right})
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.tv_id:
			case R.id.iv_id:
				mPresenter.toggleIdSort();
				break;

			case R.id.tv_channel:
			case R.id.iv_channel:
				mPresenter.toggleChannelSort();
				break;

			case R.id.tv_address:
			case R.id.iv_address:
				mPresenter.toggleAddressSort();
				break;
			case R.id.iv_left:
				start(new MoreFragment());
				break;
			case R.id.iv_right:
				// Created once and reused, so its callback is attached only at creation; the
				// isShowing check prevents a second show while it is open.
				if (null == mAddDeviceDialog) {
					mAddDeviceDialog = new AddDeviceDialog(mContext);
					mAddDeviceDialog.setOnCallback(
						new AddDeviceDialog.AddDeviceCallback() {
							@Override
							public void onSearch() {
								// A search started from the dialog passes false, unlike the
								// automatic first search in onResume, which passes true.
								mPresenter.startSearch(false);
							}

							@Override
							public void onAdd() {
								mPresenter.restartSearch();
							}
						});
				}
				if (mAddDeviceDialog.isShowing()) {
					return;
				}
				mAddDeviceDialog.show();
				break;
		}
	}

	/**
	 * Shows the side bar whenever the list moves, and once the list settles schedules
	 * mBarGoneRunnable two seconds later. Removing the pending runnable first keeps only the
	 * latest schedule, so each stop restarts the two-second wait.
	 */
	private RecyclerView.OnScrollListener mOnScrollListener =
		new RecyclerView.OnScrollListener() {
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

	@Override
	public void refreshList(List<MultiItemEntity> data) {

		// Guards against a call that arrives before initView has created the adapter.
		if (mDeviceListAdapter != null) {
			mDeviceListAdapter.setNewData(data);
		}
	}

	@Override
	public void startSearch() {
		// The add button is hidden during a search; searchSuccess, searchError and
		// showNewVersionTip each show it again and close the loading dialog.
		setRightIconVisible(false);
		showLoadingDialog(R.string.searching);
	}

	@Override
	public void searchSuccess(int count) {
		setRightIconVisible(true);
		dismissLoadingDialog();
		// The tip string is formatted with the number of devices found, for example 3.
		CommonUtil.showToast(
			mContext, getString(R.string.search_device_tip, count));
	}

	@Override
	public void searchError() {
		setRightIconVisible(true);
		dismissLoadingDialog();
		CommonUtil.showToast(mContext, R.string.device_offline);
	}

	@Override
	public void showNewVersionTip() {
		setRightIconVisible(true);
		dismissLoadingDialog();
		// Built once with fixed texts; confirming opens GatewayUpgradeFragment, and cancelling
		// runs nothing.
		if (mChoiceDialog == null) {
			mChoiceDialog =
				new ChoiceDialog(mContext)
					.setTipTitle(R.string.version_update)
					.setTip(R.string.new_version_tip)
					.setCancelText(R.string.not_update)
					.setConfirmText(R.string.update_now)
					.setOnCallback(
						new ChoiceDialog.ChoiceCallback() {
							@Override
							public void onCancel() {
							}

							@Override
							public void onConfirm() {
								start(new GatewayUpgradeFragment());
							}
						});
		}

		if (mChoiceDialog.isShowing()) {
			return;
		}
		mChoiceDialog.show();
	}

	@Override
	public void setIdSortView(boolean isAscSort) {

		// Ascending shows the up arrow and descending the down arrow; the address and channel
		// headers follow the same rule.
		mIvId.setBackgroundResource(
			isAscSort ? R.mipmap.icon_up : R.mipmap.icon_down);
	}

	@Override
	public void setAddressSortView(boolean isAscSort) {

		mIvAddress.setBackgroundResource(
			isAscSort ? R.mipmap.icon_up : R.mipmap.icon_down);
	}

	@Override
	public void setChannelSortView(boolean isAscSort) {

		mIvChannel.setBackgroundResource(
			isAscSort ? R.mipmap.icon_up : R.mipmap.icon_down);
	}

	/**
	 * Runs on the main thread, so it can touch the adapter directly; any Placeholder post rebuilds
	 * the whole list from the presenter.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceDataChange(Placeholder placeholder) {
		refreshList(mPresenter.buildDeviceItems());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataReportEvent(DeviceHolder deviceHolder) {
		// Only the packet is taken from the event, and reading it is left to the presenter.
		mPresenter.onDeviceInfo(deviceHolder.getPacket());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration lasts only from onStart to onStop, so events posted while the fragment is
		// stopped never reach it.
		EventBusUtil.register(this);
	}

	@Override
	public void onStop() {
		EventBusUtil.unregister(this);
		super.onStop();
	}

	@Override
	public boolean onBackPressedSupport() {
		// Returning true consumes the back press so the fragment is not popped; MyApp.handleExit
		// decides what happens instead.
		MyApp.handleExit((Activity) mContext);
		return true;
	}

	@Override
	public void notifyListItem(int position) {
		if (mDeviceListAdapter != null) {
			mDeviceListAdapter.notifyItemChanged(position);
		}
	}

	@Override
	public void onDestroyView() {
		// The listener is detached before super releases the views.
		mRvDeviceContent.removeOnScrollListener(mOnScrollListener);

		super.onDestroyView();
	}

	/**
	 * The row last jumped to from the side bar; only the side-bar listener writes and reads it.
	 */
	private int scrollPosition;

	private Runnable mBarGoneRunnable =
		new Runnable() {
			@Override
			public void run() {
				if (mWaveSideBar != null) {
					// While getChoose() returns anything other than -1, the bar stays visible and
					// the check repeats every second. The null check covers a run after the view
					// fields have been cleared.
					if (mWaveSideBar.getChoose() != -1) {
						getMainHandler().postDelayed(mBarGoneRunnable, 1000);
					} else {
						mWaveSideBar.setVisibility(View.GONE);
					}
				}
			}
		};

	@Override
	public void onResume() {
		super.onResume();
		if (isFirstOpen) {
			// The first search starts 500 ms after the first resume.
			getMainHandler()
				.postDelayed(
					() -> {
						mPresenter.startSearch(true);
					},
					500);
			isFirstOpen = false;
		}
	}

	@Override
	public void getDeviceParamSuccess(SettingsBase data) {
		dismissLoadingDialog();
		// Every label, listed or not, falls through to default, so any SettingsBase is cast to
		// SettingsData and opens Param9SeriesFragment.
		switch (data.getLabel()) {
			//9系列的参数相同
			case "LT-905":
			case "LT-912":
			case "LT-916":
			case "LT-924":
			case "LT-932":
			case "LT-995":
			case "LT-905-OLED":
			case "LT-912-OLED":
			case "LT-916-OLED":
			case "LT-924-OLED":
			case "LT-932-OLED":
			case "LT-995-OLED":
			default:
				start(Param9SeriesFragment.newInstance((SettingsData) data));
				break;
		}
	}

	@Override
	public void getDeviceParamFail() {
		dismissLoadingDialog();
		CommonUtil.showToast(mContext, R.string.get_param_fail);
	}

	@Override
	public void changeAddressSuccess() {
		dismissLoadingDialog();
		CommonUtil.showToast(mContext, R.string.change_success);
	}

	@Override
	public void changeAddressFail() {
		dismissLoadingDialog();
		CommonUtil.showToast(mContext, R.string.change_fail);
	}

	@Override
	public void testFail() {
		// Unlike the other failure callbacks, this one only shows a toast and leaves the loading
		// dialog as it is.
		CommonUtil.showToast(mContext, R.string.device_offline);
	}

	@Override
	public void showTipDialog(int tip) {
		// The presenter chooses the message; the success and fail callbacks above close the
		// dialog.
		showLoadingDialog(tip);
	}
}
