/*
 * Shows the result of a finished conversion and offers three actions: share the converted file, go
 * back to the import screen, or email support. onCreate binds the views first, then reads the
 * "type" and "filePath" extras into fields, and only then attaches the click listeners. The share
 * listener reads filePath when it is clicked, not when it is attached. The back key is ignored, so
 * the screen is left only through its own actions or system navigation.
 */
package com.lanlenor.kmlconverter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.lanlenor.kmlconverter.R;
import com.lanlenor.libs.Utils.LoadAds;

import java.io.File;

public class CompleteActivity extends AppCompatActivity {

    private TextView tvFormat, tvDetails;
    private Button btnShare;
    private TextView tvHome, tvSupport;
    private LinearLayout adLayout;
    private String type, filePath;

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        /* load admob AD*/
        adLayout = findViewById(R.id.adlayout);
        LoadAds.loadAdmob(this, adLayout);
        /* bind view*/
        bindWidgetReference();
        // Must follow bindWidgetReference, because it writes text into tvFormat and tvDetails.
        getBundleData();
        bindWidgetEvents();
    }

    private void bindWidgetEvents() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                File requestFile = new File(filePath);
                // The authority is the package name plus ".provider". getUriForFile throws
                // IllegalArgumentException if the file is not under a path that provider exposes.
                Uri uri = FileProvider.getUriForFile(CompleteActivity.this, getPackageName() + ".provider", requestFile);
                // Lets the app the user picks read the content URI without storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share file"));

                LoadAds.LoadVideoAds(getApplicationContext());
            }
        });
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompleteActivity.this, ImportKMLActivity.class);
                startActivity(intent);
                // Closes this screen and the activities below it in the task that share its
                // affinity, so the new import screen is not stacked on an old history.
                ActivityCompat.finishAffinity(CompleteActivity.this);
            }
        });
        tvSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a brand, model and OS release joined by single spaces. It becomes
                // the email body.
                String deviceInfo = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getResources().getString(R.string.email_address), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_mail)));
            }
        });

    }

    private void bindWidgetReference() {
        tvFormat = findViewById(R.id.tvFormat);
        tvDetails = findViewById(R.id.tvDetails);
        btnShare = findViewById(R.id.btnShare);
        tvHome = findViewById(R.id.tvHome);
        tvSupport = findViewById(R.id.tvSupport);
    }

    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, type and filePath stay null, and string concatenation then prints "null"
        // in the details text.
        if (extras != null) {
            type = extras.getString("type");
            filePath = extras.getString("filePath");
        }
        tvFormat.setText(type);
        tvDetails.setText("Your KML file converted to " + type + " format");
    }

}
