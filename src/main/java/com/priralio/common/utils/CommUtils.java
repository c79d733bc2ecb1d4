/*
 * Shared helpers: an analytics event sender, and the first-run privacy consent dialog, whose two
 * link spans open web pages through the same CommonWebViewActivity as the news list. The dialog
 * reports the choice through OnClick, and only agreeing writes the consent value, so a caller
 * reading KEY_IS_SHOW_PRIVACYDIALOG sees agreement only from onRight onward.
 */
package com.priralio.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.priralio.common.MainApplication;
import com.priralio.common.R;
import com.priralio.common.ui.activity.CommonWebViewActivity;
import com.umeng.analytics.MobclickAgent;

public class CommUtils {

    /**
     * SharedPUtils key of the privacy consent: a value above 0 once the user has agreed.
     */
    public static final String KEY_IS_SHOW_PRIVACYDIALOG = "key_is_show_privacydialog";

    /**
     * Callbacks of the privacy dialog: onLeftClick for the decline button and onRight for agree,
     * each run after the dialog is dismissed.
     */
    public interface OnClick {
        void onLeftClick();

        void onRight();
    }

    /**
     * Sends an analytics event.
     */
    public static void report(String event) {
        // Uses the application context, so any screen can call it without passing an activity.
        MobclickAgent.onEvent(MainApplication.getApplication(), event);
    }

    /**
     * The first-run privacy dialog. Its text links to the user agreement and the privacy policy.
     * Declining calls onLeftClick; agreeing stores the consent under KEY_IS_SHOW_PRIVACYDIALOG and
     * calls onRight. Neither a touch outside nor back closes it.
     */
    public static void startPrivacyDialog(final Activity activity, final OnClick onClick) {
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        String content = activity.getString(R.string.privacy_content);
        String agreement = activity.getString(R.string.privacy_link_agreement);
        String privacy = activity.getString(R.string.privacy_link_privacy);
        SpannableString spannableString = new SpannableString(content);
        // indexOf finds only the first place the link text occurs in the full text, so
        // privacy_content must contain each link text exactly; a missing one gives -1, and setSpan
        // throws for a negative start.
        int agreementStart = content.indexOf(agreement);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(activity, Conts.URL_API_AGREEMENT);
            }
        }, agreementStart, agreementStart + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = content.indexOf(privacy);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(activity, Conts.URL_API_PRIVACY_AGREEMENT);
            }
        }, privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv_content = dialog.findViewById(R.id.tv_privacy_content);
        tv_content.setText(spannableString);
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the links stay
        // plain text.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.tv_privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClick.onLeftClick();
            }
        });
        dialog.findViewById(R.id.tv_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes 1 before dismissing, so the stored value already exceeds 0 when onRight
                // runs.
                SharedPUtils.putInt(activity, KEY_IS_SHOW_PRIVACYDIALOG, 1);
                dialog.dismiss();
                onClick.onRight();
            }
        });

        dialog.show();
    }

    /**
     * Passes the address under the "url" extra, the same key the news list uses to start
     * CommonWebViewActivity.
     */
    private static void startWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
