/*
 * Robolectric tests of the favorites path. They check that button5 on the TOC opens the favorites
 * screen for the screen size, and that a page added twice from the viewer is saved once, reloaded
 * from disk and opened. They also check that an unparsable favorites file surfaces as the TOC's
 * loading error dialog.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    myApplication app = (myApplication) RuntimeEnvironment.getApplication();

    @Test
    public void button5OpensEmptyFavorites() throws Exception {
        Listest toc = TocTest.launch();
        toc.findViewById(R.id.button5).performClick();
        Favorites favorites = (Favorites) TocTest.next(toc);
        assertEquals(FavoritesPortrait.class, favorites.getClass());
        // Each test gets a fresh application and empty app storage, so no favorites file exists
        // and the list shows its empty view.
        assertTrue(favorites.getListView().getEmptyView().isShown());
    }

    @Test
    @Config(qualifiers = "large")
    public void button5OpensFavoritesOnLargeScreen() throws Exception {
        Listest toc = TocTest.launch();
        toc.findViewById(R.id.button5).performClick();
        assertEquals(Favorites.class, TocTest.next(toc).getClass());
    }

    @Test
    public void pageAddedTwiceFromViewerIsListedOnceAfterReloadAndOpens() throws Exception {
        Intent page = new Intent(app, TravelAppPortrait.class).putExtra("url", "Puerto_RicoBeaches.htm");
        TravelApp viewer = Robolectric.buildActivity(TravelAppPortrait.class, page).setup().get();
        shadowOf(viewer).clickMenuItem(0);
        // The second click reaches addFavorite's duplicate guard.
        shadowOf(viewer).clickMenuItem(0);
        // Running onCreate again makes loadFavorites rebuild the list from the saved file, so the
        // assertion checks what was written.
        app.onCreate();
        assertEquals(Collections.singletonList("Puerto_RicoBeaches.htm"), app.getFavorites());
        Favorites favorites = Robolectric.buildActivity(FavoritesPortrait.class).setup().get();
        assertEquals(1, favorites.getListView().getCount());
        shadowOf(favorites.getListView()).performItemClick(0);
        TravelApp opened = (TravelApp) TocTest.next(favorites);
        assertEquals(TravelAppPortrait.class, opened.getClass());
        // The stored name is joined to the asset path with no anchor.
        assertEquals("file:///android_asset/Puerto_RicoBeaches.htm", shadowOf(opened.webView).getLastLoadedUrl());
    }

    @Test
    public void unreadableFavoritesShowLoadingError() throws Exception {
        // Mode 0 is MODE_PRIVATE, the mode addFavorite writes with.
        FileOutputStream out = app.openFileOutput(myApplication.FAVORITES_FILE, 0);
        out.write("not a list".getBytes());
        out.close();
        app.onCreate();
        // "not a list" fails JSON parsing, so loadFavorites returns false and the code becomes 2.
        // The index asset opens, so 2 is not replaced by 1.
        assertEquals(2, app.getloadingErrorCode());
        TocTest.launch();
        assertEquals(app.getString(R.string.toc_wrong_loading_favorites), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
