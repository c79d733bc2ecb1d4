package com.priralio.siyobase.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.priralio.common.MainApplication;
import com.priralio.common.R;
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
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_update);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_update_title);
        tv_title.setText("发现新版本 v" + versionName);
        TextView tv_notes = (TextView) dialog.findViewById(R.id.tv_update_notes);
        tv_notes.setText(notes);

        dialog.findViewById(R.id.tv_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialogWindow.setGravity(Gravity.CENTER);
        }

        dialog.show();
    }
}
