/*
 * Shows an about screen with a map marker and a set of tappable contact views, each of which opens
 * an external app through an implicit intent. onCreate inflates the data-binding layout, hides the
 * action bar, requests the map asynchronously and registers this activity as the click listener
 * for every contact view. When the map arrives, onMapReady places a single marker, centres the
 * camera on it and limits zoom. Tapping the marker hands the same coordinates to the maps app.
 * onClick dispatches on the tapped view's id, and only the email and Skype branches catch a
 * missing handler.
 */
package com.lanlenor.moroconcretecalculator.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.databinding.ActivityAboutUsBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class AboutUsActivity : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener {

    /**
     * Set in onCreate before any listener is attached; later code dereferences it with !!, so it
     * must not be read before setContentView runs.
     */
    private var binding: ActivityAboutUsBinding? = null

    /**
     * Null until the map callback requested in onCreate fires, and only onMapReady uses it.
     */
    private var mMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us)
        supportActionBar?.hide()
        binding!!.btnBack.setOnClickListener { finish() }

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)!!.getMapAsync(
            this::onMapReady
        )
        clickListener()
    }

    private fun clickListener() {
        binding!!.tvBmacEmail.setOnClickListener(this)
        binding!!.tvBmacWebsite.setOnClickListener(this)

        binding!!.cvFacebook.setOnClickListener(this)
        binding!!.cvTwitter.setOnClickListener(this)
        binding!!.cvLinkedIn.setOnClickListener(this)
        binding!!.cvSkype.setOnClickListener(this)
        binding!!.cvInstagram.setOnClickListener(this)
        binding!!.cvYoutube.setOnClickListener(this)
        binding!!.tvBmacAddress.setOnClickListener(this)

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        val abwLatLng = LatLng(22.3215566, 70.7669941)
        mMap!!.addMarker(MarkerOptions().position(abwLatLng).title("SAMPLE COMPANY"))
        mMap!!.moveCamera(CameraUpdateFactory.newLatLng(abwLatLng))
        // Limits zoom so that the user cannot zoom out past level 14 or in past level 20.
        mMap!!.setMinZoomPreference(14.0f)
        mMap!!.setMaxZoomPreference(20.0f)

        // Returning true consumes the tap, so the map's default marker behaviour does not run and
        // the external maps app opens instead.
        mMap!!.setOnMarkerClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("geo:22.3215566,70.7669941")
            )

            // Restricts the intent to that one maps package rather than letting the system pick
            // any geo handler.
            intent.setPackage("com.google.android.apps.maps")

            startActivity(intent)
            true
        }
    }

    /**
     * Dispatches on the view id; v is assumed to be non-null, and ids that are not listed do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvBmacWebsite -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.websiteurl))
                )
            )
            R.id.tvBmacAddress -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.bmac_address_url))
                )
            )
            // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps, and the
            // address goes into EXTRA_EMAIL as an array.
            R.id.tvBmacEmail -> {
                val email = arrayOf(getString(R.string.email_address))
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, email)
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(com.lanlenor.kmltoall.R.string.app_name))
                intent.putExtra(Intent.EXTRA_TEXT, "Type your subject here.")

                try {
                    startActivity(intent)
                    // The screen closes only after an email app has launched; if none exists, the
                    // empty catch leaves the screen open.
                    finish()
                } catch (ex: ActivityNotFoundException) {
                }
            }
            R.id.cvFacebook -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.fb_url))
                )
            )
            R.id.cvTwitter -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.twitter_url))
                )
            )
            R.id.cvLinkedIn -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.linkedinurl))
                )
            )
            R.id.cvSkype -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.skype_url))
                )
                try {
                    startActivity(intent)

                } catch (e: ActivityNotFoundException) {
                    // Unlike the other link branches, a missing Skype handler is reported to the
                    // user with a short toast.
                    Toast.makeText(
                        this,
                        resources
                            .getString(R.string.skype_error), Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }
            }
            R.id.cvYoutube -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.youtube_url))
                )
            )
            R.id.cvInstagram -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.insta_url))
                )
            )
        }
    }
}
