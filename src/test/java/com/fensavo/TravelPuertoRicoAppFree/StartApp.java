/*
 * Runs the launch path through TocTest.launch and prints the TOC's title, each group name and the
 * five button labels to standard output. It asserts nothing beyond the checks inside launch.
 */
package com.fensavo.TravelPuertoRicoAppFree;

import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a phone does and prints its TOC: mvn -B test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Listest toc = TocTest.launch();
        System.out.println(((TextView) toc.findViewById(R.id.topbarTitle)).getText());
        ExpandableListAdapter groups = toc.getExpandableListAdapter();
        // Each group row is inflated fresh, with no view to reuse and no parent, just to read its
        // name.
        for (int g = 0; g < groups.getGroupCount(); g++)
            System.out.println("  " + ((TextView) groups.getGroupView(g, false, null, null).findViewById(R.id.groupname)).getText());
        for (int b : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 })
            System.out.print("[" + ((Button) toc.findViewById(b)).getText() + "] ");
        System.out.println();
    }
}
