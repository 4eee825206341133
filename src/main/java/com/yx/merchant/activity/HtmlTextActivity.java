/*
 * Shows a web page from the "enterUrl" intent extra in a WebView with a header title and a
 * progress bar. init wires the views and chrome client first and then reads the extras and loads
 * the URL, so the client is in place before loading starts. The header shows the "title" extra
 * when one is given, and otherwise the page's own title.
 */
package com.yx.merchant.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.merchant.R;

public class HtmlTextActivity extends BaseActivity {

    public TextView titleView;
    public String title;
    public String enterUrl;
    public ProgressBar progressBar;
    public WebView webView;
    @Override
    public void init() {
        setupViews();
        readIntentAndLoad();
    }

    public final void readIntentAndLoad() {
        String loadType = getIntent().getStringExtra("enterType");
        this.title = getIntent().getStringExtra("title");
        this.enterUrl = getIntent().getStringExtra("enterUrl");
        // A null or empty URL loads nothing, leaving the WebView blank.
        if (!TextUtils.isEmpty(this.enterUrl)) {
            this.webView.loadUrl(this.enterUrl);
        }
    }


    public final void setupViews() {
        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            finish();
        });
        titleView = findViewById(R.id.tv_head_title);
        progressBar = findViewById(R.id.pro_webview);
        webView = findViewById(R.id.my_web);
        WebSettings mWebSettings = webView.getSettings();
        // The mixed-content setting exists only from API 21, so older versions keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(chromeClient);
    }

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; a later load reporting less than 100 shows it again before
            // updating progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A non-empty title extra always wins over the page's title.
            if (TextUtils.isEmpty(HtmlTextActivity.this.title)){
                titleView.setText(title);
            }else {
                titleView.setText(HtmlTextActivity.this.title);
            }
        }
    };
    @Override
    public int getLayoutID() {
        return R.layout.activity_html_text;
    }

}
