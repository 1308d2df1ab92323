/*
 * First setup screen. Its next button opens Config2Activity for a result; when that screen returns
 * result code 1001, this screen opens MainActivity and closes.
 */
package com.calnevio.ltech.rdm.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.calnevio.ltech.rdm.R;
import com.calnevio.ltech.rdm.ui.base.BaseActivity;

public class Config1Activity extends BaseActivity {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Config2Activity's connect-device button sets 1001. Backing out of Config2Activity
        // leaves this screen open.
        if (1001 == resultCode) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_config1;
    }

    @OnClick(R.id.tv_next)
    public void onClick() {
        startActivityForResult(new Intent(this, Config2Activity.class), 0);
    }
}
