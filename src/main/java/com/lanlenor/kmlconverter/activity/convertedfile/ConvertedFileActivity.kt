/*
 * Shows the outcome of a finished conversion: the source type, target type and output path come
 * from the launching intent, and the screen offers sharing that file or returning home.
 * getBundleData must run before init, which builds the message from type and convertType; filePath
 * is read only when shareFile runs.
 */
package com.lanlenor.kmlconverter.activity.convertedfile

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.activity.home.MainActivity
import com.lanlenor.kmlconverter.databinding.ActivityConvertedFileBinding
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.libs.Utils.LoadAds
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale

class ConvertedFileActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binder: ActivityConvertedFileBinding
    private var type = ""
    private var convertType = ""
    private var filePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = DataBindingUtil.setContentView(this, R.layout.activity_converted_file)

        getBundleData()
        init()
    }

    private fun init() {
        //Adding Banner Ads:
        val adContainerView = findViewById<LinearLayout>(R.id.llAdView)
        LoadAds.loadAdmob(this, adContainerView)

        //Adding interstitial ads:
        Handler().postDelayed({
            // Five seconds after init, roughly one visit in five asks for an interstitial ad.
            if (Math.random() < 0.2){
                LoadAds.loadInterstitialAds(this)
            }
        }, 5000)


        Glide
            .with(this)
            .load(resources.getDrawable(R.drawable.file_success))
            .into(binder.gifSuccess)

        binder.btnBackToHome.setOnClickListener(this)
        binder.btnShare.setOnClickListener(this)
        // For type "kml" and convertType "csv" this reads "Your KML file converted to CSV Format";
        // Locale.ROOT keeps the uppercasing independent of the device language.
        binder.tvFileConvertedTo.text = "Your ${type.uppercase(Locale.ROOT)} file converted to ${convertType.uppercase(Locale.ROOT)} Format"

    }

    //Get Intent data
    private fun getBundleData() {
        if (intent.hasExtra(Constant.FILE_TYPE)) {
            // Once FILE_TYPE is present, a missing companion extra still becomes the text "null"
            // through toString; without FILE_TYPE all three fields stay empty.
            type = intent.getStringExtra(Constant.FILE_TYPE).toString()
            convertType = intent.getStringExtra(Constant.CONVERT_TYPE).toString()
            filePath = intent.getStringExtra(Constant.FILE_PATH_I).toString()
        }
    }

    //Share File:
    private fun shareFile() {
        try {
            val fileToShare = File(filePath)
            val fileUri =
                FileProvider.getUriForFile(this, packageName + ".provider", fileToShare)
            val sharingIntent = Intent(Intent.ACTION_SEND)
            if (fileUri != null) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                sharingIntent.setDataAndType(fileUri, "*/*")
            }
            startActivity(Intent.createChooser(sharingIntent, "Share file"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBackToHome -> {
                // finish removes this screen, so pressing back from home does not reopen it.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

            R.id.btnShare -> {
                shareFile()
            }
        }
    }
}
