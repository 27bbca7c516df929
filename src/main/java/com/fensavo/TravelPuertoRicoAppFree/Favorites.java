/*
 * Reads the favorites straight from myApplication on every resume and, for the tapped name, picks
 * TravelApp on large screens or TravelAppPortrait otherwise, passing the name as extra "url".
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the favorite pages; tapping one opens it in the page viewer.
 */
public class Favorites extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on each resume over the live list from getFavorites, so pages
        // added in the viewer in the meantime show up on return.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                ((myApplication) getApplication()).getFavorites()));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent mIntent;
        if (myApplication.isLargeScreen(getApplicationContext())) mIntent = new Intent(this, TravelApp.class);
        else
            mIntent = new Intent(this, TravelAppPortrait.class);
        // The row text is the stored page name, which the viewer appends to the asset folder path.
        mIntent.putExtra("url", (String) l.getItemAtPosition(position));
        startActivity(mIntent);
    }
}
