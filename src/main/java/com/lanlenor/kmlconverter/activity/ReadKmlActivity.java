/*
 * Opened with a file URI, it forwards the URI's path to MainActivity with openWith "1", schedules
 * a video-ad load 5 s later and finishes at once. readKMLFile instead reads a file line by line
 * and forwards the path only when the file holds some text, otherwise showing an invalid-file
 * toast.
 */
package com.lanlenor.kmlconverter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lanlenor.kmlconverter.R;
import com.lanlenor.libs.Utils.LoadAds;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadKmlActivity extends Activity {

    private String fileName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getIntent().getData();
        // just get file path
        String pathWithOutFile = getIntent().getData().getPath();


        Intent intent = new Intent(ReadKmlActivity.this, MainActivity.class);
        intent.putExtra("fromDrive", "0");
        intent.putExtra("filePath", pathWithOutFile);
        intent.putExtra("openWith", "1");
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadAds.LoadVideoAds(getApplicationContext());
            }
        }, 5000);
        // The delayed ad load still runs after finish, since it uses the application context and
        // not this activity.
        finish();
    }

    public void readKMLFile(String path) {

        String aBuffer = "";
        try (FileInputStream fIn = new FileInputStream(path)) {
            DataInputStream myInput = new DataInputStream(fIn);
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    myInput));
            String aDataRow = "";

            while ((aDataRow = br.readLine()) != null) {
                // Lines are joined without separators; only whether the result is empty is used.
                aBuffer += aDataRow;

            }

            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A missing or unreadable file leaves the buffer empty, so it gets the same toast as an
        // empty file.
        if (aBuffer.length() > 0) {

            Intent intent = new Intent(ReadKmlActivity.this, MainActivity.class);
            intent.putExtra("fromDrive", "0");
            intent.putExtra("filePath", path);
            startActivity(intent);
        } else {

            Toast.makeText(this, getResources().getString(R.string.invalid_kml_file), Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
