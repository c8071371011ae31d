/*
 * Robolectric tests drive the splash screen and the home screen (MainActivity) through their
 * views, then check what they show, store, log and launch. Most tests build a fresh home activity
 * with the Launch helper home(), click views, and read the results back from view state, shared
 * preferences, Robolectric's captured log and the shadow activity's queue of started intents. Work
 * that finishes later, such as fragment creation or a review request, is only checked after the
 * Launch helper idle() has run. The last two tests reach a Kotlin lazy listener by reflection and
 * store a banner id before the screen is built.
 */
package com.lanlenor.kmlconverter.activity.home;

import static com.lanlenor.kmlconverter.activity.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.activity.feedback.FeedbackActivity;
import com.lanlenor.kmlconverter.activity.fragments.activities.ActivitiesFragment;
import com.lanlenor.kmlconverter.activity.privacy.TermsConditionActivity;
import com.lanlenor.kmlconverter.activity.splash.SplashActivity;
import com.lanlenor.libs.Utils.PrefHandler;
import com.lanlenor.moroconcretecalculator.activities.AboutUsActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void splashStoresTheLaunchCountOneToTen() {
        // The test opens the same preferences file and key the app reads, so a value written here
        // is the one the splash screen finds.
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("BMACSH", 0);
        // Each pair is {count stored before launch, count expected after}; -1 writes nothing. The
        // cases share one preferences file and must run in order: absent gives 1, 1 gives 2, 9
        // gives 10, and 10 wraps back to 1.
        int[][] cases = {{-1, 1}, {1, 2}, {9, 10}, {10, 1}};
        for (int[] c : cases) {
            // commit() writes synchronously, so the value is in place before the activity is
            // created on the next line.
            if (c[0] >= 0) p.edit().putInt("prefs_update_count", c[0]).commit();
            // setup() drives the activity through create, start and resume, which is where the
            // count is updated.
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(c[1], p.getInt("prefs_update_count", 0));
        }
    }

    @Test
    public void tabsAndPagerStayInStepAndTheBottomBarSwitchesViews() {
        MainActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The pager starts on page 1, and only the selected tab shows its label.
        assertLabelled(tabs, 1);
        tabs.getTabAt(2).view.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertLabelled(tabs, 2);
        pager.setCurrentItem(0);
        assertLabelled(tabs, 0);

        View homeView = home.findViewById(R.id.llHomeView), activityView = home.findViewById(R.id.llActivityView);
        // Each row pairs a bottom bar button with its label. The loop ends on Home, so the screen
        // finishes in its starting state.
        int[][] bar = {{R.id.llActivity, R.id.tvActivity}, {R.id.llbrowseFile, R.id.tvBrowseFile}, {R.id.llHome, R.id.tvHome}};
        for (int[] b : bar) {
            home.findViewById(b[0]).performClick();
            // Only the Activity button shows the activity view; Browse and Home both leave the
            // home view visible.
            assertEquals(b[0] == R.id.llActivity, activityView.getVisibility() == View.VISIBLE);
            assertEquals(b[0] != R.id.llActivity, homeView.getVisibility() == View.VISIBLE);
            // Only the tapped item's label turns white; the other two labels take the primary
            // colour.
            for (int tv : new int[]{R.id.tvActivity, R.id.tvBrowseFile, R.id.tvHome})
                assertEquals(home.getColor(tv == b[1] ? R.color.white : R.color.colorPrimary), ((TextView) home.findViewById(tv)).getCurrentTextColor());
        }
    }

    /**
     * Checks that there are four tabs, which one is selected, and that only the selected tab is
     * labelled.
     */
    private static void assertLabelled(TabLayout tabs, int selected) {
        assertEquals(4, tabs.getTabCount());
        assertEquals(selected, tabs.getSelectedTabPosition());
        for (int i = 0; i < 4; i++)
            assertEquals(i == selected ? TabLayout.TAB_LABEL_VISIBILITY_LABELED : TabLayout.TAB_LABEL_VISIBILITY_UNLABELED, tabs.getTabAt(i).getTabLabelVisibility());
    }

    @Test
    public void searchFiltersTheListsAndClosingRestoresThem() {
        MainActivity home = home();
        home.findViewById(R.id.btnSearch).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llSearchViewToolbar).getVisibility());
        EditText search = home.findViewById(R.id.edtSearch);
        // Recent and All files: case-sensitive substring or whole name ignoring case; Favourite: substring only.
        Object[][] cases = {
                {"Area", List.of("Demo_Area.kml"), List.of("Demo_Area.kml")},
                {"demo_area.KML", List.of("Demo_Area.kml"), List.of()},
                {"area", List.of(), List.of()},
                {"", List.of("Demo_Area.kml", "Demo_Distance.kml"), List.of("Demo_Area.kml", "Demo_Distance.kml")}};
        // Each case holds the query, the expected All and Recent lists, then the expected
        // Favourite list. For example, "demo_area.KML" matches the whole name ignoring case, so
        // All and Recent keep it, while Favourite, which only matches case-sensitive substrings,
        // drops it.
        for (Object[] c : cases) {
            search.setText((String) c[0]);
            assertEquals(c[1], names(home.findViewById(R.id.rvAllFiles)));
            // The Recent list is sorted before comparing because its display order is not what
            // this test checks.
            assertEquals(c[1], sorted(names(home.findViewById(R.id.rvRecentFiles))));
            assertEquals(c[2], names(home.findViewById(R.id.rvFavouriteFiles)));
        }
        // A filter is left active before closing, so the checks below prove that closing clears
        // the text and brings both files back in every list.
        search.setText("Dist");
        home.findViewById(R.id.btnCloseSearch).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llToolbar).getVisibility());
        assertEquals("", search.getText().toString());
        for (int rv : new int[]{R.id.rvAllFiles, R.id.rvRecentFiles, R.id.rvFavouriteFiles})
            assertEquals(2, ((RecyclerView) home.findViewById(rv)).getAdapter().getItemCount());
    }

    /**
     * Sorts a copy, so the list passed in is never reordered; Arrays.asList gives a fixed-size
     * list over that copy.
     */
    private static List<String> sorted(List<String> l) {
        String[] a = l.toArray(new String[0]);
        Arrays.sort(a);
        return Arrays.asList(a);
    }

    @Test
    public void activityCardsOnHomeAndInTheActivityTabOpenTheirScreens() {
        MainActivity home = home();
        // The home card set lives in the activity view, and page 3 of the pager creates the
        // ActivitiesFragment whose view holds the second set of cards.
        home.findViewById(R.id.llActivity).performClick();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(3);
        idle();
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof ActivitiesFragment) tab = f.getView();
        // Both card sets must behave the same, except that the tab also logs review completion and
        // sends feedback as a URL.
        View[] boxes = {home.findViewById(R.id.llActivityView), tab};
        for (View box : boxes) {
            // The log is cleared before each Rate us click, so exactly one ReviewManager entry
            // belongs to that click.
            ShadowLog.clear();
            box.findViewById(R.id.cardRateUs).performClick();
            idle();
            assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
            if (box == tab) assertTrue(ShadowLog.getLogsForTag("InAppReview").stream().anyMatch(l -> l.msg.contains("completed")));
            box.findViewById(R.id.cardAboutUS).performClick();
            // getNextStartedActivity pops the queue, so each click's intent is consumed before the
            // next card is tapped.
            assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            box.findViewById(R.id.cardTermsCondition).performClick();
            Intent terms = shadowOf(home).getNextStartedActivity();
            assertEquals(TermsConditionActivity.class.getName(), terms.getComponent().getClassName());
            assertEquals("https://www.example.com/terms", terms.getStringExtra("url"));
            assertEquals("Terms and conditions", terms.getStringExtra("web_title"));
            box.findViewById(R.id.cardFeedback).performClick();
            Intent feedback = shadowOf(home).getNextStartedActivity();
            if (box == tab) assertEquals(feedbackUrl(), feedback.getDataString());
            else assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        }
        // Rate us, then the tab goes before the review request answers: nothing is launched.
        ShadowLog.clear();
        // The fragment is removed with commitNow before the looper runs, so the review request can
        // only answer after the tab is gone.
        tab.findViewById(R.id.cardRateUs).performClick();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof ActivitiesFragment) home.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        idle();
        assertEquals(0, ShadowLog.getLogsForTag("ReviewManager").size());
    }

    @Test
    public void aDownloadedFlexibleUpdateIsInstalled() throws Exception {
        MainActivity home = home();
        // A Kotlin "by lazy" property is backed by a field named with "$delegate"; getValue()
        // creates the listener or returns the one already made.
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("appUpdatedListener$delegate");
        f.setAccessible(true);
        InstallStateUpdatedListener listener = (InstallStateUpdatedListener) ((kotlin.Lazy<?>) f.get(home)).getValue();
        ShadowLog.clear();
        // Only installStatus is overridden; a DOWNLOADED state should produce exactly one
        // AppUpdateManager log entry.
        listener.onStateUpdate(new InstallState() {
            @Override public int installStatus() { return InstallStatus.DOWNLOADED; }
        });
        assertEquals(1, ShadowLog.getLogsForTag("AppUpdateManager").size());
    }

    @Test
    public void theBannerHoldsTheAdViewAndTheFailedSignInLeavesHomeRunning() {
        // The banner id is stored before the activity is built, so the screen finds it during
        // creation and puts an AdView first in llAdView.
        new PrefHandler(RuntimeEnvironment.getApplication()).setBannerAds("banner-id");
        MainActivity home = home();
        View ad = ((android.view.ViewGroup) home.findViewById(R.id.llAdView)).getChildAt(0);
        assertTrue(ad instanceof AdView);
        // The test expects sign-in to fail here, yet the auth object exists and the activity keeps
        // running.
        assertNotNull(home.getAuth());
        assertFalse(home.isFinishing());
    }
}
