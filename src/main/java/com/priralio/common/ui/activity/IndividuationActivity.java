package com.priralio.common.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.blankj.utilcode.util.SPStaticUtils;
import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;

/**
 * 个性化设置: one switch for personalised ads. The choice is stored under KEY_PERSONAL_AD (a missing
 * key counts as on) and handed to the ad SDK by ADUtils.buildConfig when the SDK is initialised.
 */
public class IndividuationActivity extends BaseActivity {
    public static final String KEY_PERSONAL_AD = "key_personal_ad";

    ImageView iv_back;
    Switch switch_personal_ad;

    @Override
    public int getLayoutId() {
        return R.layout.activity_individuation;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        switch_personal_ad = findViewById(R.id.switch_personal_ad);
    }

    @Override
    protected void initData() {
        switch_personal_ad.setChecked(SPStaticUtils.getBoolean(KEY_PERSONAL_AD, true));
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        switch_personal_ad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPStaticUtils.put(KEY_PERSONAL_AD, isChecked);
            }
        });
    }
}
