/*
 * Hosts a WebView titled from the intent and loads the URL from getUrl. Subclasses change the page
 * by overriding getUrl and the screen by overriding getLayout.
 */
package com.velrelia.vishwas.utility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrelia.vishwas.R;

/**
 * Shows a web page: the title comes from KEY_TITLE and the page from KEY_URL.
 */
public class WebActivity extends AppCompatActivity {

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayout is called here, so any override's layout must contain web_view. Subclasses
        // that look up their own views must do so after super.onCreate returns.
        setContentView(getLayout());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(KEY_TITLE));

        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }

    protected int getLayout() {
        return R.layout.activity_web;
    }

    protected String getUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen without setting a result, so the caller sees whatever result
            // was set before.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
