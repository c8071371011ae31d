/*
 * Backs a fragment of about, rating, terms and feedback cards. onCreateView inflates the layout,
 * snapshots device and app details into fields, then wires the card clicks to onClick. onClick
 * either opens another activity, launches the Play in-app review, or builds the feedback URL from
 * those snapshotted fields. Those fields must therefore be set in onCreateView before any feedback
 * tap arrives.
 */
package com.lanlenor.kmlconverter.activity.fragments.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.activity.privacy.TermsConditionActivity
import com.lanlenor.kmlconverter.databinding.FragmentActivitiesBinding
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.moroconcretecalculator.activities.AboutUsActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class ActivitiesFragment : Fragment(), View.OnClickListener {

    private lateinit var binder: FragmentActivitiesBinding
    private lateinit var rootView: View

    // Feedback variables
    private lateinit var manufacturer: String
    private lateinit var model: String
    private var version: Int = 0
    private lateinit var versionRelease: String
    private lateinit var deviceUniqueId: String
    private lateinit var packageName: String
    private var colorPrimary: String = ""
    private var appColor: Int = 0
    var url = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_activities, container, false)
        rootView = binder.root

        // Feedback setup
        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
        version = Build.VERSION.SDK_INT
        versionRelease = Build.VERSION.RELEASE
        // A null ANDROID_ID becomes the text "null" here through toString.
        deviceUniqueId = (Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID) as String?).toString()
        colorPrimary = "#006633"
        // Color.parseColor yields the opaque ARGB int 0xFF006633, which the URL carries in signed
        // decimal as -16751053.
        appColor = Color.parseColor(colorPrimary)
        packageName = requireContext().packageName

        addClickEvent()
        return rootView
    }

    //Adding Click Listener
    private fun addClickEvent() {
        binder.cardRateUs.setOnClickListener(this)
        binder.cardAboutUS.setOnClickListener(this)
        binder.cardTermsCondition.setOnClickListener(this)
        binder.cardFeedback.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cardRateUs -> requestInAppReview()
            R.id.cardFeedback -> loadFeedbackUrl()
            R.id.cardUpdate -> Toast.makeText(
                requireContext(),
                getString(R.string.update),
                Toast.LENGTH_SHORT
            ).show()

            R.id.cardAboutUS -> {
                startActivity(Intent(requireContext(), AboutUsActivity::class.java))
            }

            R.id.cardTermsCondition -> {
                val intent = Intent(requireContext(), TermsConditionActivity::class.java)
                // TermsConditionActivity receives both the page address and its title as extras
                // under the Constant keys.
                intent.putExtra(Constant.URL, getString(R.string.terms_nd_conditions_url))
                intent.putExtra(Constant.WEB_TITLE, getString(R.string.terms_and_conditions))
                startActivity(intent)
            }
        }
    }

    // Feedback function
    private fun loadFeedbackUrl() {
        // Rebuilt on each tap; the query carries the SDK level, release string, manufacturer,
        // device id, color int and package name captured in onCreateView.
        url = "https://feedback.example/submitfeedbackv1?platform=ios&osversion=$version&currentversion=$versionRelease&devicename=$manufacturer&deviceuniqueid=$deviceUniqueId&color=$appColor&sku=$packageName"
        // ACTION_VIEW leaves the choice of handling app, usually a browser, to the system.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    // Requests the Play in-app review flow
    private fun requestInAppReview() {
        val manager: ReviewManager = ReviewManagerFactory.create(requireContext().applicationContext)
        // requestReviewFlow runs asynchronously; the listener below fires once with either a
        // ReviewInfo or an exception.
        val requestReviewFlow = manager.requestReviewFlow()
        requestReviewFlow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // A fragment no longer attached by the time the callback runs launches nothing.
                val hostActivity: Activity = activity ?: return@addOnCompleteListener
                // The ReviewInfo goes straight to launchReviewFlow; the !! throws if a successful
                // task returned null.
                val reviewFlow = manager.launchReviewFlow(hostActivity, reviewInfo!!)
                // Completion only marks the end of the flow; nothing here checks its outcome, and
                // the log line is written either way.
                reviewFlow.addOnCompleteListener {
                    Log.d("InAppReview", "Review flow completed successfully.")

                }
            } else {
                // A failed task without an exception falls through to the run branch and logs a
                // generic message.
                task.exception?.let {
                    Log.e("InAppReview", "Failed to request review flow: ${it.message}")
                } ?: run {
                    Log.e("InAppReview", "Failed to request review flow: Unknown error.")
                }
            }
        }
    }

}
