/*
 * Searches the whole external storage tree for files ending in ".kml" on an AsyncTask and lists
 * what it finds. onCreate starts the task. onPreExecute shows a progress dialog, and
 * doInBackground fills the shared filelist through the recursive listFiles. onPostExecute then
 * closes the dialog and either binds a KmlListAdpater to the list or shows a toast when nothing
 * matched. The dialog and task are fields so that onDestroy can cancel the scan and close the
 * dialog.
 */
package com.lanlenor.kmlconverter.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.kmlconverter.R;
import com.lanlenor.kmlconverter.adapter.KmlListAdpater;
import com.lanlenor.kmlconverter.model.KmlBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileListActivity extends AppCompatActivity implements View.OnClickListener {

    private File sdcardObj;
    private ArrayList<KmlBean> filelist = new ArrayList<KmlBean>();
    private ListView listview_importCsv;
    private ImageView toolbar_img;
    private ProgressDialog dialog;
    private SearchingKmlTask task;

    public void initUI() {
        listview_importCsv = findViewById(R.id.listview_importCsv);
        toolbar_img = findViewById(R.id.toolbar_img);
        // The back image starts hidden; onClick still handles its clicks.
        toolbar_img.setVisibility(View.GONE);
        toolbar_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Loaded on every click, even when the view matches no case.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.toolbar_img:
                toolbar_img.startAnimation(anim);
                finish();
                // Called right after finish so that pair of animations replaces the default exit
                // transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        // The scan starts at the external storage root, so every readable folder under it is
        // searched.
        sdcardObj = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        initUI();
        task = new SearchingKmlTask();
        task.execute();
    }

    /**
     * A scan still running ends with the screen: its dialog closes and its walk stops.
     */
    @Override
    public void onDestroy() {
        // The false argument does not interrupt the thread; it only sets the flag that listFiles
        // checks before each entry. A cancelled AsyncTask runs onCancelled instead of
        // onPostExecute, so the adapter is never bound.
        task.cancel(false);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Depth-first and recursive, adding matches to filelist. The suffix test is case-sensitive, so
     * ".KML" is skipped. An exception in one directory stops only that directory; files already
     * added stay, and the parent keeps going. A cancelled scan stops.
     */
    private void listFiles(File directory) {
        if (directory.isDirectory()) {
            // listFiles returns null for an unreadable folder. The for loop then throws, and the
            // catch below ends only this folder.
            File[] files = directory.listFiles();
            try {
                for (File file : files) {
                    if (task.isCancelled()) {
                        return;
                    }
                    if (!file.isDirectory()) {
                        if (file.getName().endsWith(".kml")) {
                            String filename = file.getName();
                            String filepath = file.getAbsolutePath();

                            Date lastModDate = new Date(file.lastModified());
                            // Built per file. It formats as two-digit day, short month name,
                            // four-digit year and 24-hour time in the default locale.
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                            String lastmodifiedDate = formatter.format(lastModDate);

                            // Keeps both the display string and the raw Date of the last change.
                            KmlBean filelistbean = new KmlBean(filename, filepath, lastmodifiedDate, lastModDate);
                            filelist.add(filelistbean);
                        }
                    } else {
                        // Recursion depth follows folder nesting depth.
                        listFiles(file);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /*========= Async Task for searching KML files on the sdcard==========*/

    public class SearchingKmlTask extends AsyncTask<Void, Void, String[]> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so onPostExecute and onDestroy can close it.
            dialog = new ProgressDialog(FileListActivity.this);
            dialog.setMessage("Loading...");
            // Cancelling the dialog only hides it; the scan keeps running.
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        public String[] doInBackground(Void... params) {
            listFiles(sdcardObj);
            // The result is unused; onPostExecute reads filelist, which this call filled.
            return null;
        }

        @Override
        public void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // With no matches, the list keeps no adapter and stays empty.
            if (filelist.size() > 0) {
                ArrayAdapter<KmlBean> adapter = new KmlListAdpater(FileListActivity.this, filelist);
                listview_importCsv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getApplicationContext(), "No CSV file found on your device!", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
