/*
 * Reusable confirm dialog: showCommonDialog fills the dialog_common layout with the caller's texts
 * and reports through OnClick which of its three controls closed it.
 */
package com.priralio.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priralio.common.R;

public class DialogUtils {

    /**
     * The caller implements all three; the close icon is reported apart from cancel, so a screen
     * can tell them apart.
     */
    public interface OnClick {
        void onClickOk();

        void onClickCancle();

        void onClickClose();
    }

    /**
     * A confirm dialog with a title, a message, an ok and a cancel button and a close icon. Each
     * control closes the dialog and then calls its own callback.
     */
    public static void showCommonDialog(Context context, String title, String message, String okText, String cancelText, final OnClick onClick) {
        // Unlike the privacy dialog, this one leaves cancelable at its default, so back can close
        // it without calling any OnClick method.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_common);

        TextView tv_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_content = dialog.findViewById(R.id.tv_dialog_content);
        TextView tv_ok = dialog.findViewById(R.id.tv_dialog_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        tv_title.setText(title);
        tv_content.setText(message);
        tv_ok.setText(okText);
        tv_cancel.setText(cancelText);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so a callback that opens another dialog or
                // finishes the activity doesn't leave this one showing.
                dialog.dismiss();
                onClick.onClickOk();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClick.onClickCancle();
            }
        });
        dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClick.onClickClose();
            }
        });

        dialog.show();
    }
}
