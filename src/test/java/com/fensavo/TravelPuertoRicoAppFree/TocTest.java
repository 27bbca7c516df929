/*
 * Robolectric tests of the launch path and the table of contents, plus two helpers that the other
 * tests share. launch runs StartScreen with the package's launch intent and returns the TOC it
 * opened; next builds whatever activity a given one started last. The tests cover the portrait and
 * large TOC variants, group names and icons, the one-time welcome toast, stopping DownloadService,
 * the portrait request, back and exit.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TocTest {

    /**
     * Expected icon resource for each TOC group, in group order.
     */
    static final int[] ICONS = { R.drawable.toc_essentials, R.drawable.toc_general, R.drawable.toc_transport,
            R.drawable.toc_city, R.drawable.toc_landmarks, R.drawable.toc_other_dests, R.drawable.toc_attractions,
            R.drawable.toc_reference_map, R.drawable.toc_appendix };

    /** Builds the activity that the given one started last, from the intent that it sent. */
    static Activity next(Activity from) throws Exception {
        // If nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the new activity through create, start and resume, so its onCreate has
        // already run when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the app as the launcher does and returns the TOC that it leads to. */
    static Listest launch() throws Exception {
        myApplication app = (myApplication) RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartScreen start = Robolectric.buildActivity(StartScreen.class, launcher).setup().get();
        // StartScreen must have finished itself after forwarding.
        assertTrue(start.isFinishing());
        return (Listest) next(start);
    }

    @Test
    public void launcherOpensPortraitTocWithGroupsAndIcons() throws Exception {
        Listest toc = launch();
        assertEquals(ListestPortrait.class, toc.getClass());
        assertEquals("Travel Puerto Rico", ((TextView) toc.findViewById(R.id.topbarTitle)).getText().toString());
        ExpandableListAdapter adapter = toc.getExpandableListAdapter();
        assertEquals(9, adapter.getGroupCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            android.view.View row = adapter.getGroupView(i, false, null, toc.getExpandableListView());
            names.append(((TextView) row.findViewById(R.id.groupname)).getText()).append(';');
            // getCreatedFromResId gives the drawable resource that the group's image was made
            // from.
            assertEquals(ICONS[i], shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("Essentials;General;Transport;Cities;Islands;Puerto Rico Attractions;San Juan Attractions Map;Reference Maps;Appendix;", names.toString());
        // With a good favorites file and index asset, the TOC shows no dialog, unlike the error
        // case in FavoritesTest.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @Config(qualifiers = "large")
    public void launcherOpensTocOnLargeScreen() throws Exception {
        assertEquals(Listest.class, launch().getClass());
    }

    @Test
    public void welcomeToastShowsOnce() throws Exception {
        launch();
        launch();
        // Two launches in one application show the toast once, so the first-launch state outlives
        // the first TOC.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toc_start_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeWithKillServiceStopsDownloadService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListestPortrait.class).putExtra("killservice", true);
        Listest toc = Robolectric.buildActivity(ListestPortrait.class, intent).setup().get();
        // The killservice extra makes the TOC stop DownloadService as it comes up.
        assertEquals(DownloadService.class.getName(), shadowOf(toc).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void configurationChangeAsksForPortrait() {
        ActivityController<Listest> controller = Robolectric.buildActivity(Listest.class).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // After a change to landscape, the TOC requests portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
    }

    @Test
    public void backSendsHomeIntent() throws Exception {
        Listest toc = launch();
        // Back sends a MAIN intent with the HOME category, as pressing home does.
        toc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(toc).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void menuExitFinishesActivities() throws Exception {
        Listest toc = launch();
        shadowOf(toc).clickMenuItem(R.id.exit);
        assertTrue(toc.isFinishing());
        // Exit finishes the TOC and leaves myApplication.allInstances empty.
        assertTrue(myApplication.allInstances.isEmpty());
    }
}
