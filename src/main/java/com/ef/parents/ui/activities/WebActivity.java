/*
 * Launches an in-app browser screen for a single URL. `start` puts the URL into an Intent extra
 * and starts the activity. `onCreate` reads that same extra back and loads it into the layout's
 * WebView, so `EXTRA_URL` is the only handoff between the two.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ef.parents.R;

/** Shows one of the app's web pages (terms, privacy policy, password restore). */
public class WebActivity extends ToolbarActivity {

    /**
     * The extra key that both `start` and `onCreate` use; renaming it on one side alone would load
     * no page.
     */
    static final String EXTRA_URL = "EXTRA_URL";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeToolbarVisible(true);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // external browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
