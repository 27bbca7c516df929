/*
 * isLargeScreen picks Listest for large and xlarge layouts and ListestPortrait for every other
 * size.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: opens the table of contents for the screen's size and finishes.
 */
public class StartScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (myApplication.isLargeScreen(getApplicationContext()))
            startActivity(new Intent(this, Listest.class));
        else
            startActivity(new Intent(this, ListestPortrait.class));
        // Finishing right after the start leaves only the TOC on the back stack.
        finish();
    }
}
