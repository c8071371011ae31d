/*
 * Shows a titled web page whose address and title arrive as intent extras, with a banner ad and a
 * progress dialog shown while the page loads. Creation reads the extras, builds the dialog and ad,
 * then loads the page, and that order is required because each step uses what the one before set
 * up.
 */
package com.lanlenor.kmlconverter.activity.privacy

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.databinding.ActivityTermsConditionBinding
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.ProgressDialog
import com.lanlenor.libs.Utils.LoadAds

class TermsConditionActivity : AppCompatActivity(), View.OnClickListener {
    private var binder: ActivityTermsConditionBinding? = null
    private var progressDialog: ProgressDialog? = null
    private var url = ""
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder =
            DataBindingUtil.setContentView(this, R.layout.activity_terms_condition)
        // getBundleData must come first, because loadData reads url and title. init must come
        // before loadData, because the page callbacks use progressDialog.
        getBundleData()
        init()
        loadData()
        binder!!.btnClose.setOnClickListener(this)
    }

    private fun init() {
        progressDialog = ProgressDialog(this)
        val llAdView = findViewById<LinearLayout>(R.id.llAdView)
        LoadAds.loadAdmob(this, llAdView)
    }

    /**
     * Both extras are read only when the URL extra is present. Otherwise url and title stay empty.
     * A missing title extra becomes the text "null" through toString on a null value.
     */
    private fun getBundleData() {
        if (intent.hasExtra(Constant.URL)) {
            url = intent.getStringExtra(Constant.URL).toString()
            title = intent.getStringExtra(Constant.WEB_TITLE).toString()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadData() {
        binder!!.termsWebview.settings.javaScriptEnabled = true
        binder!!.termsTitle.text = title
        binder!!.termsWebview.loadUrl(url)
        binder!!.termsWebview.webViewClient = object : WebViewClient() {
            // Shows the dialog at the start of every page load, including links followed inside
            // the view, and the matching finish callback hides it.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressDialog!!.show()
            }

            override fun onPageFinished(view: WebView, url: String) {
                progressDialog!!.dismiss()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClose -> finish()
        }
    }
}
