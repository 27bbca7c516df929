/*
 * Tests that each way into the page viewer loads the expected asset page in the expected viewer
 * class: TOC child rows, the about and how-to menu items, the search key and button2. It also
 * walks every TOC row and checks that the page it names exists and contains its anchor.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PageViewerTest {

    static final String ASSETS = "file:///android_asset/";

    static TravelApp viewer(Listest toc) throws Exception {
        return (TravelApp) TocTest.next(toc);
    }

    static String loaded(TravelApp viewer) {
        return shadowOf(viewer.webView).getLastLoadedUrl();
    }

    @Test
    public void childRowsOpenPageAtAnchorOrAlone() throws Exception {
        Listest toc = TocTest.launch();
        // Group 5, child 5 carries anchor "iti", so the URL ends in #iti; group 0, child 1 below
        // carries none.
        toc.onChildClick(null, null, 5, 5, 0);
        TravelApp viewer = viewer(toc);
        assertEquals(TravelAppPortrait.class, viewer.getClass());
        assertEquals(ASSETS + "Puerto_RicoBeaches.htm#iti", loaded(viewer));
        toc.onChildClick(null, null, 0, 1, 0);
        assertEquals(ASSETS + "Puerto_RicoEat.htm", loaded(viewer(toc)));
    }

    @Test
    public void menuOpensAboutAndHowTo() throws Exception {
        Listest toc = TocTest.launch();
        shadowOf(toc).clickMenuItem(R.id.about);
        assertEquals(ASSETS + "iiAboutApp.htm", loaded(viewer(toc)));
        shadowOf(toc).clickMenuItem(R.id.howto);
        assertEquals(ASSETS + "iiTravelInstructionsApps.htm", loaded(viewer(toc)));
    }

    @Test
    public void searchKeyOpensIndexWithFindOnPage() throws Exception {
        Listest toc = TocTest.launch();
        // onKeyDown returns true, so the TOC consumed the search key itself.
        assertTrue(toc.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        TravelApp viewer = viewer(toc);
        assertTrue(viewer.getIntent().getBooleanExtra("findOnPage", false));
        assertEquals(ASSETS + "attr0_PuertoRico_indexAZ.htm", loaded(viewer));
    }

    @Test
    public void button2OpensIndexScreen() throws Exception {
        Listest toc = TocTest.launch();
        toc.findViewById(R.id.button2).performClick();
        TravelApp index = viewer(toc);
        // IndexScreenPortrait inherits TravelApp's onCreate, so it loads the index page named in
        // the intent's url extra.
        assertEquals(IndexScreenPortrait.class, index.getClass());
        assertEquals(ASSETS + "attr0_PuertoRico_indexAZ.htm", loaded(index));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenOpensLargeViewers() throws Exception {
        Listest toc = TocTest.launch();
        toc.findViewById(R.id.button2).performClick();
        assertEquals(IndexScreen.class, viewer(toc).getClass());
        // On a large screen, rows start the non-portrait TravelApp.
        toc.onChildClick(null, null, 0, 0, 0);
        assertEquals(TravelApp.class, viewer(toc).getClass());
    }

    @Test
    public void everyRowsPageAndAnchorExist() throws Exception {
        Listest toc = TocTest.launch();
        ExpandableListAdapter adapter = toc.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                toc.onChildClick(null, null, g, c, 0);
                Intent intent = shadowOf(toc).getNextStartedActivity();
                // Rows that start a screen without a url extra, such as the nearby-map row, are
                // skipped.
                if (!intent.hasExtra("url")) continue;
                // Opening the asset throws if the page is missing, so this also checks that the
                // file exists. readAllBytes needs Java 9 or later.
                String page = new String(toc.getAssets().open(intent.getStringExtra("url")).readAllBytes(), "UTF-8");
                // An anchor counts as present only as an exact id="..." attribute in the page
                // text.
                if (intent.hasExtra("anchor")) assertTrue(page.contains("id=\"" + intent.getStringExtra("anchor") + "\""));
            }
    }
}
