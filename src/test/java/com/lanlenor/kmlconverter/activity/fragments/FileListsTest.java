/*
 * Exercises the three file lists on the home screen (recent on tab 0, all files on tab 1,
 * favourites on tab 2) against the Kmlfile table. It covers demo seeding, pull-to-refresh, the
 * storage scan, opening a row into PreviewMapActivity, browsing through the system picker, the
 * per-row options dialog and the size formatter. Tests change the table through DatabaseHelper or
 * addFile. They then make a list reread it by refreshing, switching tab or scanning, and read rows
 * back with Launch's layout helpers. Each test begins with home(), which seeds the two demo files.
 */
package com.lanlenor.kmlconverter.activity.fragments;

import static com.lanlenor.kmlconverter.activity.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.activity.fragments.allFiles.AllFilesFragment;
import com.lanlenor.kmlconverter.activity.home.MainActivity;
import com.lanlenor.kmlconverter.activity.previewmap.PreviewMapActivity;
import com.lanlenor.kmlconverter.model.KmlBean;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileListsTest {
    /**
     * A date in the stored upper-case "dd MMM yyyy HH:mm:ss" form, old enough that a row restamped
     * on opening is told apart by its date.
     */
    static final String OLD = "01 JAN 2020 10:00:00";

    /** A file in filesDir and its row, as the demo files are stored. */
    static void addFile(String name, String format, boolean favourite, String date) throws Exception {
        // Writes a one-byte file in filesDir and inserts its row: empty data, the file's path and
        // file URI, the given date and format, a fixed size text and the favourite flag.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileWriter w = new FileWriter(f)) { w.write("x"); }
        db().insertFileData(name, "", f.getPath(), Uri.fromFile(f).toString(), date, "0.01 KB", format, favourite);
    }

    static void pullToRefresh(SwipeRefreshLayout s) throws Exception {
        // Setting the refreshing state does not call the listener, so the private mListener field
        // is read by reflection and onRefresh is called directly, as a swipe would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
    }

    static void tab(MainActivity home, int i) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(i).view.performClick();
        idle();
    }

    @Test
    public void allFilesSeedsTheDemoFilesOnceRefreshesAndShowsTheEmptyText() throws Exception {
        home();
        for (String name : new String[]{"Demo_Area.kml", "Demo_Distance.kml"}) {
            assertTrue(new File(dbValue(name, "filepath")).isFile());
            assertEquals("kml", dbValue(name, "filetype"));
            assertTrue(dbValue(name, "filedata").contains("<kml"));
        }
        // A second launch must not insert the demo files again, so the count stays at 2.
        MainActivity home = home();
        assertEquals(2, rowCount());
        RecyclerView rv = home.findViewById(R.id.rvAllFiles);
        addFile("Route.gpx", "gpx", false, OLD);
        // The refresh rereads the table, so the added row appears after the two demo files.
        pullToRefresh(home.findViewById(R.id.allFilesRefresh));
        assertEquals(List.of("Demo_Area.kml", "Demo_Distance.kml", "Route.gpx"), names(rv));
        db().deleteAllData();
        pullToRefresh(home.findViewById(R.id.allFilesRefresh));
        // tvNoFiles sits beside the list's parent, so it is found from the list's grandparent.
        TextView empty = ((View) rv.getParent().getParent()).findViewById(R.id.tvNoFiles);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        assertTrue(empty.getText().toString().startsWith("No files found."));
        assertEquals(0, rowCount());

        // The storage scan (the refresh below Android 11) shows the list again once it finds files.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File route = new File(downloads, "route.kml");
        route.createNewFile();
        AllFilesFragment all = allFiles(home);
        // The scan puts route.kml in the table as well as in the list. This is why one row remains
        // at the end.
        scan(all);
        assertEquals(List.of("route.kml"), names(rv));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, rv.getVisibility());
        // A scan that finds nothing after its fragment has gone leaves the rows as they were.
        route.delete();
        home.getSupportFragmentManager().beginTransaction().remove(all).commitNow();
        scan(all);
        // The one row is route.kml from the first scan, because deleteAllData had emptied the
        // table before it.
        assertEquals(1, rowCount());
    }

    /**
     * Returns the first AllFilesFragment attached to the home activity, or null once it has been
     * removed.
     */
    static AllFilesFragment allFiles(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof AllFilesFragment) return (AllFilesFragment) f;
        return null;
    }

    static void scan(AllFilesFragment all) throws Exception {
        // get() blocks until the background search ends; idle() then runs the result step
        // AsyncTask posts to the main looper.
        new AllFilesFragment.SearchingKmlTask(all).execute().get();
        idle();
    }

    @Test
    public void openingARowInEachListStampsItsDateAndPreviewsIt() {
        grantStorage();
        MainActivity home = home();
        // Today's date upper-cased, matching the month form in OLD; the check compares this date
        // prefix only, not the time.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date()).toUpperCase(Locale.ROOT);
        // Each pair is a tab index and the id of the list on that page.
        int[][] lists = {{1, R.id.rvAllFiles}, {0, R.id.rvRecentFiles}, {2, R.id.rvFavouriteFiles}};
        for (int[] l : lists) {
            // Both demo dates are reset to OLD on every pass, so a today stamp can only come from
            // the click made in that pass.
            db().updateFileDate(id("Demo_Area.kml"), OLD);
            db().updateFileDate(id("Demo_Distance.kml"), OLD);
            tab(home, l[0]);
            View row = row(home.findViewById(l[1]), 0);
            String name = ((TextView) row.findViewById(R.id.tvFileName)).getText().toString();
            // The format card is the click target that opens the preview.
            row.findViewById(R.id.cardFileFormat).performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(PreviewMapActivity.class.getName(), open.getComponent().getClassName());
            KmlBean bean = (KmlBean) open.getSerializableExtra("file_intent");
            assertEquals(name, bean.name);
            assertEquals(id(name), bean.getId());
            assertTrue(open.getBooleanExtra("is_from_db", false));
            assertTrue(dbValue(name, "filedate").startsWith(today));
        }
    }

    @Test
    public void browsePreviewsTheSixFormatsRefusesOthersAndAsksForPermission() throws Exception {
        MainActivity home = home();
        // Without permission, browsing shows a toast and opens this app's details screen in system
        // settings.
        home.findViewById(R.id.llBrowseFile).performClick();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lanlenor.kmlconverter", settings.getDataString());

        grantStorage();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // "b.KMZ" shows the extension check ignores case. Of the seven names, only the .txt file
        // is refused.
        for (String name : new String[]{"a.kml", "b.KMZ", "c.csv", "d.gpx", "e.geojson", "f.topojson", "g.txt"}) {
            File f = new File(dir, name);
            f.createNewFile();
            Intent open = pick(home, Uri.fromFile(f));
            if (name.endsWith("txt")) {
                assertNull(open);
                assertEquals("File format is not supported.", ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(PreviewMapActivity.class.getName(), open.getComponent().getClassName());
                assertEquals(f.getPath(), open.getStringExtra("file_path_intent"));
                assertEquals(Uri.fromFile(f).toString(), open.getStringExtra("file_uri_intent"));
            }
        }
        // A picker's content URI: the file is copied under its display name so the preview sees its format.
        Robolectric.setupContentProvider(Docs.class, "docs");
        // The content URI is served by Docs, registered under the authority "docs".
        Uri doc = Uri.parse("content://docs/42");
        // The registered stream supplies the bytes the app reads when it opens the URI, so the
        // copy's content can be compared below.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(doc, new ByteArrayInputStream("<gpx/>".getBytes()));
        Intent open = pick(home, doc);
        String path = open.getStringExtra("file_path_intent");
        // The copy takes the display name route.gpx that Docs.query reports, not the URI's last
        // segment 42.
        assertTrue(path.endsWith("/route.gpx"));
        assertEquals("<gpx/>", new String(java.nio.file.Files.readAllBytes(new File(path).toPath())));
    }

    /**
     * Clears earlier starts and clicks Browse. It then checks that an ACTION_GET_CONTENT picker
     * for any type was requested and clears again, so only what the result triggers remains. Next
     * it feeds back RESULT_OK with the URI and returns the activity started in response, or null
     * when none was.
     */
    static Intent pick(MainActivity home, Uri uri) {
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.llBrowseFile).performClick();
        ShadowActivity.IntentForResult get = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, get.intent.getAction());
        assertEquals("*/*", get.intent.getType());
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(get.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * A minimal provider. Every query, for any URI, answers one row whose display name is
     * route.gpx. Writes and deletes change nothing.
     */
    public static class Docs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"route.gpx"});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theOptionsDialogOfEachListShowsTheFileTogglesTheFavouriteSharesAndDeletes() throws Exception {
        MainActivity home = home();
        // Both rows are added as favourites, so the favourite list also holds gpx and csv files
        // and the icon map is needed for all three formats.
        addFile("Route.gpx", "gpx", true, OLD);
        addFile("Points.csv", "csv", true, OLD);
        Map<String, Integer> icons = Map.of("kml", R.drawable.ic_kml_format, "gpx", R.drawable.ic_gpx_format, "csv", R.drawable.ic_csv_format);
        // Each pass deletes the top row of its list, so the three passes remove three rows in
        // total.
        int[][] lists = {{0, R.id.rvRecentFiles}, {2, R.id.rvFavouriteFiles}, {1, R.id.rvAllFiles}};
        for (int[] l : lists) {
            tab(home, l[0]);
            RecyclerView rv = home.findViewById(l[1]);
            // In the favourite list, clearing the flag closes the dialog and drops the row.
            // Elsewhere the flag is toggled twice to restore it.
            boolean favList = l[1] == R.id.rvFavouriteFiles;
            Dialog d = options(rv, 0);
            String name = text(d, R.id.tvFileName);
            assertEquals(dbValue(name, "filedate"), text(d, R.id.tvDateTime));
            assertEquals(dbValue(name, "filesize"), text(d, R.id.tvFileSize));
            assertEquals(icons.get(dbValue(name, "filetype")).intValue(), resId(d, R.id.dialogIvFileFormat));
            // The favourite flag is stored as the text "1" or "0".
            boolean fav = "1".equals(dbValue(name, "filefavourite"));
            assertFavourite(d, fav);
            d.findViewById(R.id.llAddToFavourite).performClick();
            assertEquals(fav ? "0" : "1", dbValue(name, "filefavourite"));
            if (favList) {
                assertFalse(d.isShowing());
                assertFalse(names(rv).contains(name));
            } else {
                assertFavourite(d, !fav);
                d.findViewById(R.id.llAddToFavourite).performClick();
                assertEquals(fav ? "1" : "0", dbValue(name, "filefavourite"));
                assertFavourite(d, fav);
                d.dismiss();
            }
            d = options(rv, 0);
            name = text(d, R.id.tvFileName);
            d.findViewById(R.id.llShare).performClick();
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The stream URI uses the provider's "files" path plus the bare name, matching files
            // kept directly in filesDir as addFile keeps them.
            assertEquals("content://com.lanlenor.kmlconverter.provider/files/" + name, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            // The count before deleting, so the delete can be checked as removing exactly one row.
            int rows = rowCount();
            d = options(rv, 0);
            name = text(d, R.id.tvFileName);
            d.findViewById(R.id.llDelete).performClick();
            assertNull(dbValue(name, "id"));
            assertEquals(rows - 1, rowCount());
            // The row leaves the list at once, without a refresh.
            assertFalse(names(rv).contains(name));
        }
    }

    /**
     * Clicks the option icon on row i and returns the dialog Robolectric saw shown last.
     */
    static Dialog options(RecyclerView rv, int i) {
        row(rv, i).findViewById(R.id.ivFileOption).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void assertFavourite(Dialog d, boolean fav) {
        assertEquals(fav ? "Remove from favourite" : "Add to favourite", text(d, R.id.tvFavourite));
        assertEquals(fav ? R.drawable.ic_fav_added : R.drawable.ic_fav_light, resId(d, R.id.ivFavAddRemove));
    }

    static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    /**
     * Robolectric records the resource each drawable was created from, which identifies the icon
     * shown.
     */
    static int resId(Dialog d, int id) { return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId(); }

    @Test
    public void recentListsNewestFirstAndFavouriteOnlyTheFavourites() throws Exception {
        MainActivity home = home();
        // Dates 3, 2 and 1 January 2020 give the newest-first order expected below. Demo_Area's
        // month is written "Jan" in mixed case.
        addFile("Route.gpx", "gpx", false, "03 JAN 2020 00:00:00");
        db().updateFileDate(id("Demo_Area.kml"), "02 Jan 2020 00:00:00");
        db().updateFileDate(id("Demo_Distance.kml"), "01 JAN 2020 23:59:59");
        // The demo files are seeded as favourites and Route is added as not one, so un-marking
        // Demo_Distance leaves Demo_Area as the only favourite.
        db().updateFavoriteStatus(id("Demo_Distance.kml"), false);
        tab(home, 0);
        assertEquals(List.of("Route.gpx", "Demo_Area.kml", "Demo_Distance.kml"), names(home.findViewById(R.id.rvRecentFiles)));
        tab(home, 2);
        assertEquals(List.of("Demo_Area.kml"), names(home.findViewById(R.id.rvFavouriteFiles)));
    }

    @Test
    public void sizeTextUsesBinaryUnits() {
        AllFilesFragment all = null;
        for (Fragment f : home().getSupportFragmentManager().getFragments())
            if (f instanceof AllFilesFragment) all = (AllFilesFragment) f;
        long kb = 1024, mb = kb * kb, gb = mb * kb;
        // Below 1 MiB the size stays in KB with two decimals: 1536/1024 = 1.50 KB. mb - 1 =
        // 1048575 bytes is 1023.999 KB, which rounds to 1024.00 KB. Exactly 1 MiB switches to MB
        // and 1 GiB to GB. One KiB of GiB, 1 TiB, falls past every unit and gives an empty string.
        Object[][] cases = {{0L, "0.00 KB"}, {512L, "0.50 KB"}, {1536L, "1.50 KB"}, {mb - 1, "1024.00 KB"}, {mb, "1.00 MB"},
                {3 * mb, "3.00 MB"}, {gb, "1.00 GB"}, {gb * kb, ""}};
        for (Object[] c : cases) assertEquals(c[1], all.getStringSizeLengthFile((Long) c[0]));
    }
}
