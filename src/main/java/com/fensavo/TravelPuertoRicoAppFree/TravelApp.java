/*
 * Extra "url" is a path relative to the app's assets, and the WebView is built in code. The field
 * url keeps it so the options menu can later pass the same page to myApplication.addFavorite.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page viewer: shows the guide page named by extra "url" at extra "anchor", if any. Links between
 * pages open in the same viewer; extra "findOnPage" opens the find-on-page bar.
 */
public class TravelApp extends Activity {

    WebView webView;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Without a WebViewClient, the WebView would hand followed links to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        url = getIntent().getStringExtra("url");
        String anchor = getIntent().getStringExtra("anchor");
        if (anchor != null)
            webView.loadUrl("file:///android_asset/" + url + "#" + anchor);
        else
            webView.loadUrl("file:///android_asset/" + url);
        if (getIntent().getBooleanExtra("findOnPage", false)) webView.showFindDialog(null, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Add to favorites");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ((myApplication) getApplication()).addFavorite(url);
        return true;
    }
}
