package com.priralio.siyobase.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.priralio.common.MainApplication;
import com.priralio.common.R;
import com.priralio.common.utils.DialogUtils;
import com.priralio.common.utils.NetUtils;

import org.json.JSONObject;

/**
 * Update check: fetches the update info from NetUtils.BASE_URL + path and offers the download when
 * the server's version code is above this build's.
 */
public class UpdateUtils {

    /**
     * @param path      update path, NetUtils.API_GET_UPDATE or NetUtils.API_GET_UPDATE_XIAOMI
     * @param showToast whether "latest" and error toasts are shown (false for the silent check at
     *                  start)
     */
    public static void checkUpdata(final Activity activity, String path, final boolean showToast) {
        NetUtils.getJson(path, new NetUtils.ResponseCallBack<JSONObject>() {
            @Override
            public void onSucces(JSONObject json) {
                if (json.optInt("versionCode") > AppUtils.getAppVersionCode()) {
                    showUpdateDialog(activity, json.optString("versionName"), json.optString("notes"), json.optString("url"));
                } else if (showToast) {
                    Toast.makeText(MainApplication.getApplication(), "已经是最新版本", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String msg) {
                if (showToast) {
                    Toast.makeText(MainApplication.getApplication(), "检查更新失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 更新弹窗: the notes with update (opens the download url) and cancel.
     */
    private static void showUpdateDialog(final Activity activity, String versionName, String notes, final String url) {
        DialogUtils.showCommonDialog(activity, activity.getString(R.string.update_new_version) + " v" + versionName, notes,
                activity.getString(R.string.update_ok), activity.getString(R.string.update_cancel), new DialogUtils.OnClick() {
                    @Override
                    public void onClickOk() {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                    @Override
                    public void onClickCancle() {
                    }

                    @Override
                    public void onClickClose() {
                    }
                });
    }
}
