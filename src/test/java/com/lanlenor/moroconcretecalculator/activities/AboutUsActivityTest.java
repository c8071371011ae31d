/*
 * A Robolectric test that opens the about screen from its home card and checks it. It checks the
 * map's marker and camera, that each link view starts a view intent for its URL string, that the
 * email view starts a mailto intent carrying the address and subject, and that the back button
 * finishes the screen. The intent saved from the card click is reused to create a second instance
 * for the back check.
 */
package com.lanlenor.moroconcretecalculator.activities;

import static com.lanlenor.kmlconverter.activity.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.activity.home.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Test
    public void linksOpenTheirAddressesTheMapShowsTheOfficeAndBackCloses() {
        MainActivity home = home();
        home.findViewById(R.id.llActivity).performClick();
        home.findViewById(R.id.cardAboutUS).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        AboutUsActivity about = start(AboutUsActivity.class, open);
        idle();
        // A one-element array lets the lambda store the map, because a captured local variable
        // must be effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) about.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // map[0] is read only after this second idle(), once getMapAsync has handed over the map.
        idle();
        assertEquals("SAMPLE COMPANY", map[0].getMarkers().get(0).getTitle());
        assertEquals(22.3215566, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(70.7669941, map[0].getCameraPosition().target.longitude, 1e-9);
        assertEquals(14f, map[0].getCameraPosition().zoom, 0f);

        // Each pair holds a clickable view id and the string resource its view intent must carry
        // as data.
        int[][] links = {{R.id.tvBmacWebsite, R.string.websiteurl}, {R.id.tvBmacAddress, R.string.bmac_address_url},
                {R.id.cvFacebook, R.string.fb_url}, {R.id.cvTwitter, R.string.twitter_url}, {R.id.cvLinkedIn, R.string.linkedinurl},
                {R.id.cvSkype, R.string.skype_url}, {R.id.cvInstagram, R.string.insta_url}, {R.id.cvYoutube, R.string.youtube_url}};
        for (int[] l : links) {
            about.findViewById(l[0]).performClick();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(about.getString(l[1]), view.getDataString());
        }
        // None of the link clicks finishes the screen.
        assertFalse(about.isFinishing());
        about.findViewById(R.id.tvBmacEmail).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is a bare "mailto:" and the address goes in EXTRA_EMAIL.
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{about.getString(R.string.email_address)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("KML Converter", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The back press is checked on a fresh instance started from the same saved intent.
        AboutUsActivity again = start(AboutUsActivity.class, open);
        again.findViewById(R.id.btnBack).performClick();
        assertTrue(again.isFinishing());
    }
}
