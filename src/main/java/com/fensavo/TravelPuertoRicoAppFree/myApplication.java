/*
 * onCreate loads the favorites and checks that the A-Z index asset opens, recording any failure in
 * loadingErrorCode for the screens to read. addFavorite keeps the private file in step with the
 * in-memory list, which getFavorites hands out directly. killApp finishes the activities recorded
 * in allInstances.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.json.JSONArray;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Application state shared by the screens: launch flags, the loading error code, the open
 * activities and the favorites, which are kept as a JSON array of page names in private storage.
 */
public class myApplication extends Application {

    static final String FAVORITES_FILE = "favorites.json";
    static List<Activity> instances = new ArrayList<Activity>();
    static List<Activity> allInstances = new ArrayList<Activity>();

    /**
     * It lives as long as the process, so it outlasts any one activity but starts again at true in
     * a new process.
     */
    private boolean firstLaunch = true;
    private int loadingErrorCode = 0;
    private String id = "";
    private String anchor = "";
    private String someVariable = "";
    private boolean isInForeground = false;
    private GoogleAnalyticsTracker tracker;
    private final List<String> favorites = new ArrayList<String>();

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = GoogleAnalyticsTracker.getInstance();
        // 0 means no error, 2 means unreadable favorites, and 1 means a missing index asset. The
        // index check runs last, so when both fail the code is 1.
        loadingErrorCode = 0;
        if (!loadFavorites()) loadingErrorCode = 2;
        try {
            // Opening and then closing the asset only proves it exists; an IOException marks it
            // missing.
            getAssets().open(getIndexAZFile()).close();
        } catch (IOException e) {
            loadingErrorCode = 1;
        }
    }

    public static boolean isLargeScreen(Context context) {
        // Keeps the size bits only. Small and normal layouts give false; large and xlarge give
        // true.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Reads the favorites; false when the file exists but can't be read or parsed. */
    private boolean loadFavorites() {
        favorites.clear();
        File file = getFileStreamPath(FAVORITES_FILE);
        // A missing file counts as success and leaves the list empty.
        if (!file.exists()) return true;
        try {
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = openFileInput(FAVORITES_FILE);
            try {
                new DataInputStream(in).readFully(data);
            } finally {
                in.close();
            }
            JSONArray array = new JSONArray(new String(data, "UTF-8"));
            for (int i = 0; i < array.length(); i++) favorites.add(array.getString(i));
            return true;
        } catch (Exception e) {
            // Clears any names added before the failure. A file holding "not a list", or one that
            // cannot be read, therefore leaves no favorites and returns false.
            favorites.clear();
            return false;
        }
    }

    /** Adds a page once and saves the list at once. */
    public void addFavorite(String page) {
        if (page == null || favorites.contains(page)) return;
        favorites.add(page);
        try {
            // The whole list is rewritten on every addition. If writing fails, the page remains in
            // the in-memory list until loadFavorites runs again.
            FileOutputStream out = openFileOutput(FAVORITES_FILE, MODE_PRIVATE);
            try {
                out.write(new JSONArray(favorites).toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e("myApplication", "favorites not saved", e);
        }
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public void killApp() {
        // Only activities in allInstances are finished; instances is just cleared.
        for (Activity activity : allInstances) activity.finish();
        allInstances.clear();
        instances.clear();
    }

    public String getIndexAZFile() {
        return "attr0_PuertoRico_indexAZ.htm";
    }

    public boolean getFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public int getloadingErrorCode() {
        return loadingErrorCode;
    }

    public GoogleAnalyticsTracker getTracker() {
        return tracker;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setSomeVariable(String someVariable) {
        this.someVariable = someVariable;
    }

    public void setIsInForeground(boolean isInForeground) {
        this.isInForeground = isInForeground;
    }
}
