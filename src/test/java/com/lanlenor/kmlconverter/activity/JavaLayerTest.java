/*
 * Drives the Java screens end to end under Robolectric, using real files on the emulated external
 * storage. The tests cover opening a KML through ReadKmlActivity into MainActivity's map and
 * format spinner, and saving into the KMLConverter folder to reach CompleteActivity. They also
 * cover the import screen's two tabs, its back-twice exit, and FileListActivity. Other tests call
 * the list adapter's converters directly and check tuples, TopoJSON quantization, CSV columns and
 * KMZ icon packing against a loopback HTTP server. setUp runs AsyncTasks inline and clears two
 * static references, and private helpers build screens, idle the looper and read or write files.
 */
package com.lanlenor.kmlconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.maps.android.data.kml.KmlLayer;
import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.adapter.KmlListAdpater;
import com.lanlenor.libs.Utils.PrefHandler;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The Java layer: ReadKmlActivity -> MainActivity (Java) -> CompleteActivity -> ImportKMLActivity, and FileListActivity. */
@RunWith(RobolectricTestRunner.class)
public class JavaLayerTest {
    // The first placemark's tuples have no altitude, so its second field runs into the next tuple.
    static final String KML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
            + "<Placemark><name>Route</name><LineString><coordinates>77.5946,12.9716 77.6012,12.9801</coordinates></LineString></Placemark>"
            + "<Placemark><name>Stop</name><Point><coordinates>77.61,12.99,0</coordinates></Point></Placemark></Document></kml>";
    /**
     * Set afresh by setUp for each test.
     */
    Application app;
    /**
     * ext is the storage root where KML files are planted, and out is the folder the converters
     * write into.
     */
    File ext, out;

    @Before
    public void setUp() {
        // AsyncTasks run inside execute(), so the scans and ParseXML's parse finish before it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        ext = Environment.getExternalStorageDirectory();
        out = new File(ext, "KMLConverter");
        // Without this, the static references would carry the previous test's KmlToAll and
        // MainActivity into this one.
        ImportKMLActivity.kmlToAll = null;
        MainActivity.mainActivity = null;
    }

    @Test
    public void openingAKmlFileShowsItOnTheMapWithTheTypeDialogAndTheFormats() throws Exception {
        // The two-placemark sample at the storage root, opened as another app would open it.
        File kml = write(ext, "Trip.kml", KML);
        MainActivity main = openWithApp(kml);
        GoogleMap map = MainActivity.getMap(main);
        // The first layer is the file's KmlLayer, and its first placemark is Route.
        KmlLayer layer = map.getLayers().get(0);
        assertTrue(layer.isLayerOnMap());
        assertEquals("Route", layer.getPlacemarks().get(0).name);
        // The camera moves after a delay, so two seconds of looper time pass before it is read.
        idleFor(2000);
        CameraPosition camera = map.getCameraPosition();
        // The target is the first tuple, 77.5946,12.9716: in KML order longitude comes first and
        // latitude second.
        assertEquals(12.9716, camera.target.latitude, 1e-9);
        assertEquals(77.5946, camera.target.longitude, 1e-9);
        assertEquals(16f, camera.zoom, 0);
        assertTrue(main.findViewById(R.id.spnType).isShown());
        // Spinner rows are TextViews themselves, hence id 0, and the format order here fixes the
        // indexes used by later tests.
        assertEquals(Arrays.asList("CSV", "KMZ", "GPX", "GeoJson", "TopoJson"), texts(main.findViewById(R.id.spnType), 0));

        // Each pick opens the map-type dialog and clicks one option inside it.
        pickMapType(main, R.id.llSatellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        pickMapType(main, R.id.llHybrid);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        // The next opening shows the type picked last.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, MainActivity.getMap(openWithApp(kml)).getMapType());
    }

    @Test
    public void theCameraGoesToTheFirstTupleOfAFileWrittenOneTuplePerLine() throws Exception {
        // The route is rewritten one tuple per line with leading and trailing newlines.
        // 8.2275,46.8182 must still be read as the first tuple.
        MainActivity main = openWithApp(write(ext, "Lines.kml", KML.replace("77.5946,12.9716 77.6012,12.9801", "\n8.2275,46.8182\n8.2301,46.8199\n")));
        idleFor(2000);
        CameraPosition camera = MainActivity.getMap(main).getCameraPosition();
        assertEquals(46.8182, camera.target.latitude, 1e-9);
        assertEquals(8.2275, camera.target.longitude, 1e-9);
    }

    @Test
    public void saveConvertsIntoTheOutputFolderAndOpensTheCompleteScreen() throws Exception {
        MainActivity main = openWithApp(write(ext, "Trip.kml", KML));
        // Both the licence flag and storage permission are set before the click, so save converts
        // at once.
        licence();
        grantStorage();
        main.findViewById(R.id.btnSave).performClick();
        // The spinner starts on its first entry, CSV, and the written path arrives in the filePath
        // extra.
        Intent done = completeStartedBy(main, "CSV");
        File csv = new File(out, "Trip.csv");
        assertEquals(csv.getPath(), done.getStringExtra("filePath"));
        // The first tuple's text reaches the CSV unchanged.
        assertTrue(read(csv).contains("77.5946,12.9716"));

        // KMZ is the KML written by CreateFormat, packed alone.
        main.<Spinner>findViewById(R.id.spnType).setSelection(1);
        // Index 1 is KMZ in the spinner order checked above.
        main.findViewById(R.id.btnSave).performClick();
        File kmz = new File(completeStartedBy(main, "KMZ").getStringExtra("filePath"));
        assertEquals(new File(out, "Trip.kmz"), kmz);
        try (ZipFile zip = new ZipFile(kmz)) {
            // Only the archive's first entry is checked by name, and it is named after the source
            // file.
            assertEquals("Trip.kml", zip.entries().nextElement().getName());
            assertTrue(new String(zip.getInputStream(zip.getEntry("Trip.kml")).readAllBytes()).contains("77.5946,12.9716"));
        }
    }

    @Test
    public void saveAsksForStorageUnderTheCodeItHandlesAndWithoutLicenceShowsTheAlert() throws Exception {
        MainActivity main = openWithApp(write(ext, "Trip.kml", KML));
        // Without storage permission, save asks for it under request code 1.
        main.findViewById(R.id.btnSave).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        grantStorage();
        // The result is delivered by hand, now with the permission granted, and this resumes the
        // save.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // No licence flag was set, so the conversion gives blank text: the failure alert shows on
        // this activity and no CSV exists.
        assertAlert(main);
        assertFalse(new File(out, "Trip.csv").exists());

        // Opened as the import list opens a file, with no KmlToAll made yet: the grant starts nothing.
        Intent fromList = new Intent(app, MainActivity.class).putExtra("fromDrive", "0").putExtra("filePath", new File(ext, "Trip.kml").getPath());
        // filePath together with fromDrive "0" is the extra pair used for a local file.
        MainActivity listed = Robolectric.buildActivity(MainActivity.class, fromList).setup().get();
        // Cleared after the screen is built, so that when the grant arrives no KmlToAll exists.
        ImportKMLActivity.kmlToAll = null;
        listed.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertFalse(new File(out, "Trip.csv").exists());
    }

    @Test
    public void completeScreenShowsTheFormatSharesMailsSupportAndGoesHome() throws Exception {
        // A four-byte file, "a,b\n", placed straight into the output folder without any
        // conversion.
        File csv = write(out, "Trip.csv", "a,b\n");
        Intent intent = new Intent(app, CompleteActivity.class).putExtra("type", "CSV").putExtra("filePath", csv.getPath());
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
        assertEquals("CSV", text(complete, R.id.tvFormat));
        // The details line embeds the type extra.
        assertEquals("Your KML file converted to CSV format", text(complete, R.id.tvDetails));

        complete.findViewById(R.id.btnShare).performClick();
        // Share goes through a chooser, and chosen unwraps the intent inside it.
        Intent send = chosen(complete);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        ProviderInfo provider = new ProviderInfo();
        provider.authority = app.getPackageName() + ".provider";
        provider.grantUriPermissions = true;
        // Registers a FileProvider under packageName.provider, the authority of the shared uri, so
        // that the uri can be queried back.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        // The shared uri reports the file's display name and a size of 4 bytes, which shows it
        // points at the written CSV.
        try (Cursor shared = app.getContentResolver().query(send.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("Trip.csv", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Support mails through ACTION_SENDTO to a mailto uri whose address is the email_address
        // string.
        complete.findViewById(R.id.tvSupport).performClick();
        Intent mail = chosen(complete);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(app.getString(R.string.email_address), mail.getData().getSchemeSpecificPart());

        // Back does not finish this screen. Only the home text leaves it, starting the import
        // screen and finishing.
        complete.onBackPressed();
        assertFalse(complete.isFinishing());
        complete.findViewById(R.id.tvHome).performClick();
        assertEquals(ImportKMLActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        assertTrue(complete.isFinishing());
    }

    @Test
    public void importListsKmlAndSavedFilesKeepsThemAndOpensTheTappedOne() throws Exception {
        // The timestamps make a.kml newer than b.kml, so it lists first. c.KML, with its
        // upper-case extension, is expected not to list.
        write(ext, "a.kml", KML).setLastModified(1_700_000_000_000L);
        // b.kml sits two folders deep, so the scan has to descend into subfolders.
        write(new File(ext, "maps/deep"), "b.kml", KML).setLastModified(1_600_000_000_000L);
        write(ext, "c.KML", KML);
        // Files in the output folder appear only on the second tab.
        File gpx = write(out, "a.gpx", "<gpx/>");
        grantStorage();
        ImportKMLActivity imp = startImport();
        ListView list = imp.findViewById(R.id.listview_importKML);
        assertEquals(Arrays.asList("a.kml", "b.kml"), texts(list, R.id.txtKmlList));
        // Row 1 opens MainActivity with the nested file's full path.
        assertOpens(imp, list, 1, new File(ext, "maps/deep/b.kml"));
        toggle(imp, 1);
        assertEquals(Arrays.asList("a.gpx"), texts(list, R.id.txtKmlList));
        assertOpens(imp, list, 0, gpx);
        // The ad-config host does not answer; its error reaches the main thread without harm.
        for (long end = System.currentTimeMillis() + 5500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // The loop idles for about 5.5 seconds of wall time, because the failing request
            // completes off the looper's clock.
            idle();
        }

        // The next start shows the kept lists before any scan result replaces them.
        write(ext, "d.kml", KML);
        // Both files are added after the first start, and the assertions expect the kept lists
        // without them.
        write(out, "b.csv", "a,b\n");
        imp = startImport();
        list = imp.findViewById(R.id.listview_importKML);
        assertEquals(Arrays.asList("a.kml", "b.kml"), texts(list, R.id.txtKmlList));
        toggle(imp, 1);
        assertEquals(Arrays.asList("a.gpx"), texts(list, R.id.txtKmlList));

        // The first back shows the exit toast. After the two-second window passes, back only warns
        // again, and a third press within the new window finishes.
        imp.onBackPressed();
        assertEquals(app.getString(R.string.click_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        idleFor(2000);
        imp.onBackPressed();
        assertFalse(imp.isFinishing());
        imp.onBackPressed();
        assertTrue(imp.isFinishing());
    }

    @Test
    public void importTabToggledWhileAScanIsPendingListsEachFileOnce() throws Exception {
        write(ext, "a.kml", KML);
        grantStorage();
        // Scans wait until the test runs them, in order, as the serial executor would.
        List<Runnable> scans = new ArrayList<>();
        // Scans are queued instead of run, so three wait: the start, tab 1 and tab 0.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ImportKMLActivity imp = startImport();
        toggle(imp, 1);
        toggle(imp, 0);
        assertEquals(3, scans.size());
        // Running all three in order must still leave a.kml in the first tab only once.
        scans.forEach(Runnable::run);
        idle();
        assertEquals(Arrays.asList("a.kml"), texts(imp.findViewById(R.id.listview_importKML), R.id.txtKmlList));
    }

    @Test
    public void importAsksForStorageUnderTheCodeItHandlesAndStoresTheAdIdsLoadAdsReads() throws Exception {
        write(ext, "a.kml", KML);
        // Without storage permission the screen asks first and sets no adapter.
        ImportKMLActivity imp = startImport();
        ListView list = imp.findViewById(R.id.listview_importKML);
        assertNull(list.getAdapter());
        ShadowActivity.PermissionsRequest asked = shadowOf(imp).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        // A denial opens the app's details page in settings.
        imp.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(imp).getNextStartedActivity().getAction());
        grantStorage();
        // A grant under the same code starts the scan and fills the list.
        imp.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(Arrays.asList("a.kml"), texts(list, R.id.txtKmlList));

        // Each admob entry's single key names an ad slot, and its value is stored as that slot's
        // id.
        imp.completeTask("{\"admob\":[{\"banner\":\"b1\"},{\"interstitial\":\"i1\"},{\"native\":\"n1\"},{\"video\":\"v1\"}]}", 0);
        // An empty admob array leaves the ids stored by the call above unchanged.
        imp.completeTask("{\"admob\":[]}", 0);
        PrefHandler ads = new PrefHandler(app);
        assertEquals(Arrays.asList("b1", "i1", "n1", "v1"), Arrays.asList(ads.getAdmobBanner(), ads.getAdmobInterstial(), ads.getAdmobNative(), ads.getAdmobVideo()));
    }

    @Test
    public void saveOnAFileTappedInTheImportListAnswersThroughTheImportScreen() throws Exception {
        write(ext, "a.kml", KML);
        grantStorage();
        ImportKMLActivity imp = startImport();
        ListView list = imp.findViewById(R.id.listview_importKML);
        // A click on row 0 with no row view is enough for the item listener to start MainActivity.
        list.performItemClick(null, 0, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(imp).getNextStartedActivity()).setup().get();
        idle();
        main.findViewById(R.id.btnSave).performClick();
        // Without the licence flag, save shows the failure alert on MainActivity.
        assertAlert(main);

        licence();
        main.findViewById(R.id.btnSave).performClick();
        // With the licence set, CompleteActivity is started from the import screen rather than
        // from MainActivity, and the progress dialog is closed.
        Intent done = completeStartedBy(imp, "CSV");
        assertEquals(new File(out, "a.csv").getPath(), done.getStringExtra("filePath"));
        assertFalse(MainActivity.progressDialog.isShowing());
    }

    @Test
    public void fileListShowsKmlRowsOrItsToastAndTheBackImageFinishesIt() throws Exception {
        // With no KML anywhere on storage the screen shows the toast asserted below and sets no
        // adapter.
        FileListActivity empty = Robolectric.buildActivity(FileListActivity.class).setup().get();
        assertEquals("No CSV file found on your device!", ShadowToast.getTextOfLatestToast());
        assertNull(empty.<ListView>findViewById(R.id.listview_importCsv).getAdapter());

        File kml = write(new File(ext, "maps"), "Trip.kml", KML);
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ListView list = files.findViewById(R.id.listview_importCsv);
        assertEquals(Arrays.asList("Trip.kml"), texts(list, R.id.txtKmlList));
        // The date column shows lastModified as dd MMM yyyy HH:mm:ss in the default locale and
        // time zone.
        assertEquals(Arrays.asList(new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date(kml.lastModified()))), texts(list, R.id.tvDate));
        // The toolbar image acts as back and finishes the screen.
        files.findViewById(R.id.toolbar_img).performClick();
        assertTrue(files.isFinishing());

        // Closed while its scan runs: the dialog goes with the screen and the scan ends without a result.
        List<Runnable> scans = new ArrayList<>();
        // Scans are queued again so that the screen can be destroyed before its scan runs.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<FileListActivity> closed = Robolectric.buildActivity(FileListActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the screen must dismiss the loading dialog, and the late scan result must not
        // set an adapter.
        closed.pause().stop().destroy();
        assertFalse(loading.isShowing());
        scans.forEach(Runnable::run);
        idle();
        assertNull(closed.get().<ListView>findViewById(R.id.listview_importCsv).getAdapter());
    }

    @Test
    public void listConversionsKeepTuplesPolygonRingsPointsSpanAndCsvColumns() throws Exception {
        // Tuples one a line, points on both sides of the meridian and the equator, a polygon.
        File kml = write(ext, "Grid.kml", "<kml><Document>\n"
                + "<Placemark><name>Route</name><LineString><coordinates>\n-1,-1\n1,1\n</coordinates></LineString></Placemark>\n"
                + "<Placemark><name>P1</name><Point><coordinates>-0.5,-0.5</coordinates></Point></Placemark>\n"
                + "<Placemark><name>P2</name><Point><coordinates>0.5,0.5</coordinates></Point></Placemark>\n"
                + "<Placemark><name>P3</name><Point><coordinates>1,1</coordinates></Point></Placemark>\n"
                + "<Placemark><name>Area</name><Polygon><outerBoundaryIs><LinearRing><coordinates>-1,-1 1,-1 1,1 -1,-1</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>\n"
                + "</Document></kml>\n");
        // An adapter with an empty row list is enough to call the converters, each of which writes
        // to the output folder under the source's base name.
        KmlListAdpater adapter = new KmlListAdpater(app, new ArrayList<>());
        adapter.convertToGPX(kml.getPath());
        // The one-per-line route becomes two trkpt elements in one trkseg, with values printed as
        // doubles such as -1.0.
        assertTrue(read(new File(out, "Grid.gpx")).contains("<trkpt lat=\"-1.0\" lon=\"-1.0\"></trkpt>\n<trkpt lat=\"1.0\" lon=\"1.0\"></trkpt>\n</trkseg>"));

        KmlListAdpater.runGeoJsonConversion(adapter, kml.getPath());
        JSONArray features = new JSONObject(read(new File(out, "Grid.geojson"))).getJSONArray("features");
        // Feature 0 is the route and feature 4 is the polygon, whose ring keeps all four tuples
        // inside one more array level.
        assertEquals("[[-1,-1],[1,1]]", features.getJSONObject(0).getJSONObject("geometry").getJSONArray("coordinates").toString());
        assertEquals("[[[-1,-1],[1,-1],[1,1],[-1,-1]]]", features.getJSONObject(4).getJSONObject("geometry").getJSONArray("coordinates").toString());

        // The box spans 2 degrees each way, mapped onto 9999 steps; points after the first are deltas.
        KmlListAdpater.runTopoJsonConversion(adapter, kml.getPath());
        JSONObject topo = new JSONObject(read(new File(out, "Grid.topojson")));
        // The scale per axis is (max minus min) over 9999, here (1 minus -1) / 9999.
        assertEquals(2 / 9999.0, topo.getJSONObject("transform").getJSONArray("scale").getDouble(0), 1e-12);
        assertEquals(2 / 9999.0, topo.getJSONObject("transform").getJSONArray("scale").getDouble(1), 1e-12);
        // The route's arc starts at quantized 0,0, and its delta to 1,1 is 9999,9999; replace
        // strips the .0 from the doubles.
        assertEquals("[[0,0],[9999,9999]]", topo.getJSONArray("arcs").getJSONArray(0).toString().replace(".0", ""));
        JSONArray geometries = topo.getJSONObject("objects").getJSONObject("collection").getJSONArray("geometries");
        List<String> points = new ArrayList<>();
        // Geometries 1 to 3 are the points, each stored as a delta from the previous one. P1 is
        // round(0.25×9999)=2500, P2 is round(0.75×9999)=7499 minus 2500, which is 4999, and P3 is
        // 9999 minus 7499, which is 2500.
        for (int i = 1; i <= 3; i++) {
            points.add(geometries.getJSONObject(i).getJSONArray("arcs").toString().replace(".0", ""));
        }
        assertEquals(Arrays.asList("[2500,2500]", "[4999,4999]", "[2500,2500]"), points);

        // A value that ends its placemark but not the header is still followed by a comma.
        File tagged = write(ext, "Tagged.kml", "<kml><Document>"
                + "<Placemark><name>A</name><description>d</description><styleUrl>#s</styleUrl></Placemark>"
                + "<Placemark><name>B</name><styleUrl>#t</styleUrl><description>e</description></Placemark>"
                + "<Placemark><name>C</name></Placemark></Document></kml>");
        // The header is name, description, styleUrl. B's tags in another order still fill the
        // matching columns, and C's missing values leave empty fields with their commas.
        KmlListAdpater.runCsvConversion(adapter, tagged.getPath());
        assertEquals("name,description,styleUrl\nA,d,#s\nB,e,#t\nC,,", read(new File(out, "Tagged.csv")));
    }

    @Test
    public void kmzPointsEachIconAtItsOwnDownloadOnceAllHaveEnded() throws Exception {
        // A local server answers the first key of the adapter's link map last and has no /gone.png.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Port 0 let the ServerSocket take any free loopback port.
            String base = "http://127.0.0.1:" + server.getLocalPort() + "/";
            List<String> links = Arrays.asList(base + "a.png", base + "b.png", base + "gone.png");
            Map<String, String> keys = new HashMap<>();
            links.forEach(link -> keys.put(link, ""));
            // The first key of a HashMap holding the same three links. answer delays this one, so
            // the downloads finish out of order.
            String first = keys.keySet().iterator().next();
            // Each connection gets its own thread, so the delayed answer does not hold back the
            // others, and closing the server ends the accept loop.
            Thread serving = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket client = server.accept();
                        new Thread(() -> answer(client, base, first)).start();
                    } catch (Exception closed) {
                        return;
                    }
                }
            });
            serving.start();
            StringBuilder kml = new StringBuilder("<kml><Document>");
            // Each link becomes the Icon href of its own Style.
            for (String link : links) {
                kml.append("<Style><IconStyle><Icon><href>").append(link).append("</href></Icon></IconStyle></Style>");
            }
            File file = write(ext, "Icons.kml", kml.append("</Document></kml>").toString());
            KmlListAdpater.runKmzConversion(new KmlListAdpater(app, new ArrayList<>()), file.getPath());
            File kmz = new File(out, "Icons.kmz"), work = new File(out, "Icons");
            // The loop waits up to ten seconds of wall time for the KMZ, idling the looper so that
            // download callbacks run.
            for (long end = System.currentTimeMillis() + 10000; !kmz.exists() && System.currentTimeMillis() < end; Thread.sleep(50)) {
                idle();
            }
            assertTrue(kmz.exists());
            // The working folder named after the file must be gone once packing has ended.
            assertFalse(work.exists());
            try (ZipFile zip = new ZipFile(kmz)) {
                // The hrefs are read in document order. Each served icon points at an entry whose
                // bytes are its own URL, and gone.png keeps its web link.
                Matcher hrefs = Pattern.compile("<href>(.*?)</href>").matcher(new String(zip.getInputStream(zip.getEntry("Icons.kml")).readAllBytes()));
                for (String link : Arrays.asList(base + "a.png", base + "b.png")) {
                    assertTrue(hrefs.find());
                    assertEquals(link, new String(zip.getInputStream(zip.getEntry(hrefs.group(1))).readAllBytes()));
                }
                assertTrue(hrefs.find());
                assertEquals(base + "gone.png", hrefs.group(1));
            }
        }
    }

    /** Answers with the request's own URL as body, the first key after a wait, gone.png with 404. */
    private static void answer(Socket client, String base, String first) {
        // try-with-resources closes the connection after the answer.
        try (Socket c = client) {
            BufferedReader request = new BufferedReader(new InputStreamReader(c.getInputStream()));
            // The request line is method, path, version, and the second field is the path.
            String path = request.readLine().split(" ")[1];
            for (String header = request.readLine(); header != null && !header.isEmpty(); header = request.readLine()) {
                // the request's headers are read before the answer
            }
            // Rebuilds the full link from the path, for example /a.png to base + a.png, so it can
            // be compared with the delayed key.
            String url = base + path.substring(1);
            if (url.equals(first)) {
                Thread.sleep(800);
            }
            byte[] body = url.getBytes(StandardCharsets.UTF_8);
            // The 404 sends no body. Every other answer sends the URL bytes with their exact
            // Content-Length, and all close the connection.
            String head = path.equals("/gone.png") ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n" : "HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\n";
            c.getOutputStream().write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            if (!path.equals("/gone.png")) {
                c.getOutputStream().write(body);
            }
            c.getOutputStream().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the file as another app would: ACTION_VIEW on its file URI, resolved from the manifest. */
    private MainActivity openWithApp(File kml) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(kml));
        // The manifest must route a plain file ACTION_VIEW to ReadKmlActivity.
        assertEquals(ReadKmlActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ReadKmlActivity read = Robolectric.buildActivity(ReadKmlActivity.class, view).create().get();
        // ReadKmlActivity finishes during create, after forwarding the path in filePath to
        // MainActivity.
        assertTrue(read.isFinishing());
        Intent next = shadowOf(read).getNextStartedActivity();
        assertEquals(kml.getPath(), next.getStringExtra("filePath"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Drains everything already queued on the main looper.
        idle();
        return main;
    }

    private ImportKMLActivity startImport() {
        ImportKMLActivity imp = Robolectric.buildActivity(ImportKMLActivity.class).setup().get();
        idle();
        return imp;
    }

    private void pickMapType(MainActivity main, int option) {
        main.findViewById(R.id.tvMapType).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    private void toggle(ImportKMLActivity imp, int position) {
        ((ViewGroup) imp.findViewById(R.id.switchImportKml)).getChildAt(position).performClick();
        idle();
    }

    private void assertOpens(Activity from, ListView list, int row, File file) {
        // Clicks the row using a freshly built row view, then checks that the started intent opens
        // MainActivity on the expected file.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file.getPath(), open.getStringExtra("filePath"));
    }

    private Intent completeStartedBy(Activity listener, String type) {
        // Three seconds of looper time let delayed work before the start run.
        idleFor(3000);
        Intent done = shadowOf(listener).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(type, done.getStringExtra("type"));
        return done;
    }

    private void assertAlert(Activity on) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The dialog's context wraps the activity, so its base context shows which screen the
        // alert belongs to.
        assertEquals(on, ((ContextWrapper) alert.getContext()).getBaseContext());
        assertEquals(on.getString(R.string.trouble_conver_file) + " " + on.getString(R.string.send_support), shadowOf(alert).getMessage().toString());
    }

    private Intent chosen(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * An id of 0 means the row view is itself the TextView, as with spinner rows.
     */
    private static List<String> texts(AdapterView<?> view, int id) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    private void licence() {
        // Sets the boolean preference that these tests need before a save produces output.
        app.getSharedPreferences("BMACSH", Context.MODE_PRIVATE).edit().putBoolean("ISKEYSEC", true).commit();
    }

    private void grantStorage() {
        // Granting READ_MEDIA_IMAGES is how these tests pass the screens' storage checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static File write(File dir, String name, String text) throws Exception {
        // mkdirs creates nested folders such as maps/deep.
        dir.mkdirs();
        File file = new File(dir, name);
        // Replaces any existing file, with the text encoded as UTF-8.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void idle() {
        // Runs every task due now on the paused main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Advances the looper clock by ms, running each task whose delay falls within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
