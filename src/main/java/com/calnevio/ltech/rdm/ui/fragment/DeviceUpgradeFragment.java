/*
 * Lists the device groups built by UpgradePresenter, one row per group showing its model, count
 * and version text, with an upgrade button that starts upgrading that row. The presenter then
 * drives a single progress dialog. uploadSuccess asks the presenter to prepare the upgrade, and
 * showUpgradeDialog opens the dialog with a cancel action. sendUpgradeIdSuccess switches the
 * dialog to an upgrading state that no longer calls cancelUpgrade, and upgradeSuccess or
 * upgradeFail end the process and rebuild the list from the presenter.
 */
package com.calnevio.ltech.rdm.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.setup.UpgradePresenter;
import com.calnevio.ltech.rdm.ui.view.UpgradeContract;
import com.calnevio.ltech.rdm.util.CommonUtil;
import com.calnevio.ltech.rdm.ui.base.BaseMvpFragmentWithBar;
import com.calnevio.ltech.rdm.ui.dialog.UpgradeDialog;

public class DeviceUpgradeFragment extends
	BaseMvpFragmentWithBar<UpgradeContract.UpgradeView, UpgradePresenter>
	implements UpgradeContract.UpgradeView {

	@BindView(R.id.rv_device_content)
	RecyclerView mRvDeviceContent;
	private UpgradeDialog mUpgradeDialog;

	@Override
	protected UpgradePresenter createPresenter() {
		return new UpgradePresenter();
	}

	@Override
	protected int provideContentViewId() {
		return R.layout.fragment_device_upgrade;
	}

	@Override
	protected void initView() {
		super.initView();
		setToolBarTitle(R.string.device_upgrade);
		setLeftIcon(R.mipmap.icon_back);

		// Each row shows the group name and count through the device_num format, for example a
		// name and 4, plus a description the group builds itself. tv_upgrade is registered as a
		// child click target so that the listener below receives its taps.
		mDeviceContentAdapter =
			new BaseQuickAdapter<UpgradePresenter.DeviceGroup, BaseViewHolder>(
				R.layout.item_device_upgrade,
				mPresenter.buildGroups()) {

				@Override
				protected void convert(
					BaseViewHolder helper, UpgradePresenter.DeviceGroup item) {
					helper
						.addOnClickListener(R.id.tv_upgrade)
						.setText(
							R.id.tv_device_model,
							mContext.getString(
								R.string.device_num,
								item.getName(),
								item.getCount()))
						.setText(R.id.tv_version, item.buildDescription(mContext));
				}
			};
		mDeviceContentAdapter.setOnItemChildClickListener(
			(adapter, view, position) -> {
				switch (view.getId()) {
					case R.id.tv_upgrade:
						mPresenter.startUpgrade(position);
						break;
					default:
						break;
				}
			});
		// The header stays above the rows, and the empty view is shown instead of rows when
		// buildGroups returns no groups.
		mDeviceContentAdapter.addHeaderView(getHeadView());
		mDeviceContentAdapter.setEmptyView(getEmptyView());
		mRvDeviceContent.setAdapter(mDeviceContentAdapter);
		mRvDeviceContent.setHasFixedSize(true);
		mRvDeviceContent.setLayoutManager(
			new LinearLayoutManager(
				mContext, LinearLayoutManager.VERTICAL, false));
	}

	private View getHeadView() {
		// Inflating against the RecyclerView's parent with attachToRoot false gives the view
		// layout params and leaves adding it to the adapter.
		return getLayoutInflater()
			.inflate(
				R.layout.layout_upgrade_head_view,
				(ViewGroup) mRvDeviceContent.getParent(),
				false);
	}

	private View getEmptyView() {
		return getLayoutInflater()
			.inflate(
				R.layout.layout_upgrade_empty_view,
				(ViewGroup) mRvDeviceContent.getParent(),
				false);
	}

	@OnClick(R.id.iv_left)
	public void onClick() {
		pop();
	}

	private BaseQuickAdapter<UpgradePresenter.DeviceGroup,
		BaseViewHolder> mDeviceContentAdapter;

	@Override
	public void uploadSuccess(int position) {
		mPresenter.prepareUpgrade(position);
	}

	@Override
	public void setUpgradeProgress(String progress) {
		if (mUpgradeDialog != null) {
			mUpgradeDialog.setTvProgress(progress);
		}
	}

	@Override
	public void showUpgradeDialog() {
		// One dialog is reused for every upgrade; if it is already open the call returns, so its
		// texts are not reset in the middle of an upgrade.
		if (mUpgradeDialog == null) {
			mUpgradeDialog = new UpgradeDialog(mContext);
		}
		if (mUpgradeDialog.isShowing()) {
			return;
		}
		// The texts and callback are set after show, on every opening, with the progress starting
		// at 0.
		mUpgradeDialog.show();
		mUpgradeDialog
			.setTip(R.string.device_upload_tip)
			.setTipTitle(R.string.uploading)
			.setCancelText(R.string.cancel_upload)
			.setTvProgress(mContext.getString(R.string.upgrade_progress, 0))
			.setOnCallback(
				() -> {
					mPresenter.cancelUpgrade();
				});
	}

	@Override
	public void sendUpgradeIdSuccess() {
		if (mUpgradeDialog != null) {
			mUpgradeDialog
				.setTip(R.string.device_upgrade_tip)
				.setTipTitle(R.string.upgrading)
				.setCancelText(R.string.please_wait)
				.setOnCallback(null);
		}
	}

	@Override
	public void upgradeFail() {
		if (mUpgradeDialog != null) {
			mUpgradeDialog.dismiss();
		}
		if (mDeviceContentAdapter != null) {
			// Rebuilding from the presenter refreshes the rows after a failed upgrade.
			mDeviceContentAdapter.setNewData(mPresenter.buildGroups());
		}
		CommonUtil.showToast(mContext, R.string.upgrade_fail);
	}

	@Override
	public void upgradeSuccess(int succeeded, int failed) {
		if (mUpgradeDialog != null) {
			// The dialog stays open and shows the succeeded and failed counts, for example 3 and
			// 1; its button now only closes it.
			mUpgradeDialog
				.setTip(
					mContext.getString(
						R.string.upgrade_success_tip, succeeded, failed))
				.setTipTitle(R.string.upgrade_completed)
				.setCancelText(R.string.ok)
				.setOnCallback(
					() -> {
						mUpgradeDialog.dismiss();
					});
		}
		if (mDeviceContentAdapter != null) {
			mDeviceContentAdapter.setNewData(mPresenter.buildGroups());
		}
	}
}
