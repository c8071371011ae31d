/*
 * Robolectric tests open PreviewMapActivity on sample files in six formats and check what its map
 * draws, how its controls respond, what rows DatabaseHelper stores, and how the convert sheet
 * hands a written file to ConvertedFileActivity. The helpers write sources under external storage
 * and start the activity with a path extra and a URI extra. They then pump the main looper in
 * settle until background work puts a layer on the map. drawn renders the last KmlLayer's
 * placemarks and the camera target as one string to compare with SAMPLE. The preferences file
 * carries the licence flag, map type and orientation from one open to the next, and setUp resets
 * the permission and FileProvider's static cache before each test.
 */
package com.lanlenor.kmlconverter.activity.previewmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.kml.KmlLayer;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.activity.convertedfile.ConvertedFileActivity;
import com.lanlenor.kmlconverter.activity.home.MainActivity;
import com.lanlenor.kmlconverter.activity.previewmap.adapter.FileTypeAdapter;
import com.lanlenor.kmlconverter.database.DatabaseHelper;
import com.lanlenor.kmlconverter.utils.Constant;
import com.lanlenor.kmlconverter.utils.ProgressDialog;
import com.lanlenor.kmltoall.XmlParse.ParseXML;
import com.lanlenor.kmltoall.model.NodeModel;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewMapActivityTest {
    static final List<String> FORMATS = List.of("kml", "csv", "kmz", "gpx", "geojson", "topojson");
    /** What every sample file draws: its Point, its Polygon, and the camera on the first coordinate. */
    static final String SAMPLE = "Point(12.25,77.25) Polygon(12.5,77.5 12.5,77.75 12.75,77.75 12.5,77.5) @12.25,77.25";
    /**
     * Kotlin companion object; its getters give the intent extra keys the activities share.
     */
    static final Constant.Companion C = Constant.Companion;
    final Application app = RuntimeEnvironment.getApplication();
    final File ext = Environment.getExternalStorageDirectory(), out = new File(ext, "KMLConverter");

    @Before
    public void setUp() throws Exception {
        // Granted before each test; one test later grants the location permissions too.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // FileProvider keeps the folders it found in a static; each test here has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is static, so get(null) reads it without an instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("BMACSH", Context.MODE_PRIVATE);
    }

    /**
     * The last test shows that without this flag nothing is converted and no shapes are drawn.
     */
    void licence() {
        prefs().edit().putBoolean("ISKEYSEC", true).commit();
    }

    static byte[] res(String ext) throws IOException {
        // Samples load from /geo/sample.<ext> on the test classpath; a missing resource gives a
        // null stream and fails here.
        try (InputStream in = PreviewMapActivityTest.class.getResourceAsStream("/geo/sample." + ext)) {
            return in.readAllBytes();
        }
    }

    /** dir/sample.ext; the KMZ holds sample.kml as doc.kml beside a file that is no KML. */
    static File source(File dir, String ext) throws IOException {
        File f = new File(dir, "sample." + ext);
        // Every format except KMZ is a byte-for-byte copy of its resource.
        if (!ext.equals("kmz")) return Files.write(f.toPath(), res(ext)).toFile();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry("doc.kml"));
            z.write(res("kml"));
            z.putNextEntry(new ZipEntry("files/note.txt"));
            z.write("<x/>".getBytes());
        }
        return f;
    }

    /** As the home screen opens a picked file: its path and its URI. */
    PreviewMapActivity open(String ext) throws Exception {
        // Each call rewrites sample.<ext> in the storage root, so repeated opens share one path
        // per format.
        return open(source(this.ext, ext));
    }

    PreviewMapActivity open(File f) throws Exception {
        return open(new Intent(app, PreviewMapActivity.class).putExtra(C.getFILE_PATH_I(), f.getPath())
                .putExtra(C.getFILE_URI_I(), Uri.fromFile(f).toString()));
    }

    static PreviewMapActivity open(Intent i) throws Exception {
        PreviewMapActivity a = Robolectric.buildActivity(PreviewMapActivity.class, i).setup().get();
        // Waits until the map holds at least one layer, or until settle's limit. A file that draws
        // nothing still returns, after the full wait.
        settle(() -> !map(a).getLayers().isEmpty());
        return a;
    }

    /** Runs the main looper (3 s at least) while the app's background tasks work, until done. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // The loop runs at least 60 rounds (3 s of looper time) and at most 400 (20 s), stopping
        // between these once done holds. The 5 ms real sleep lets background threads post their
        // results.
        for (int n = 0; n < 60 || n < 400 && !done.getAsBoolean(); n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    static GoogleMap map(PreviewMapActivity a) {
        // A one-element array lets the lambda hand the map out.
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragmentMap)).getMapAsync(x -> m[0] = x);
        // Idling runs the getMapAsync callback; if the map is not ready, m[0] stays null.
        shadowOf(Looper.getMainLooper()).idle();
        return m[0];
    }

    /** The geometries of the last layer put on the map, then where the camera is. */
    static String drawn(PreviewMapActivity a) {
        GoogleMap m = map(a);
        StringBuilder s = new StringBuilder();
        List<KmlLayer> layers = m.getLayers();
        // Only the last layer counts; with no layers, just the camera part is written.
        for (KmlLayer.Placemark p : layers.isEmpty() ? List.<KmlLayer.Placemark>of() : layers.get(layers.size() - 1).getPlacemarks()) {
            // types and coordinates are parallel lists. Each geometry becomes Type(lat,lng
            // lat,lng), for example Point(12.25,77.25).
            for (int i = 0; i < p.types.size(); i++) {
                s.append(p.types.get(i)).append('(');
                for (LatLng l : p.coordinates.get(i)) s.append(l.latitude).append(',').append(l.longitude).append(' ');
                // Removes the space after the last pair before the closing parenthesis.
                s.setLength(s.length() - 1);
                s.append(") ");
            }
        }
        LatLng t = m.getCameraPosition().target;
        // With the camera on the first coordinate, the string ends "@12.25,77.25".
        return s.append('@').append(t.latitude).append(',').append(t.longitude).toString();
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    static void lay(View v) {
        // Measuring and laying out at 480 by 800 px makes the RecyclerView bind its rows, so
        // getChildAt can find them.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** Convert, pick the target in the bottom sheet, Save; gives the formats the sheet offered. */
    static List<String> save(PreviewMapActivity a, String to) {
        a.findViewById(R.id.btnConvertFile).performClick();
        Dialog sheet = latest();
        RecyclerView rv = sheet.findViewById(R.id.fileTypeRCV);
        lay(rv);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) offered.add(((TextView) rv.getChildAt(i).findViewById(R.id.dialogFileNameTV)).getText().toString());
        // If the target is not offered, no row is tapped and Save uses the row the sheet already
        // has chosen.
        if (offered.contains(to)) rv.getChildAt(offered.indexOf(to)).performClick();
        // A second layout rebinds the rows after the selection change, before Save is tapped.
        lay(rv);
        sheet.findViewById(R.id.btnSaveFile).performClick();
        // Runs the work Save posts to the main thread: the result dialog or the launch of the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    /** Opens the ⋮ menu and taps the item; gives that item. */
    static MenuItem menu(PreviewMapActivity a, int id) {
        a.findViewById(R.id.ivMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup menu opens in its own window, so the newest window is searched for its
        // ListView.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) list.getAdapter().getItem(i);
            if (item.getItemId() == id) {
                // Tapping position i with a null view dispatches it as the item's click.
                list.performItemClick(null, i, 0);
                return item;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        // The loop condition stops at views that are not groups; the search is depth-first and
        // returns the first ListView found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    int rows(String name) {
        // Counts the rows stored for this file name; try-with-resources closes the cursor.
        try (Cursor c = new DatabaseHelper(app).getFileData(name)) {
            return c.getCount();
        }
    }

    String stored(String name) {
        try (Cursor c = new DatabaseHelper(app).getFileData(name)) {
            // Column 0 of the last row is the most recent content stored for the name; null means
            // nothing was stored.
            return c.moveToLast() ? c.getString(0) : null;
        }
    }

    @Test
    public void opensAFileFromAListRowFromBrowseAndFromAKmlView() throws Exception {
        licence();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.rvAllFiles);
        lay(list);
        // The first All files row is not one of the samples: it draws a single polygon.
        list.getChildAt(0).performClick();
        assertEquals("Polygon(47.37,8.54 47.37,8.55 47.378,8.55 47.378,8.54 47.37,8.54) @47.37,8.54",
                drawn(open(shadowOf(home).getNextStartedActivity())));

        // The GPX file sits in the app's private files dir and is handed back as a FileProvider
        // content URI, not a path, as a picker would return it.
        File gpx = source(app.getFilesDir(), "gpx");
        home.findViewById(R.id.llBrowseFile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Simulates the picker returning the chosen file to the home screen's request.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", gpx)));
        PreviewMapActivity picked = open(shadowOf(home).getNextStartedActivity());
        assertEquals(SAMPLE, drawn(picked));
        // One layer only: the picked file was drawn once.
        assertEquals(1, map(picked).getLayers().size());
        assertEquals(1, rows("sample.gpx"));
        // Stored once, with exactly the source text.
        assertEquals(new String(res("gpx")), stored("sample.gpx"));
        open("kmz");
        assertEquals(1, rows("sample.kmz"));
        // For a KMZ the stored text is the inner KML, not the zip bytes.
        assertEquals(new String(res("kml")), stored("sample.kmz"));
        // A provider's pipe reports no bytes available before it is read.
        for (String e : List.of("gpx", "kmz")) {
            byte[] b = Files.readAllBytes(source(ext, e).toPath());
            Uri pipe = Uri.parse("content://pipe/sample." + e);
            // A reader that sized its buffer from available() would read nothing here; the file
            // must still draw.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(pipe, () -> new ByteArrayInputStream(b) {
                @Override public int available() { return 0; }
            });
            assertEquals(e, SAMPLE, drawn(open(new Intent(app, PreviewMapActivity.class)
                    .putExtra(C.getFILE_PATH_I(), new File(ext, "sample." + e).getPath()).putExtra(C.getFILE_URI_I(), pipe.toString()))));
        }
        // A KMZ whose KML has a two-byte character across the 16 KiB read boundary; its entry is stored as is.
        String kml = new String(res("kml"));
        // at is the index of 'P', just after the 6 characters of "<name>".
        int at = kml.indexOf("<name>P") + 6;
        // Each ü is 2 bytes in UTF-8, so 9000 of them take 18000 bytes and cross 16384. If the
        // text before is ASCII, the optional "a" makes every ü start at an odd byte, so the even
        // boundary 16384 falls inside one. For example, at = 100 adds "a", and the ü starting at
        // byte 16383 is split.
        kml = kml.substring(0, at) + (at % 2 == 0 ? "a" : "") + "\u00fc".repeat(9000) + kml.substring(at);
        byte[] k = kml.getBytes(StandardCharsets.UTF_8);
        File wide = new File(ext, "wide.kmz");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(wide))) {
            ZipEntry e = new ZipEntry("doc.kml");
            // A STORED entry needs its size and CRC set before putNextEntry, and its bytes go into
            // the zip uncompressed.
            e.setMethod(ZipEntry.STORED);
            e.setSize(k.length);
            CRC32 crc = new CRC32();
            crc.update(k);
            e.setCrc(crc.getValue());
            z.putNextEntry(e);
            z.write(k);
        }
        open(wide);
        // An exact match shows the ü split across the boundary was decoded whole.
        assertEquals(kml, stored("wide.kmz"));
        // A name without an extension opens, and is stored.
        open(Files.write(new File(ext, "sample").toPath(), res("kml")).toFile());
        assertEquals(1, rows("sample"));

        // The manifest must route a KML view intent to PreviewMapActivity; the same intent is then
        // used to open it.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(source(ext, "kml")), "application/vnd.google-earth.kml+xml");
        assertEquals(PreviewMapActivity.class.getName(), view.resolveActivity(app.getPackageManager()).getClassName());
        assertEquals(SAMPLE, drawn(open(view)));
        assertEquals(1, rows("sample.kml"));
    }

    @Test
    public void aHorizontalViewStaysHorizontalOnTheNextOpen() throws Exception {
        // Choosing Horizontal is saved, so the next activity, on another file, starts at bearing
        // 90 while the camera still centres on the first coordinate.
        menu(open("kml"), R.id.viewOrientation);
        latest().findViewById(R.id.checkHorizontal).performClick();
        PreviewMapActivity next = open("gpx");
        assertEquals(90, map(next).getCameraPosition().bearing, 0);
        assertTrue(drawn(next).endsWith("@12.25,77.25"));
    }

    @Test
    public void everyFormatIsDrawnFromItsCoordinatesAndOnlyValidOnesAre() throws Exception {
        licence();
        // Every format's sample must give the same shapes and camera.
        for (String f : FORMATS) assertEquals(f, SAMPLE, drawn(open(f)));
        // An upper-case extension names the same format.
        for (String f : List.of("KML", "KMZ")) {
            File up = new File(ext, "UPPER." + f);
            // renameTo moves the lower-case sample to UPPER.<EXT>, so only the upper-case name
            // exists when it is opened.
            assertTrue(source(ext, f.toLowerCase()).renameTo(up));
            assertEquals(f, SAMPLE, drawn(open(up)));
        }
        // A last tuple of two fields fails the app's coordinate check: nothing is drawn.
        File bad = new File(ext, "bad.kml");
        // The file then draws nothing at all, the Point included, yet the camera still moves to
        // the first coordinate.
        Files.writeString(bad.toPath(), new String(res("kml")).replace("77.5,12.5,0\n</", "77.5,12.5\n</"));
        assertEquals("@12.25,77.25", drawn(open(bad)));
    }

    @Test
    public void mapControls() throws Exception {
        PreviewMapActivity a = open("kml");
        GoogleMap m = map(a);
        a.findViewById(R.id.btnMapZoomIn).performClick();
        // Each button steps the zoom by 1 from a start of 16: one zoom-in gives 17, and two
        // zoom-outs give 15.
        assertEquals(17, m.getCameraPosition().zoom, 0);
        a.findViewById(R.id.btnMapZoomOut).performClick();
        a.findViewById(R.id.btnMapZoomOut).performClick();
        assertEquals(15, m.getCameraPosition().zoom, 0);
        // The camera is moved away so the compass is seen bringing it back to the first
        // coordinate.
        m.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(1.5, 2.5)));
        a.findViewById(R.id.btnMapCompass).performClick();
        // settle(() -> true) still runs its 60-round minimum, giving the camera move 3 s of looper
        // time.
        settle(() -> true);
        assertTrue(drawn(a).endsWith("@12.25,77.25"));

        // Each row holds the option's container, its label and the map type it must set.
        int[][] options = {{R.id.llDefaultMap, R.id.tvDefaultMap, GoogleMap.MAP_TYPE_NORMAL}, {R.id.llSatelliteMap, R.id.tvSatelliteMap, GoogleMap.MAP_TYPE_SATELLITE},
                {R.id.llTerrainMap, R.id.tvTerrainMap, GoogleMap.MAP_TYPE_TERRAIN}, {R.id.llHybridMap, R.id.tvHybridMap, GoogleMap.MAP_TYPE_HYBRID}};
        // The preference strings the app stores for each option, in the same order as options.
        List<String> saved = List.of("normal", "satelite", "terrian", "hybrid");
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.btnMapType).performClick();
            Dialog d = latest();
            d.findViewById(options[i][0]).performClick();
            // Picking an option closes the dialog at once.
            assertFalse(d.isShowing());
            assertEquals(options[i][2], m.getMapType());
            assertEquals(saved.get(i), prefs().getString("prefs_map_type", ""));
            // Reopened to check the highlight: the chosen label is primary-coloured and the other
            // three are black.
            a.findViewById(R.id.btnMapType).performClick();
            for (int[] o : options)
                assertEquals(a.getColor(o == options[i] ? R.color.colorPrimary : R.color.black), latest().<TextView>findViewById(o[1]).getCurrentTextColor());
            latest().findViewById(R.id.matTypeBtnClose).performClick();
            assertFalse(latest().isShowing());
        }
        a.findViewById(R.id.btnMapType).performClick();
        latest().findViewById(R.id.btnOpenTopoMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, m.getMapType());
        a.findViewById(R.id.btnMapType).performClick();
        latest().findViewById(R.id.tvOpenStreetMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, m.getMapType());
        assertTrue(m.isTrafficEnabled());

        menu(a, R.id.viewOrientation);
        latest().findViewById(R.id.checkHorizontal).performClick();
        assertFalse(latest().isShowing());
        // Horizontal turns the camera to bearing 90; reopening the dialog shows Horizontal checked
        // and Auto unchecked.
        assertEquals(90, m.getCameraPosition().bearing, 0);
        menu(a, R.id.viewOrientation);
        assertTrue(latest().<CheckBox>findViewById(R.id.checkHorizontal).isChecked());
        assertFalse(latest().<CheckBox>findViewById(R.id.checkAuto).isChecked());
        latest().findViewById(R.id.checkAuto).performClick();
        // Auto returns the bearing to 0 and stores "auto".
        assertEquals(0, m.getCameraPosition().bearing, 0);
        assertEquals("auto", prefs().getString("prefs_orientation", ""));

        // The open-URL dialog closes on both OK and Cancel.
        for (int button : new int[] {R.id.btnOk, R.id.btnCancel}) {
            menu(a, R.id.openUrl);
            latest().findViewById(button).performClick();
            assertFalse(latest().isShowing());
        }

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        menu(a, R.id.followGpsPosition);
        // Without the permission, the first tap only requests fine and coarse location, and
        // my-location stays off.
        assertArrayEquals(location, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertFalse(m.isMyLocationEnabled());
        shadowOf(app).grantPermissions(location);
        // Once granted, the item toggles: the next tap checks it and turns my-location on, and the
        // tap after that turns both off.
        assertTrue(menu(a, R.id.followGpsPosition).isChecked());
        assertTrue(m.isMyLocationEnabled());
        assertFalse(menu(a, R.id.followGpsPosition).isChecked());
        assertFalse(m.isMyLocationEnabled());

        // A fresh open restores hybrid, the last type saved by the dialog loop.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(open("kml")).getMapType());
    }

    @Test
    public void convertsEverySourceToEveryOtherFormat() throws Exception {
        licence();
        // Six sources times five targets gives 30 conversions, each on a freshly opened activity.
        for (String from : FORMATS) {
            for (String to : FORMATS) {
                if (to.equals(from)) continue;
                PreviewMapActivity a = open(from);
                List<String> others = new ArrayList<>(FORMATS);
                others.remove(from);
                // The sheet offers the other five formats in FORMATS order.
                assertEquals(others, save(a, to));
                File f = new File(out, "sample_Kml_1." + to);
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(ConvertedFileActivity.class.getName(), next.getComponent().getClassName());
                // The extras carry the source type, the target type and the written file's path.
                assertEquals(List.of(from, to, f.getPath()), Arrays.asList(next.getStringExtra(C.getFILE_TYPE()),
                        next.getStringExtra(C.getCONVERT_TYPE()), next.getStringExtra(C.getFILE_PATH_I())));
                // After handing off, the preview finishes and no progress dialog is left showing.
                assertTrue(a.isFinishing());
                assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(s -> s instanceof ProgressDialog && s.isShowing()));
                String text;
                if (to.equals("kmz")) {
                    try (ZipFile z = new ZipFile(f)) {
                        // A KMZ output holds a single entry, the output name with .kml.
                        assertEquals(List.of("sample_Kml_1.kml"), Collections.list(z.entries()).stream().map(ZipEntry::getName).toList());
                        text = new String(z.getInputStream(z.getEntry("sample_Kml_1.kml")).readAllBytes());
                    }
                } else {
                    text = Files.readString(f.toPath());
                    // Non-KMZ outputs are stored in the database with exactly the written text.
                    assertEquals(text, stored(f.getName()));
                }
                // TopoJSON holds its positions quantized on its transform: they are read back to compare.
                String flat = (to.equals("topojson") ? String.join(" ", ParseXML.Companion.TopojsonNodeList(text, to).stream().map(NodeModel::getNodeValue).toList())
                        : text).replaceAll("\\s", "");
                // GPX keeps lat/lon attributes, while the others keep lon,lat,alt tuples; for
                // example, the Point (12.25,77.25) must appear as 77.25,12.25,0.
                for (String c : to.equals("gpx") ? List.of("lat=\"12.25\"lon=\"77.25\"", "lat=\"12.75\"lon=\"77.75\"") : List.of("77.25,12.25,0", "77.75,12.75,0"))
                    assertTrue(from + " to " + to + ":\n" + text, flat.contains(c));
            }
        }

        // The sheet's listener hears whether the tapped row is chosen now: the first row starts chosen.
        open("kml").findViewById(R.id.btnConvertFile).performClick();
        RecyclerView rv = latest().findViewById(R.id.fileTypeRCV);
        lay(rv);
        List<Boolean> heard = new ArrayList<>();
        ((FileTypeAdapter) rv.getAdapter()).setListener((t, p) -> heard.add(t.isSelected()));
        rv.getChildAt(0).performClick();
        lay(rv);
        rv.getChildAt(0).performClick();
        // The first tap on the already chosen first row reports false, and the second reports
        // true: a tap toggles the row.
        assertEquals(List.of(false, true), heard);
    }

    @Test
    public void anOutputFolderThatCannotBeWrittenOffersTheSupportEmail() throws Exception {
        licence();
        PreviewMapActivity a = open("kml");
        // A plain empty file at the output folder's path stops the folder from being made, so
        // saving fails.
        Files.write(out.toPath(), new byte[0]);
        save(a, "gpx");
        Dialog d = latest();
        // The error message names the source format, here kml.
        assertEquals("We could not convert this kml file. Send it to support?", d.<TextView>findViewById(R.id.fileErrorTv).getText().toString());
        d.findViewById(R.id.filerrorBtnYes).performClick();
        assertFalse(d.isShowing());
        // The started intent is a chooser that wraps the mail in EXTRA_INTENT. Its mailto:
        // selector limits it to mail apps, and the source file is attached as a FileProvider URI.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getSelector().getData());
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", new File(ext, "sample.kml")), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        PreviewMapActivity b = open("kml");
        // A KMZ target also fails into the error dialog, and the progress dialog is dismissed.
        save(b, "kmz");
        assertTrue(latest().findViewById(R.id.fileErrorTv).isShown());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(s -> s instanceof ProgressDialog && s.isShowing()));
    }

    @Test
    public void withoutTheLicenceNothingIsConvertedNorDrawnFromParsedNodes() throws Exception {
        PreviewMapActivity a = open("gpx");
        // Without the flag, only the camera is set and no shapes are drawn.
        assertEquals("@12.25,77.25", drawn(a));
        save(a, "kml");
        // Save starts nothing, the activity stays open, no output file is written, and nothing
        // sets the flag.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertFalse(out.exists() && out.list().length > 0);
        assertFalse(prefs().getBoolean("ISKEYSEC", false));
    }
}
