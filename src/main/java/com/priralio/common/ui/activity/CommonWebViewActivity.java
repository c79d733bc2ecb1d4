/*
 * Shows a web page in a WebView, chosen by the "url" extra. initData maps the two agreement keys
 * from Conts to fixed pages and loads any other value as given, then enlarges the page text; the
 * back icon closes the page.
 */
package com.priralio.common.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.priralio.common.R;
import com.priralio.common.base.BaseActivity;
import com.priralio.common.utils.Conts;

public class CommonWebViewActivity extends BaseActivity {

    private ImageView iv_back;
    private WebView webview_main;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initData uses webview_main, so these views must be bound before it runs.
        iv_back = findViewById(R.id.iv_back);
        webview_main = findViewById(R.id.webview_main);
    }

    @Override
    protected void initData() {
        // Requires a "url" extra, which is compared against Conts constants; those constants act
        // as keys and are never loaded themselves.
        String url = getIntent().getExtras().getString("url");
        if (url.equals(Conts.URL_API_PRIVACY_AGREEMENT)){
            webview_main.loadUrl("http://www.billapp.example/private/private_bill.html");
        }else if (url.equals(Conts.URL_API_AGREEMENT)){
            webview_main.loadUrl("http://www.billapp.example/private/user_bill.html");
        }else{
            webview_main.loadUrl(url);
        }
        webview_main.getSettings().setTextSize(WebSettings.TextSize.LARGER);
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

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_web_view;
    }
}
