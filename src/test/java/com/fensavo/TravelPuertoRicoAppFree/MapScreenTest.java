/*
 * Tests that the TOC keeps LocationService bound for its lifetime, and that its buttons and a
 * nearby row open the map screen with the right type. It also checks that a simulated fix flows
 * through the service into the nearby map URL, and stops flowing once the service is destroyed.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    /**
     * Builds a portrait map screen for the given type and returns the URL its WebView loaded last.
     */
    static String map(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapScreenPortrait.class).putExtra("type", type);
        return shadowOf(Robolectric.buildActivity(MapScreenPortrait.class, intent).setup().get().webView).getLastLoadedUrl();
    }

    @Test
    public void tocBindsLocationServiceWhileItExists() {
        ActivityController<ListestPortrait> controller = Robolectric.buildActivity(ListestPortrait.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(app.getBoundServiceConnections().contains(controller.get().mConnection));
        // Taking the TOC through to destroy must unbind the same connection that it bound.
        controller.pause().stop().destroy();
        assertTrue(app.getUnboundServiceConnections().contains(controller.get().mConnection));
    }

    @Test
    public void buttonsAndNearbyRowOpenMapScreen() throws Exception {
        Listest toc = TocTest.launch();
        toc.findViewById(R.id.button3).performClick();
        MapScreen screen = (MapScreen) TocTest.next(toc);
        assertEquals(MapScreenPortrait.class, screen.getClass());
        assertEquals("map", screen.getIntent().getStringExtra("type"));
        toc.findViewById(R.id.button4).performClick();
        assertEquals("nearby", TocTest.next(toc).getIntent().getStringExtra("type"));
        // Group 5, child 0 of the TOC list is a nearby-map row.
        toc.onChildClick(null, null, 5, 0, 0);
        assertEquals("nearby", TocTest.next(toc).getIntent().getStringExtra("type"));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenOpensMapScreen() throws Exception {
        Listest toc = TocTest.launch();
        toc.findViewById(R.id.button4).performClick();
        assertEquals(MapScreen.class, TocTest.next(toc).getClass());
    }

    @Test
    public void fixReachesServiceAndNearbyMap() {
        // lastLocation is static, so it is cleared first; with no fix, even "nearby" falls back to
        // the island map.
        LocationService.lastLocation = null;
        assertEquals(MapScreen.ISLAND_MAP, map("nearby"));
        // create() runs onCreate, which registers the service as a location listener.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.47);
        fix.setLongitude(-66.1);
        shadowOf(manager).simulateLocation(fix);
        // Idling the main looper runs the location callbacks queued on it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.google.com/maps/search/attractions/@18.47,-66.1,13z", map("nearby"));
        assertEquals(MapScreen.ISLAND_MAP, map("map"));
        service.destroy();
        Location later = new Location(fix);
        // 3600000000000 ns is one hour later, well past the service's 60000 ms interval, and
        // latitude 18.0 lies far more than 50 m from 18.47.
        later.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 3600000000000L);
        later.setLatitude(18.0);
        shadowOf(manager).simulateLocation(later);
        shadowOf(Looper.getMainLooper()).idle();
        // The value is still 18.47 because onDestroy removed the listener, so the later fix never
        // reached it.
        assertEquals(18.47, LocationService.lastLocation.getLatitude(), 0);
    }
}
