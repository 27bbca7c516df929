/*
 * Stand-in for GoogleAnalyticsTracker of Google's old Analytics SDK for Android, which no registry
 * serves. It holds only what this app calls and sends nothing: a page view is written to the log.
 */
package com.google.android.apps.analytics;

import android.util.Log;

public class GoogleAnalyticsTracker {

    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackPageView(String page) {
        Log.i("GoogleAnalyticsTracker", "page view " + page);
    }
}
