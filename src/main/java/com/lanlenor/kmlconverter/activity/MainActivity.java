/*
 * Shows one KML file on a Google map and converts it to CSV, KMZ, GPX, GeoJson or TopoJson.
 * onCreate reads the intent extras, where filePath holds either a device path (fromDrive "0") or
 * the raw KML text, then builds the UI and asks for the map. onMapReady starts AddKmlToMap, which
 * draws the file as a KmlLayer and hands a second copy of the text to ReadFile, whose result
 * moveCameraToKml parses to fly the camera to the first coordinate. The save button passes the
 * spinner choice to the shared ImportKMLActivity.kmlToAll converter, and onFileCreated receives
 * the outcome. A location grant gates a GoogleApiClient that streams fixes into this activity.
 */
package com.lanlenor.kmlconverter.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.utils.Permissions;
import com.lanlenor.kmlconverter.utils.ProgressDialog;
import com.lanlenor.libs.Utils.LoadAds;
import com.lanlenor.libs.Utils.PrefHandler;
import com.lanlenor.kmlconverter.utils.Utils;
import com.lanlenor.kmltoall.model.KMLModel;
import com.lanlenor.kmltoall.utils.KmlToAll;
import com.lanlenor.kmltoall.utils.OnFileCreated;
import com.lanlenor.kmltoall.XmlParse.XMLParser;
import com.lanlenor.libs.Utils.MySharedPref;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.kml.KmlLayer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own click handler, map-ready callback, Play services connection callback,
 * location listener and conversion-result listener, so each of those flows ends in a method of
 * this class.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnFileCreated {

    /**
     * Holds the most recently created instance. onCreate assigns it and onDestroy clears it.
     */
    public static MainActivity mainActivity;
    /**
     * Static, so a value chosen in the map-type dialog or read from preferences in onCreate is
     * what onMapReady applies to the map.
     */
    private static int mapType;
    private KmlLayer kmlLayer;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Latest fix from onLocationChanged; both stay 0 until the first update arrives.
     */
    private double currentLatitude = 0, currentLongitude = 0;
    /**
     * isFirstTime is set in onCreate and cleared by the first location fix; isLocationCalled
     * starts true.
     */
    private boolean isLocationCalled = true, isFirstTime = false;

    private TextView tvMaptype;
    private Button btnSave;
    private Spinner spnType;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * fromDrive decides how filePath is read: "0" means filePath is a path on the device, while
     * any other value means onCreate stored the KML text itself there, taken from the fileData
     * extra.
     */
    private String fromDrive, filePath, fileData;

    private ImageView ivBack;
    /**
     * Spinner labels; the same strings are compared in onClick and onRequestPermissionsResult, so
     * renaming one means changing all three places.
     */
    private ArrayList<String> conversionList = new ArrayList<>();
    private PrefHandler prefHandler;


    /**
     * These static accessors let the nested tasks and listeners reach instance fields through an
     * explicit activity reference.
     */
    public static GoogleMap getMap(MainActivity home) {
        return home.mMap;
    }

    public static String getFromDrive(MainActivity home) {
        return home.fromDrive;
    }

    public static String getFilePath(MainActivity home) {
        return home.filePath;
    }

    public static KmlLayer getKmlLayer(MainActivity home) {
        return home.kmlLayer;
    }

    /**
     * Returns the layer it stored so a caller can use it in the same expression.
     */
    public static KmlLayer setKmlLayer(MainActivity home, KmlLayer kmlLayer) {
        home.kmlLayer = kmlLayer;
        return kmlLayer;
    }

    /**
     * Only the static value changes here; the dialog handlers also save it and apply it to the
     * live map.
     */
    public static int setMapType(int mapType) {
        MainActivity.mapType = mapType;

        return mapType;
    }

    public static void moveCameraToKmlFor(MainActivity mainActivity, String kml) {
        mainActivity.moveCameraToKml(kml);
    }

    /**
     * Takes the first placemark's coordinate text and flies there. Example: "-122.08,37.42,0
     * -122.09,37.43,0" splits on commas into "-122.08", "37.42", "0 -122.09" and so on, so lng is
     * -122.08 and lat is 37.42. Any failure, such as an empty model list, a missing field or text
     * that is not a number, is caught and leaves the camera where it was.
     */
    private void moveCameraToKml(String kml) {
        try {
            ArrayList<KMLModel> kmlModel = readXML(kml);
            String coordinates = kmlModel.get(0).getCoordinates().trim();
            String fields[];
            if (coordinates.contains(",")) {
                fields = coordinates.split(",");
            } else {
                fields = coordinates.split(" ");
            }
            String lng = fields[0].trim();

            String latField = "";
            // Without altitude, the second field runs into the next tuple, as "37.42 -122.09" from
            // "-122.08,37.42 -122.09,37.43", so only the part before the space is kept.
            if (fields[1].trim().contains(" ")) {
                latField = fields[1].trim().split(" ")[0];
            } else {
                latField = fields[1].trim();
            }

            // Keeps only the first two dot-separated parts, so "37.42.1" becomes 37.42; a latitude
            // with no dot throws here and ends in the catch.
            String[] latParts = latField.split("\\.");
            String lat = latParts[0] + "." + latParts[1];
            final LatLng mylatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

            // The jump to zoom 16 is instant. The two delayed steps then animate out to 12 and
            // back to 16, one second apart.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(mylatLng).zoom(16).build();
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            mMap.moveCamera(cameraUpdate);
            // new Handler() binds to the calling thread's looper. This method is reached from
            // dismissAndMoveCamera on the main thread, where the map must be touched.
            new Handler().postDelayed(() -> zoomToLocation(mylatLng), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void zoomToLocation(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mMap.animateCamera(cameraUpdate);
        new Handler().postDelayed(() -> zoomInToLocation(latLng), 1000);
    }

    private void zoomInToLocation(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mMap.animateCamera(cameraUpdate);
    }

    /**
     * Builds one KMLModel per Placemark when the text parses as a DOM, reading name, description,
     * styleUrl and coordinates. Otherwise it falls back to Jsoup and fills coordinates only. An
     * empty list comes back when nothing matches.
     */
    private ArrayList<KMLModel> readXML(String kml) {
        parseKml(kml);
        ArrayList<KMLModel> kmlModelList = new ArrayList<>();
        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(kml);

        if (doc != null) {
            NodeList nl = doc.getElementsByTagName("Placemark");

            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                KMLModel kmlModel = new KMLModel();

                kmlModel.setName(parser.getValue(e, "name"));

                kmlModel
                        .setDescription(parser.getValue(e, "description"));
                kmlModel.setStyleUrl(parser.getValue(e, "styleUrl"));
                kmlModel.setCoordinates(parser.getValue(e, "coordinates"));
                kmlModelList.add(kmlModel);
            }
        } else {

            // Jsoup's select returns an empty list when nothing matches, so a file without
            // coordinates elements falls back to its gx:coord track points.
            org.jsoup.nodes.Element doc2 = Jsoup.parse(kml);

            // Each coordinates element becomes its own model, even when several sit inside one
            // placemark.
            ArrayList<org.jsoup.nodes.Element> coordinates = doc2.select("coordinates");
            if (!coordinates.isEmpty()) {
                for (org.jsoup.nodes.Element element : coordinates) {
                    System.out.println(element.text());
                    Log.e("jsoup", "" + element.text());
                    KMLModel kmlModel = new KMLModel();
                    kmlModel.setCoordinates(element.text());
                    kmlModelList.add(kmlModel);
                }
            } else {

                // In Jsoup, "gx|coord" matches elements named gx:coord, the track points of the
                // KML gx extension.
                ArrayList<org.jsoup.nodes.Element> coordinatesgx = doc2.select("gx|coord");
                if (coordinatesgx != null) {
                    for (org.jsoup.nodes.Element element : coordinatesgx) {
                        System.out.println(element.text());
                        KMLModel kmlModel = new KMLModel();
                        kmlModel.setCoordinates(element.text());
                        kmlModelList.add(kmlModel);
                    }
                }
            }

        }

        return kmlModelList;
    }

    /**
     * Makes tag casing uniform, so the case-sensitive indexOf searches below also find tags
     * written as, for example, <PLACEMARK> or <Coordinates>.
     */
    public void parseKml(String kmlContent) {

        if (kmlContent != null & kmlContent.length() > 0) {
            kmlContent = kmlContent.replaceAll("(?i)<Placemark>", "<Placemark>");
            kmlContent = kmlContent.replaceAll("(?i)</Placemark>", "</Placemark>");

            kmlContent = kmlContent.replaceAll("(?i)<name>", "<name>");
            kmlContent = kmlContent.replaceAll("(?i)</name>", "</name>");

            kmlContent = kmlContent.replaceAll("(?i)<coordinates>", "<coordinates>");
            kmlContent = kmlContent.replaceAll("(?i)</coordinates>", "</coordinates>");


            // Splitting drops the closing tag, so each piece gets it back and is cut to start at
            // its own opening tag; text before the first placemark is removed that way.
            String[] placemarks = kmlContent.split("</Placemark>");

            if (placemarks.length > 0) {
                for (Integer i = 0; i < placemarks.length; i++) {

                    placemarks[i] = placemarks[i] + "</Placemark>";
                    if (placemarks[i].indexOf("<Placemark>") > -1) {
                        placemarks[i] = placemarks[i].substring(placemarks[i].indexOf("<Placemark>"));
                    }
                }

                for (String onePlacemark : placemarks) {

                    // Only pieces that contain both tag pairs are read. The trailing piece after
                    // the last placemark has none of them and is passed over.
                    if (onePlacemark.indexOf("<name>") > -1 && onePlacemark.indexOf("</name>") > -1
                            && onePlacemark.indexOf("<coordinates>") > -1 && onePlacemark.indexOf("</coordinates>") > -1) {
                        // 13 and 6 are the lengths of "<coordinates>" and "<name>", so the
                        // substrings start just after the opening tags.
                        String coordinatesCSV = onePlacemark.substring(onePlacemark.indexOf("<coordinates>") + 13, onePlacemark.indexOf("</coordinates>"));
                        String placemarkName = onePlacemark.substring(onePlacemark.indexOf("<name>") + 6, onePlacemark.indexOf("</name>"));
                    }
                }
            }
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it asks for location and
     * both storage permissions in one request under code 99, which onRequestPermissionsResult
     * handles, and returns false at once because the answer comes later.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_LOCATION);

            }
            return false;
        } else {

            return true;
        }
    }

    /**
     * Reads the whole KML text on a background thread while a non-cancelable dialog is shown, then
     * hands the text to moveCameraToKml. As an inner class it holds the activity, which is what
     * the lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public class ReadFile extends AsyncTask<BufferedReader, Void, String> {

        public ProgressDialog loadingDialog;

        private ReadFile() {
        }

        @Override
        public void onPreExecute() {
            // ReadFile is executed from AddKmlToMap's doInBackground, so onPreExecute runs on that
            // worker thread; the dialog is therefore created through runOnUiThread.
            runOnUiThread(() -> showLoadingDialog());
        }

        private void showLoadingDialog() {
            loadingDialog = new ProgressDialog(MainActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        public String doInBackground(BufferedReader... reader) {
            String file = "";
            try (BufferedReader in = reader[0]) {
                String line;
                while ((line = in.readLine()) != null) {
                    // Lines are joined with a space, so moveCameraToKml sees tuples written on
                    // separate lines apart. A read error returns whatever text was read up to that
                    // point. The reader is closed either way.
                    file += line + " ";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }

        @Override
        public void onPostExecute(String file) {
            // Dismissing the dialog and moving the camera both need the main thread, which
            // runOnUiThread gives whichever thread delivers this call.
            runOnUiThread(() -> dismissAndMoveCamera(file));
        }

        private void dismissAndMoveCamera(String file) {
            // Skips a dialog that was never created or is already closed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            moveCameraToKmlFor(MainActivity.this, file);
        }
    }

    /**
     * Each option does three things: it sets the static mapType, saves it under "MAPTYPE" so
     * onCreate restores it next time, and applies it to the map. Callers check mMap first, because
     * getMap returns that field.
     */
    public void dialogMapType() {

        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_maptype);
        LinearLayout llNormal = dialog.findViewById(R.id.llNormal);
        LinearLayout llSatellite = dialog.findViewById(R.id.llSatellite);
        LinearLayout llHybrid = dialog.findViewById(R.id.llHybrid);

        llNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(GoogleMap.MAP_TYPE_NORMAL);
                MySharedPref.setInt(MainActivity.this, "MAPTYPE", GoogleMap.MAP_TYPE_NORMAL);
                getMap(MainActivity.this).setMapType(GoogleMap.MAP_TYPE_NORMAL);
                dialog.cancel();
            }
        });

        llSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                MySharedPref.setInt(MainActivity.this, "MAPTYPE", GoogleMap.MAP_TYPE_SATELLITE);
                getMap(MainActivity.this).setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                dialog.cancel();
            }
        });

        llHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMapType(GoogleMap.MAP_TYPE_HYBRID);
                MySharedPref.setInt(MainActivity.this, "MAPTYPE", GoogleMap.MAP_TYPE_HYBRID);
                getMap(MainActivity.this).setMapType(GoogleMap.MAP_TYPE_HYBRID);
                dialog.cancel();
            }
        });

        dialog.show();

    }

    public void initUI() {

        // Clearing first keeps the spinner from listing each format twice if this runs again.
        conversionList.clear();
        spnType = findViewById(R.id.spnType);
        btnSave = findViewById(R.id.btnSave);
        ivBack = findViewById(R.id.ivBack);
        tvMaptype = findViewById(R.id.tvMapType);

        btnSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvMaptype.setOnClickListener(this);

        conversionList.add("CSV");
        conversionList.add("KMZ");
        conversionList.add("GPX");
        conversionList.add("GeoJson");
        conversionList.add("TopoJson");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, conversionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnType.setAdapter(adapter);
    }

    /**
     * onConnected fires once this client connects and starts location updates there; onDestroy
     * removes them and disconnects this same client.
     */
    public synchronized void connectGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).
                addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                try {

                    // With write access, a progress dialog is shown and the spinner label picks
                    // the converter call, and onFileCreated later dismisses the dialog. Without
                    // write access, Permissions asks for it, and the answer arrives in
                    // onRequestPermissionsResult.
                    if (Permissions.Companion.checkPermissionForWriteExternalStorage(this)) {

                        progressDialog = new ProgressDialog(this);
                        progressDialog.show();
                        String conversion = spnType.getSelectedItem().toString();
                        if (ImportKMLActivity.kmlToAll != null) {
                            if (conversion.equals("CSV")) {
                                ImportKMLActivity.kmlToAll.convertKmlToCsv(filePath, fromDrive);
                            } else if (conversion.equals("GPX")) {
                                ImportKMLActivity.kmlToAll.convertKmlToGpx(filePath, fromDrive);
                            } else if (conversion.equals("KMZ")) {
                                ImportKMLActivity.kmlToAll.convertKmlToKmz(filePath, fromDrive);
                            } else if (conversion.equals("GeoJson")) {
                                ImportKMLActivity.kmlToAll.convertKmlToGeoJson(filePath, fromDrive);
                            } else if (conversion.equals("TopoJson")) {
                                ImportKMLActivity.kmlToAll.convertKmlToTopoJson(filePath, fromDrive);
                            }
                        }


                    } else {
                        Permissions.Companion.requestPermissionForWriteExternalStorage(this, this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.tvMapType:
                // The dialog's handlers call setMapType on the map, so the dialog is only offered
                // once onMapReady has stored it.
                if (mMap != null) {
                    dialogMapType();
                }

                break;
        }
    }

    /**
     * Shared dialog: created in onCreate, shown by the save button and AddKmlToMap, and dismissed
     * by onFileCreated and AddKmlToMap.onPostExecute.
     */
    public static ProgressDialog progressDialog;
    private LinearLayout adLayout;

    private String secretKey = "YOUR_SECRET_KEY";
    private String openWith = "";

    /**
     * Filled from package info in onCreate when openWith is "1", then passed to KmlToAll and to
     * Utils.showAlert.
     */
    private int versionCode = 0;
    private String versionName = "";
    private String keyFileCounter = "FileCounter";
    private long zindex = 0;

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for a fix every 10 seconds at balanced power accuracy. The request is made only
        // when fine location is granted.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(10000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Location updates hold this activity as their listener, so they end with it, and the static
     * reference is let go.
     */
    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout holds both a map screen and a home screen; this activity shows only the map.
        findViewById(R.id.llMapScreen).setVisibility(View.VISIBLE);
        findViewById(R.id.llHomeScreen).setVisibility(View.GONE);
        mainActivity = this;
        prefHandler = new PrefHandler(this);

        // openWith keeps its "" default when the extra is missing, so the equalsIgnoreCase call
        // below has a string to work on.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("openWith")) {
                openWith = data.getString("openWith");
            }
            fromDrive = data.getString("fromDrive");
            if (fromDrive.equalsIgnoreCase("0")) {
                filePath = data.getString("filePath");
            } else {
                filePath = data.getString("fileData");
            }

        }

        // Only when opened with "1" is a new KmlToAll built from this app's package name, name and
        // version, with this activity passed as its OnFileCreated implementer. Otherwise the
        // static converter keeps whatever value it already has.
        if (openWith.equalsIgnoreCase("1")) {
            try {
                PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = pInfo.versionName;
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ImportKMLActivity.kmlToAll = new KmlToAll(MainActivity.this, secretKey, getApplicationContext().getPackageName(), getResources().getString(R.string.app_name), versionName, String.valueOf(versionCode), 0.0, 0.0, prefHandler);
        }

        adLayout = findViewById(R.id.adlayout);
        LoadAds.loadAdmob(getApplicationContext(), adLayout);

        // Created here so the save button and AddKmlToMap can show it.
        progressDialog = new ProgressDialog(this);


        // Before API 23, permissions are granted at install, so the runtime check runs only from M
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
        isFirstTime = true;

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Read before getMapAsync so onMapReady applies the saved type; with nothing saved it is
        // the normal map.
        mapType = MySharedPref.getInt(this, "MAPTYPE", GoogleMap.MAP_TYPE_NORMAL);

        initUI();

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    /**
     * With code 0 and a path, after a 3-second delay it dismisses the dialog, opens
     * CompleteActivity with the type and output path, and loads a video ad. Code 4 dismisses the
     * dialog and shows Utils.showAlert with the input filePath and version details. Any other
     * code, or a null path, only dismisses.
     */
    @Override
    public void onFileCreated(String type, String outputPath, int code) {
        if (outputPath != null && code == 0) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.progressDialog.dismiss();
                    Intent intent = new Intent(MainActivity.this, CompleteActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("filePath", outputPath);
                    startActivity(intent);
                    LoadAds.LoadVideoAds(getApplicationContext());

                }
            }, 3000);
        } else {
            if (code == 4) {
                progressDialog.dismiss();
                Utils.showAlert(filePath, MainActivity.this, versionName, versionCode);
            } else {
                progressDialog.dismiss();

            }
        }

    }

    @Override
    public void onLocationChanged(Location location) {

        // Every fix overwrites the stored position. Only the first one after onCreate also clears
        // isFirstTime.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();

        if (isFirstTime && isLocationCalled) {
            try {

                isFirstTime = false;

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the same KML source twice. KmlLayer parses one stream, and the other is wrapped in a
     * reader for ReadFile to place the camera. Each stream is read once, so two are needed.
     */
    public class AddKmlToMap extends AsyncTask<Void, Void, Void> {

        private AddKmlToMap() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            try {
                // "0" reads the file at the stored path. Any other value reads the stored text as
                // bytes in the platform default charset.
                if (getFromDrive(MainActivity.this).equalsIgnoreCase("0")) {
                    InputStream inputStream = new FileInputStream(getFilePath(MainActivity.this));
                    InputStream readerStream = new FileInputStream(getFilePath(MainActivity.this));
                    DataInputStream in = new DataInputStream(readerStream);
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    // The KmlLayer constructor parses the stream here, off the main thread. A
                    // parse or read failure lands in the catches below, and nothing is drawn or
                    // read.
                    setKmlLayer(MainActivity.this, new KmlLayer(getMap(MainActivity.this), inputStream, MainActivity.this));
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        @SuppressLint("PotentialBehaviorOverride")
                        public void run() {
                            try {
                                // addLayerToMap changes the map, so it runs on the main thread.
                                // The null adapter restores the map's default info windows.
                                getKmlLayer(MainActivity.this).addLayerToMap();
                                getMap(MainActivity.this).setInfoWindowAdapter(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // ReadFile starts only after the layer has been built without an exception.
                    new ReadFile().execute(br);
                } else {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(getFilePath(MainActivity.this).getBytes());
                    ByteArrayInputStream readerStream = new ByteArrayInputStream(getFilePath(MainActivity.this).getBytes());
                    DataInputStream in = new DataInputStream(readerStream);
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    setKmlLayer(MainActivity.this, new KmlLayer(getMap(MainActivity.this), inputStream, MainActivity.this));
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        @SuppressLint("PotentialBehaviorOverride")
                        public void run() {
                            try {
                                getKmlLayer(MainActivity.this).addLayerToMap();
                                getMap(MainActivity.this).setInfoWindowAdapter(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    new ReadFile().execute(br);
                }


            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // This dismisses the shared dialog once the layer is built. ReadFile may still be
            // reading the text under its own dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            // Stored first, because AddKmlToMap reads it through getMap.
            mMap = googleMap;
            mMap.getUiSettings().setMyLocationButtonEnabled(false);

            // On M and up, the location layer and client need the fine location grant. When it is
            // missing, onRequestPermissionsResult turns them on after the user grants it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    connectGoogleApiClient();
                    mMap.setMyLocationEnabled(true);
                }
            } else {
                connectGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }

            // Applies the static map type restored in onCreate or chosen in the dialog.
            mMap.setMapType(mapType);
            AddKmlToMap addKmlToMap = new AddKmlToMap();
            addKmlToMap.execute();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent;
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_LOCATION:
                // Result indexes follow the order of the request in checkLocationPermission:
                // location, then read storage, then write storage.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        // A client already built in onMapReady is reused, so a grant does not
                        // create a second one.
                        if (mGoogleApiClient == null) {
                            connectGoogleApiClient();
                        }
                        if (mMap != null) {
                            mMap.setMyLocationEnabled(true);
                        }
                    }

                } else {
                    // A refusal opens this app's page in system settings and shows a toast.
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                }

                return;

            // Request code 1 (Constant.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, which Permissions
            // asks with) is the storage request. When it is granted, the conversion picked in the
            // spinner is started, as the save button does.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    String conversion = spnType.getSelectedItem().toString();
                    // As on the save button, no conversion starts while kmlToAll is null.
                    if (ImportKMLActivity.kmlToAll == null) {
                        break;
                    } else if (conversion.equals("CSV")) {
                        ImportKMLActivity.kmlToAll.convertKmlToCsv(filePath, fromDrive);
                    } else if (conversion.equals("GPX")) {
                        ImportKMLActivity.kmlToAll.convertKmlToGpx(filePath, fromDrive);
                    } else if (conversion.equals("KMZ")) {
                        ImportKMLActivity.kmlToAll.convertKmlToKmz(filePath, fromDrive);
                    } else if (conversion.equals("GeoJson")) {
                        ImportKMLActivity.kmlToAll.convertKmlToGeoJson(filePath, fromDrive);
                    } else if (conversion.equals("TopoJson")) {
                        ImportKMLActivity.kmlToAll.convertKmlToTopoJson(filePath, fromDrive);
                    }

                } else {
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();

                }
                break;
            default:
        }
    }

}
