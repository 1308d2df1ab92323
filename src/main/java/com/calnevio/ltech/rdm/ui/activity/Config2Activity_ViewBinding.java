/*
 * Wires both Config2Activity buttons to the same onClick(View) handler, which tells them apart by
 * view id. On unbind it clears both listeners and view references.
 */
package com.calnevio.ltech.rdm.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnevio.ltech.rdm.R;

public class Config2Activity_ViewBinding implements Unbinder {
    private Config2Activity target;

    private View connectDeviceView;

    private View settingWlanView;

    public Config2Activity_ViewBinding(final Config2Activity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its view is absent, so the layout must contain both
        // tv_connect_device and tv_setting_wlan.
        view = Utils.findRequiredView(source, R.id.tv_connect_device, "method 'onClick'");
        connectDeviceView = view;
        // The clicked view is passed on so onClick can switch on its id; the listener also
        // debounces rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_wlan, "method 'onClick'");
        settingWlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of doing nothing, so this method must run exactly once
        // per binding.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.connectDeviceView.setOnClickListener(null);
        this.connectDeviceView = null;
        this.settingWlanView.setOnClickListener(null);
        this.settingWlanView = null;
    }
}
