/*
 * Checks the launch path end to end. The splash screen must start nothing in its first second, but
 * by 1.6 s it must have started MainActivity and be finishing. The home screen built from that
 * intent must then have four tabs, open on page 1 (the all-files list), and list the two seeded
 * demo files in order.
 */
package com.lanlenor.kmlconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.activity.home.MainActivity;
import com.lanlenor.kmlconverter.activity.splash.SplashActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashHandsOverToHomeWhoseAllFilesTabListsTheDemoFiles() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing 1000 ms and then another 600 ms brackets the splash delay from both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Drains the looper so the adapter is filled before its items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, home.<ViewPager>findViewById(R.id.viewPager).getCurrentItem());
        RecyclerView list = home.findViewById(R.id.rvAllFiles);
        assertEquals(2, list.getAdapter().getItemCount());
        // A spec of 0 means UNSPECIFIED with size 0. The layout call then fixes the 480x800
        // bounds, so both rows are created as children 0 and 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Demo_Area.kml", ((TextView) list.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("Demo_Distance.kml", ((TextView) list.getChildAt(1).findViewById(R.id.tvFileName)).getText().toString());
    }
}
