/*
 * Opens an external feedback page: onCreate gathers device and app details, folds them into a
 * query string and hands it to whatever app handles ACTION_VIEW, leaving this activity's own
 * layout behind it. Pressing back then reopens the home screen.
 */
package com.lanlenor.kmlconverter.activity.feedback

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.kmlconverter.activity.home.MainActivity
import com.lanlenor.kmlconverter.databinding.ActivityFeedbackBinding

class FeedbackActivity : AppCompatActivity() {
    private lateinit var binder: ActivityFeedbackBinding
    private lateinit var manufacturer: String
    private lateinit var model: String
    private var version: Int = 0
    private lateinit var versionRelease: String
    private lateinit var deviceUniqueId: String
    private lateinit var packageName: String
    private var colorPrimary: String = ""
    private var appColor: Int = 0
    var url = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binder.root)

        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
        version = Build.VERSION.SDK_INT
        versionRelease = Build.VERSION.RELEASE
        deviceUniqueId =
            (Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) as String?).toString()
        colorPrimary = "#006633"
        // "#006633" parses to the ARGB int 0xFF006633; the opaque alpha makes the value written
        // into the URL negative, -16751053.
        appColor = Color.parseColor(colorPrimary)
        packageName = applicationContext.packageName
        url = "https://feedback.example/submitfeedbackv1?platform=ios&osversion=$version&currentversion=$versionRelease&devicename=$manufacturer&deviceuniqueid=$deviceUniqueId&color=$appColor&sku=$packageName"
        loadFeedbackUrl()}

    private fun loadFeedbackUrl() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP returns to an existing MainActivity in the task instead of stacking another
        // one, and finish drops this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
