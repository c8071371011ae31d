/*
 * Lists KML files found anywhere on external storage, and every file in the KMLConverter output
 * folder, on two tabs that share one list view, and opens a tapped file in MainActivity. Each tab
 * first shows the list cached in preferences and then starts a background scan whose results are
 * written back to preferences. The scan replaces what is on screen only when there was no cached
 * list or when it found nothing. onCreate also fetches ad unit IDs over HTTP when the device is
 * online, with completeTask storing them, and it builds the static KmlToAll converter. Conversion
 * results arrive in onFileCreated, which dismisses MainActivity's progress dialog and opens
 * CompleteActivity on success or an alert on code 4.
 */
package com.lanlenor.kmlconverter.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.adapter.KmlListAdpater;
import com.lanlenor.kmlconverter.adapter.SavedListAdpater;
import com.lanlenor.kmlconverter.model.KmlBean;
import com.lanlenor.kmlconverter.utils.Permissions;
import com.lanlenor.kmlconverter.utils.ProgressDialog;
import com.lanlenor.libs.Utils.LoadAds;
import com.lanlenor.libs.Utils.PrefHandler;
import com.lanlenor.kmltoall.utils.KmlToAll;
import com.lanlenor.kmltoall.utils.OnFileCreated;
import com.lanlenor.libs.CompleteTaskListener;
import com.lanlenor.libs.HttpHandler.Api;
import com.lanlenor.libs.Utils.Constant;
import com.lanlenor.libs.Utils.MySharedPref;
import com.lanlenor.libs.Utils.Utils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportKMLActivity extends Activity implements CompleteTaskListener, OnFileCreated {
    /**
     * Static, so it outlives this instance; onCreate replaces it each time the activity is
     * created.
     */
    public static KmlToAll kmlToAll;
    public  File kmlOutputDir;
    public  ProgressDialog progressDialog;
    /**
     * Set by the first back press and cleared by a handler 2000 ms later, so only a second press
     * inside that window exits.
     */
    public  boolean backPressedOnce = false;
    public  ListView listView;
    public  ToggleSwitch toggleSwitch;
    public  File externalStorageDir;
    /**
     * Filled by the running scan: each SearchingKmlTask points this at its own new list before it
     * walks the storage tree.
     */
    private ArrayList<KmlBean> filelist = new ArrayList<>();
    /**
     * The KML list as last read from preferences under keyKmlList, which the KML tab shows while a
     * scan runs. It is replaced by whatever the preference read returns, so readers test it for
     * null as well as for empty.
     */
    private ArrayList<KmlBean> fileListPref = new ArrayList<>();
    /**
     * Same roles as filelist and fileListPref, for the saved tab and keySavedList.
     */
    private ArrayList<KmlBean> savedFileList = new ArrayList<>();
    private ArrayList<KmlBean> savedFileListPref = new ArrayList<>();
    private String secretKey = "YOUR_SECRET_KEY";
    private int versionCode = 0;
    private String versionName = "";
    private PrefHandler prefHandler;
    private LinearLayout adLayout;
    /**
     * Path of the last tapped row, which onFileCreated passes to the alert on code 4. It stays
     * empty until a row is tapped.
     */
    private String filePath = "";
    /**
     * Preference keys under which the two scan results are stored and read back.
     */
    private String keyKmlList = "KmlList";
    private String keySavedList = "SavedList";
    private String keyFileCounter = "FileCounter";
    private boolean isLogin = false;
    private TextView tvLogOut;
    private GoogleSignInClient googleSignInClient;

    /**
     * These static accessors take the instance explicitly. The inner tasks and the toggle listener
     * reach the activity's private state through them.
     */
    public static TextView getTvLogOut(ImportKMLActivity importKMLActivity) {


        return importKMLActivity.tvLogOut;

    }

    /**
     * Sends a GET with empty parameter, header and part maps, passing this activity as the
     * CompleteTaskListener, so the reply is parsed in completeTask.
     */
    private void adIdApiCall() {


        Utils.Companion.setLOG(false);
        String dataLink = "http://adconfig.example/apps/kmlconverterapp/kmlconvboth_android.json";
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> mPart = new HashMap<>();
        HashMap<String, String> mUrlPart = new HashMap<>();
        new Api(this, dataLink, params, headers, this, 0, Constant.POST_TYPE.GET, 5000L, mPart, mUrlPart);

    }

    public static void initializeKML() {


    }

    public static ArrayList getFileList(ImportKMLActivity importKMLActivity) {
        return importKMLActivity.filelist;
    }

    public static ArrayList getFileListPref(ImportKMLActivity importKMLActivity) {
        return importKMLActivity.fileListPref;
    }

    /**
     * The setters return the list they store, so a call can be used inline.
     */
    public static ArrayList setFileListPref(ImportKMLActivity importKMLActivity, ArrayList fileListPref) {

        importKMLActivity.fileListPref = fileListPref;

        return fileListPref;

    }

    public static String getKeyKmlList(ImportKMLActivity importKMLActivity) {

        return importKMLActivity.keyKmlList;

    }

    public static PrefHandler getPrefHandler(ImportKMLActivity importKMLActivity) {


        return importKMLActivity.prefHandler;

    }

    public static ArrayList getSavedFileList(ImportKMLActivity importKMLActivity) {


        return importKMLActivity.savedFileList;

    }

    public static ArrayList getSavedFileListPref(ImportKMLActivity importKMLActivity) {


        return importKMLActivity.savedFileListPref;

    }

    public static ArrayList setSavedFileListPref(ImportKMLActivity importKMLActivity, ArrayList savedFileListPref) {

        importKMLActivity.savedFileListPref = savedFileListPref;

        return savedFileListPref;

    }

    public static String getKeySavedList(ImportKMLActivity importKMLActivity) {

        return importKMLActivity.keySavedList;

    }

    /**
     * Entry points the background tasks use for the private recursive walks. They run on the
     * task's worker thread.
     */
    public static void scanKmlFiles(ImportKMLActivity importKMLActivity, File fileSource) {

        importKMLActivity.listFiles(fileSource);

    }

    public static void scanSavedFiles(ImportKMLActivity importKMLActivity, File fileSource) {

        importKMLActivity.listSavedFiles(fileSource);

    }

    /**
     * Depth-first walk that appends to filelist, which each SearchingKmlTask renews, so a rescan
     * does not repeat entries. Only names ending in ".kml" match, case-sensitively, so "MAP.KML"
     * is skipped.
     */
    private void listFiles(File pathName) {
        // A start point that is not a directory adds nothing.
        if (pathName.isDirectory()) {
            File[] fileNames = pathName.listFiles();
            // The try wraps the whole loop. An exception, such as a null array from a folder that
            // cannot be listed, ends this folder's walk at that point. Entries already added stay,
            // and the parent folder's loop carries on, because each recursive call catches its own
            // errors.
            try {
                for (File file : fileNames) {
                    if (file.isDirectory()) {
                        listFiles(file);
                    } else {
                        if (file.getName().endsWith(".kml")) {
                            Date lastModDate = new Date(file.lastModified());
                            // Formats as day, abbreviated month, year and 24-hour time in the
                            // default locale. The bean keeps both that text and the Date.
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                            String fileDate = formatter.format(lastModDate);
                            KmlBean kmlBean = new KmlBean(file.getName(), file.getAbsolutePath(), fileDate, lastModDate);
                            filelist.add(kmlBean);

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Same walk as listFiles, but with no extension filter: every regular file under the output
     * folder is added to savedFileList, which each SearchingSavedTask renews.
     */
    private void listSavedFiles(File pathName) {
        if (pathName.isDirectory()) {
            File[] fileNames = pathName.listFiles();
            // As in listFiles, a failure inside stops only this folder's walk.
            try {
                for (File file : fileNames) {
                    if (file.isDirectory()) {
                        listSavedFiles(file);
                    } else {
                        Date lastModDate = new Date(file.lastModified());
                        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                        String fileDate = formatter.format(lastModDate);
                        KmlBean kmlBean = new KmlBean(file.getName(), file.getAbsolutePath(), fileDate, lastModDate);
                        savedFileList.add(kmlBean);


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Opens the file of the tapped row, taken from the adapter the list view shows on either tab.
     */
    private void openSelectedFile(AdapterView<?> parent, View view, final int position, long id) {

        Intent sendIntent = new Intent(ImportKMLActivity.this, MainActivity.class);
        sendIntent.putExtra("fromDrive", "0");
        // Kept so that a later onFileCreated with code 4 can show the alert for this file.
        filePath = ((KmlBean) parent.getItemAtPosition(position)).path;
        sendIntent.putExtra("filePath", filePath);
        startActivity(sendIntent);

        // About one tap in five (Math.random() below 0.2) loads a video ad 5 s after MainActivity
        // is started; the other taps load nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (Math.random() < 0.2) {
                    LoadAds.LoadVideoAds(getApplicationContext());
                }

            }
        }, 5000);

    }


    /**
     * The task code is not checked, so any reply delivered to this listener is parsed the same
     * way.
     */
    @Override
    public void completeTask(String json, int task) {


        // Expects an "admob" array whose entries 0 to 3 hold the banner, interstitial, native and
        // video IDs, stored in that order. A JSONException stops at the first bad entry: with a
        // two-entry array, banner and interstitial are saved, entry 2 throws, native and video
        // stay as they were, and no banner is loaded.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("admob");
            PrefHandler prefHandler = new PrefHandler(this);
            prefHandler.setBannerAds(jsonArray.getJSONObject(0).getString("banner"));
            prefHandler.setInterstialAds(jsonArray.getJSONObject(1).getString("interstitial"));
            prefHandler.setNativeAds(jsonArray.getJSONObject(2).getString("native"));
            prefHandler.setVideoAds(jsonArray.getJSONObject(3).getString("video"));


            // The banner is loaded into adLayout only after all four IDs have been stored.
            LoadAds.loadAdmob(getApplicationContext(), adLayout);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void customDialog() {


        progressDialog = new ProgressDialog(this);
        progressDialog.show();


    }

    /**
     * Must run after setContentView because it looks the views up. Position 0 is set before
     * onCreate attaches the toggle listener, so selecting the KML tab here fires no extra scan.
     */
    public void initUI() {

        listView = findViewById(R.id.listview_importKML);
        toggleSwitch = findViewById(R.id.switchImportKml);
        tvLogOut = findViewById(R.id.tvLogOut);
        toggleSwitch.setGravity(Gravity.CENTER);
        toggleSwitch.setCheckedTogglePosition(0);
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.click_back_again_to_exit), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_kml);


        // Assigned before the call below, so any read of the name during that call sees this
        // value.
        Constant.MY_PREF_NAME = "KML Converter";
        MySharedPref.MySharedPref(this);


        MobileAds.initialize(this, getString(R.string.admob_app_id));
        prefHandler = new PrefHandler(this);


        adLayout = findViewById(R.id.adlayout);

        // Root of external storage; the KML scan walks the whole tree from here.
        externalStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        com.lanlenor.kmlconverter.utils.Utils.createDirIfNotExists();

        // Folder the saved tab scans; every file in it and in its subfolders is listed.
        kmlOutputDir = new File(Environment.getExternalStorageDirectory(), "KMLConverter");

        initUI();

        // Initialize Pref Data
        try {
            // If the first read throws, the second is skipped and savedFileListPref keeps its
            // empty initial list.
            fileListPref = prefHandler.getKMLList(keyKmlList);
            savedFileListPref = prefHandler.getKMLList(keySavedList);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the cached KML list


        if (fileListPref != null && fileListPref.size() > 0) {
            // Shown before any scan runs, so the last stored results appear at once.
            com.lanlenor.kmlconverter.utils.Utils.sortArrayList(fileListPref);
            KmlListAdpater kmlListAdpater = new KmlListAdpater(this, fileListPref);
            listView.setAdapter(kmlListAdpater);
            kmlListAdpater.notifyDataSetChanged();

        }


        try {
            // The version name and code feed KmlToAll and the code-4 alert. If the lookup fails,
            // they stay "" and 0.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // initialize the AdmobID

        if (com.lanlenor.kmlconverter.utils.Utils.isNetworkAvailable(this)) {
            // Only runs when the network is available. Offline, completeTask is not reached from
            // here and this activity loads no banner.
            adIdApiCall();
        }
        // Follows the package lookup because it needs versionName and versionCode.
        kmlToAll = new KmlToAll(this, secretKey, getApplicationContext().getPackageName(),
                getResources().getString(R.string.app_name), versionName, String.valueOf(versionCode),
                0.0, 0.0, prefHandler);


        ((TextView) findViewById(R.id.txtTitle))
                .setText(getResources().getString(R.string.import_kml));

        // Without permission no scan starts here; onRequestPermissionsResult starts one once
        // permission is granted.
        if (!Permissions.Companion.checkPermissionForWriteExternalStorage(this)) {

            Permissions.Companion.requestPermissionForWriteExternalStorage(this, this);

        } else {


            new SearchingKmlTask().execute();

        }

        Arrays.asList("application/kml", "application/pdf", "application/msword");

        toggleSwitch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {

            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {


                // Position 0 is the KML tab and 1 is the saved-files tab; any other position does
                // nothing.
                switch (position) {
                    case 0:
                        getTvLogOut(ImportKMLActivity.this).setVisibility(View.GONE);
                        if (!Permissions.Companion.checkPermissionForWriteExternalStorage(ImportKMLActivity.this)) {
                            Permissions.Companion.requestPermissionForWriteExternalStorage(ImportKMLActivity.this, ImportKMLActivity.this);

                            // No scan yet; the permission callback starts the scan of whichever
                            // tab is checked.
                            return;
                        } else {

                            try {

                                // Rereads preferences so the tab shows the last stored scan, which
                                // may be newer than what onCreate loaded.
                                setFileListPref(ImportKMLActivity.this, getPrefHandler(ImportKMLActivity.this).getKMLList(getKeyKmlList(ImportKMLActivity.this)));

                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            // A null or empty cache leaves the current adapter in place, which may
                            // be the other tab's list, until the scan ends and sets one.
                            if (getFileListPref(ImportKMLActivity.this) != null && getFileListPref(ImportKMLActivity.this).size() > 0) {
                                com.lanlenor.kmlconverter.utils.Utils.sortArrayList(getFileListPref(ImportKMLActivity.this));
                                ArrayAdapter<KmlBean> adapter = new KmlListAdpater(ImportKMLActivity.this, getFileListPref(ImportKMLActivity.this));
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                            // Each switch to this tab starts a fresh scan.
                            new SearchingKmlTask().execute();
                        }
                        break;

                    case 1:
                        getTvLogOut(ImportKMLActivity.this).setVisibility(View.GONE);
                        if (!Permissions.Companion.checkPermissionForWriteExternalStorage(ImportKMLActivity.this)) {
                            Permissions.Companion.requestPermissionForWriteExternalStorage(ImportKMLActivity.this, ImportKMLActivity.this);

                            return;
                        } else {

                            try {
                                setSavedFileListPref(ImportKMLActivity.this, getPrefHandler(ImportKMLActivity.this).getKMLList(getKeySavedList(ImportKMLActivity.this)));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (getSavedFileListPref(ImportKMLActivity.this) != null && getSavedFileListPref(ImportKMLActivity.this).size() > 0) {
                                com.lanlenor.kmlconverter.utils.Utils.sortArrayList(getSavedFileListPref(ImportKMLActivity.this));
                                ArrayAdapter<KmlBean> adapter = new SavedListAdpater(ImportKMLActivity.this, getSavedFileListPref(ImportKMLActivity.this));
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }


                            new SearchingSavedTask().execute();
                        }
                        break;


                    default:
                        break;

                }


            }
        });
        // One listener serves both tabs, since openSelectedFile reads the row from whichever
        // adapter is set.
        listView.setOnItemClickListener((parent, view, position, id) -> {


            openSelectedFile(parent, view, position, id);

        });


    }

    @Override
    public void onFileCreated(final String type, final String outputPath, int code) {


        // Every branch dismisses MainActivity.progressDialog, so that field must be set before a
        // conversion reports back. For example, code 0 with a null outputPath fails this test and
        // is not 4, so it only dismisses the dialog in the last branch.
        if (outputPath != null && code == 0) {
            // After a successful code 0 conversion, waits 3 s, then opens CompleteActivity. A
            // video ad check follows 5 s after that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    // The dismiss runs inside the delay, so MainActivity's dialog stays up for
                    // those 3 s.
                    MainActivity.progressDialog.dismiss();
                    Intent intent = new Intent(ImportKMLActivity.this, CompleteActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("filePath", outputPath);
                    startActivity(intent);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadAds.LoadVideoAds(getApplicationContext());
                        }
                    }, 5000);
                }
            }, 3000);

        } else if (code == 4) {

            MainActivity.progressDialog.dismiss();

            // Uses MainActivity's instance as the alert's context when that static is set, and
            // this activity otherwise.
            if (MainActivity.mainActivity != null) {

                com.lanlenor.kmlconverter.utils.Utils.showAlert(filePath, MainActivity.mainActivity, versionName, versionCode);

            } else {

                com.lanlenor.kmlconverter.utils.Utils.showAlert(filePath, this, versionName, versionCode);
            }
        } else {

            MainActivity.progressDialog.dismiss();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only request code 1, Constant.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE that Permissions
            // asks with, is handled. A denial sends the user to this app's system settings page.
            case 1: {
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The scan of the tab that asked.
                    if (toggleSwitch.getCheckedTogglePosition() == 1) {
                        new SearchingSavedTask().execute();
                    } else {
                        new SearchingKmlTask().execute();
                    }

                } else {

                    // Opens this app's system settings page, where the permission can be granted
                    // by hand.
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);


                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }


    /**
     * Scans all of external storage for .kml files off the main thread. A progress dialog shows
     * only when there is no cached list to display in the meantime.
     */
    public class SearchingKmlTask extends AsyncTask<Void, Void, String[]> {
        // The list this scan fills. Scans run one after another, and the main thread reads it
        // only once the scan is done, so a running scan never shares a list with the screen.
        private final ArrayList<KmlBean> found = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (getFileListPref(ImportKMLActivity.this) == null || getFileListPref(ImportKMLActivity.this).size() == 0) {
                progressDialog = new ProgressDialog(ImportKMLActivity.this);
                progressDialog.show();
            }
        }

        @Override
        public String[] doInBackground(Void... voids) {

            filelist = found;
            // Walks from the storage root, so the run time grows with the size of the whole tree.
            scanKmlFiles(ImportKMLActivity.this, externalStorageDir);


            return null;
        }

        @Override
        public void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Non-empty results are stored under keyKmlList, but they replace the screen only when
            // no cached list was shown. Otherwise the cached list stays until the tab is reloaded
            // from preferences.
            if (found.size() > 0) {

                getPrefHandler(ImportKMLActivity.this).setList(getKeyKmlList(ImportKMLActivity.this), found);
                if (getFileListPref(ImportKMLActivity.this) == null || getFileListPref(ImportKMLActivity.this).size() == 0) {

                    // Sorted for display; cached lists are sorted again each time a tab shows
                    // them.
                    com.lanlenor.kmlconverter.utils.Utils.sortArrayList(found);
                    ArrayAdapter<KmlBean> adapter = new KmlListAdpater(ImportKMLActivity.this, found);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            } else {

                // A scan that finds zero files replaces even a cached list with an empty one.
                // Preferences are not updated, so the old cache comes back on the next switch to
                // this tab.
                ArrayAdapter<KmlBean> adapter = new KmlListAdpater(ImportKMLActivity.this, found);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_kml_found), Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Follows the same flow as SearchingKmlTask over kmlOutputDir, storing results under
     * keySavedList and showing rows with SavedListAdpater.
     */
    public class SearchingSavedTask extends AsyncTask<Void, Void, String[]> {
        private final ArrayList<KmlBean> found = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (getSavedFileListPref(ImportKMLActivity.this) == null || getSavedFileListPref(ImportKMLActivity.this).size() == 0) {
                progressDialog = new ProgressDialog(ImportKMLActivity.this);
                progressDialog.show();
            }
        }

        @Override
        public String[] doInBackground(Void... voids) {

            // Each run fills its own list, as in SearchingKmlTask.
            savedFileList = found;
            scanSavedFiles(ImportKMLActivity.this, kmlOutputDir);


            return null;
        }

        @Override
        public void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (found.size() > 0) {

                getPrefHandler(ImportKMLActivity.this).setList(getKeySavedList(ImportKMLActivity.this), found);
                if (getSavedFileListPref(ImportKMLActivity.this) == null || getSavedFileListPref(ImportKMLActivity.this).size() == 0) {

                    com.lanlenor.kmlconverter.utils.Utils.sortArrayList(found);
                    ArrayAdapter<KmlBean> adapter = new SavedListAdpater(ImportKMLActivity.this, found);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            } else {

                // As on the KML tab, an empty result blanks the list but leaves the saved-list
                // cache unchanged.
                ArrayAdapter<KmlBean> adapter = new SavedListAdpater(ImportKMLActivity.this, found);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_converted_file_found), Toast.LENGTH_SHORT).show();
            }


        }
    }

}
