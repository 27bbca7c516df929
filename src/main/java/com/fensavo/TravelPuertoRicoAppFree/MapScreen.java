/*
 * Builds a WebView in code with JavaScript and its own WebViewClient, so the map page and its
 * links stay in this screen. The fix is read once, at creation, so later fixes do not move an open
 * map.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Map of the island (extra "type" "map") or of attractions around the newest fix that
 * LocationService holds ("nearby"; the island while there is no fix).
 */
public class MapScreen extends Activity {

    static final String ISLAND_MAP = "https://www.google.com/maps/@18.22,-66.59,9z";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Location fix = LocationService.lastLocation;
        // A fix at 18.47, -66.1 gives .../search/attractions/@18.47,-66.1,13z. Type "map", any
        // other type or no type gives ISLAND_MAP.
        if ("nearby".equals(getIntent().getStringExtra("type")) && fix != null)
            webView.loadUrl("https://www.google.com/maps/search/attractions/@" + fix.getLatitude() + "," + fix.getLongitude() + ",13z");
        else
            webView.loadUrl(ISLAND_MAP);
    }
}
