/*
 * Shows a full-screen web view that loads the page whose address is stored in a string resource,
 * with a close button that ends the activity.
 */
package com.lanlenor.kmlconverter.activity.privacy

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.databinding.ActivityPrivacyBinding

class PrivacyActivity : AppCompatActivity(), View.OnClickListener {

    private var binder: ActivityPrivacyBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the click listener and the page load, because both dereference binder
        // with !!.
        binder = DataBindingUtil.setContentView(this, R.layout.activity_privacy)
        binder!!.btnClose.setOnClickListener(this)
        loadAboutUs()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClose -> finish()
        }
    }

    private fun loadAboutUs() {
        binder!!.aboutWebview.loadUrl(resources.getString(R.string.about_us))
    }
}
