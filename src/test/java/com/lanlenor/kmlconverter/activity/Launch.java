/*
 * Wraps the Robolectric steps the activity tests repeat: driving the splash screen past its delay
 * into the home screen, draining the main looper, granting the media-read permission, laying out a
 * RecyclerView so its rows exist as child views, and reading the Kmlfile table through
 * DatabaseHelper. home() needs the splash's own start intent, so the looper must be advanced past
 * the splash delay before that intent is read. row() and names() both lay the list out at a fixed
 * 480x800 size before reading its children.
 */
package com.lanlenor.kmlconverter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.activity.home.MainActivity;
import com.lanlenor.kmlconverter.activity.splash.SplashActivity;
import com.lanlenor.kmlconverter.database.DatabaseHelper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the launcher's start, the looper, list rows and the app's database. */
public final class Launch {
    /**
     * Advancing 1500 ms of looper time lets the splash's delayed hand-over run. StartTest shows
     * nothing started at 1000 ms and a start by 1600 ms. The home activity is then built from the
     * exact intent the splash started, and idle() lets its queued work, such as filling the lists,
     * finish.
     */
    public static MainActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle();
        return home;
    }

    /**
     * Runs the main looper's tasks that are already due; delayed ones wait for idleFor.
     */
    public static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Only READ_MEDIA_IMAGES is granted; tests call this before the browse and open flows that
     * check storage permission.
     */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static <T extends Activity> T start(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    /** The i-th row the list shows, after laying it out as the screen does. */
    public static View row(RecyclerView rv, int i) {
        // Exact specs give the list a fixed 480x800 viewport, so layout binds only the rows that
        // fit. An index past those rows gives null from getChildAt.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(i);
    }

    /** The file names the list shows, top to bottom. */
    public static List<String> names(RecyclerView rv) {
        List<String> n = new ArrayList<>();
        // A single layout through row() binds the visible rows. The loop then reads each child's
        // tvFileName in order, so only rows that fit the 800-pixel height are returned.
        row(rv, 0);
        for (int i = 0; i < rv.getChildCount(); i++) n.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        return n;
    }

    public static String feedbackUrl() {
        return "https://feedback.example/submitfeedbackv1?platform=ios&osversion=" + Build.VERSION.SDK_INT + "&currentversion=" + Build.VERSION.RELEASE
                + "&devicename=" + Build.MANUFACTURER + "&deviceuniqueid=" + Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)
                + "&color=-16751053&sku=com.lanlenor.kmlconverter";
    }

    /**
     * Each call opens a new helper on the test application, so it sees the same database the
     * activities write.
     */
    public static DatabaseHelper db() { return new DatabaseHelper(RuntimeEnvironment.getApplication()); }

    /** The column of the row with that file name, or null when there is none. */
    public static String dbValue(String name, String column) {
        // The column name is joined into the SQL text, while the file name is bound as a
        // parameter. If several rows share the name, the first row returned wins.
        // Try-with-resources closes the cursor.
        try (Cursor c = db().getReadableDatabase().rawQuery("SELECT " + column + " FROM Kmlfile WHERE filename=?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * A name with no row passes null to Integer.parseInt, which throws NumberFormatException.
     */
    public static int id(String name) { return Integer.parseInt(dbValue(name, "id")); }

    public static int rowCount() {
        try (Cursor c = db().getAllFile()) { return c.getCount(); }
    }
}
