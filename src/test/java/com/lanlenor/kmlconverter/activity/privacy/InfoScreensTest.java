/*
 * Robolectric tests for the terms, privacy and feedback screens. fromCard opens the activity menu
 * on the home screen, clicks one card and returns the intent that click started, which is then
 * handed to start() to create the target screen. The terms test drives the WebViewClient callbacks
 * by hand to check the ProgressDialog. The feedback screen opens a view intent as soon as it is
 * created, and its back press sends an intent to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lanlenor.kmlconverter.activity.privacy;

import static com.lanlenor.kmlconverter.activity.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.activity.feedback.FeedbackActivity;
import com.lanlenor.kmlconverter.activity.home.MainActivity;
import com.lanlenor.kmlconverter.utils.ProgressDialog;
import com.lanlenor.libs.Utils.PrefHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * Clicks llActivity before looking up the card inside llActivityView. getNextStartedActivity
     * removes the intent it returns from the shadow's queue and gives null if the click started
     * nothing.
     */
    static Intent fromCard(MainActivity home, int card) {
        home.findViewById(R.id.llActivity).performClick();
        home.findViewById(R.id.llActivityView).findViewById(card).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void termsShowsTitleLoadsTheAddressWithProgressAndCloses() {
        // The banner id is stored before the activity is created, because the check for an AdView
        // in llAdView runs right after start.
        new PrefHandler(RuntimeEnvironment.getApplication()).setBannerAds("banner-id");
        TermsConditionActivity terms = start(TermsConditionActivity.class, fromCard(home(), R.id.cardTermsCondition));
        assertEquals("Terms and conditions", ((TextView) terms.findViewById(R.id.termsTitle)).getText().toString());
        assertTrue(((ViewGroup) terms.findViewById(R.id.llAdView)).getChildAt(0) instanceof AdView);
        WebView web = terms.findViewById(R.id.termsWebview);
        assertEquals("https://www.example.com/terms", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView loads no page and fires no callbacks, so onPageStarted and
        // onPageFinished are called directly to show and then hide the dialog.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://www.example.com/terms", null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        client.onPageFinished(web, "https://www.example.com/terms");
        assertFalse(progress.isShowing());
        terms.findViewById(R.id.btnClose).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void privacyLoadsTheAboutPageAndCloses() {
        // The privacy screen is started with a null intent rather than from a home card.
        PrivacyActivity privacy = start(PrivacyActivity.class, null);
        assertEquals("https://www.example.com/about-us", shadowOf((WebView) privacy.findViewById(R.id.aboutWebview)).getLastLoadedUrl());
        privacy.findViewById(R.id.btnClose).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void feedbackOpensTheAddressWithTheDeviceValuesAndBackReturnsHome() {
        Intent i = fromCard(home(), R.id.cardFeedback);
        FeedbackActivity feedback = start(FeedbackActivity.class, i);
        // No click comes first: creating the feedback screen alone starts this intent.
        Intent view = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(feedbackUrl(), view.getDataString());
        feedback.onBackPressed();
        Intent back = shadowOf(feedback).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(feedback.isFinishing());
    }
}
