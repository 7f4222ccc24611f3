/*
 * Fills the window with a WebView built in code, with no layout file, and loads the "website_link"
 * extra once in onCreate; the view therefore sits as the first child of android.R.id.content.
 */
package com.peldaro.placements;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the page at the "website_link" extra, as set by the download buttons of MockTestActivity
 * and PlacementPapersActivity.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("website_link"));
    }
}
