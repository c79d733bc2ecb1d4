/*
 * Read-only screen: BaseActivity.onCreate sets the layout, then initViews looks up the three
 * views, initData fills the two texts and initListener makes the back icon finish the activity.
 */
package com.priralio.common.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;

/**
 * 版本信息: this build's version name and its version notes (R.string.update_info).
 */
public class UpdateInfoActivity extends BaseActivity {
    ImageView iv_back;
    TextView tv_version_name;
    TextView tv_update_info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_version_name = findViewById(R.id.tv_version_name);
        tv_update_info = findViewById(R.id.tv_update_info);
    }

    @Override
    protected void initData() {
        // Built in code rather than from a resource; AppUtils reads the name from the installed
        // package each time the screen opens, so it always matches the running build.
        tv_version_name.setText("当前版本：v" + AppUtils.getAppVersionName());
        tv_update_info.setText(R.string.update_info);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
