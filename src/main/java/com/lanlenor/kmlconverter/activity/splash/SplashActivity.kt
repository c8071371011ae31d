/*
 * Shows the splash layout, advances a launch counter kept in shared preferences, then after a 1.5
 * second delay opens MainActivity and closes itself. The counter is read and saved through
 * MySharedPrefs under Constant.PREFS_UPDATE_COUNT before the delayed hand-off is posted. A JWS
 * payload decoder, a Play services check and a random nonce helper sit alongside.
 */
package com.lanlenor.kmlconverter.activity.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.activity.home.MainActivity
import com.lanlenor.kmlconverter.databinding.ActivitySplashBinding
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.LOG
import com.lanlenor.kmlconverter.utils.MySharedPrefs
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.security.SecureRandom
import java.util.Base64

class SplashActivity : AppCompatActivity() {

    private lateinit var binder: ActivitySplashBinding
    private lateinit var sharedPrefs:MySharedPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = DataBindingUtil.setContentView(this,R.layout.activity_splash)
        sharedPrefs = MySharedPrefs(this)

        // The launch counter starts over once it has reached 10
        var updateCount = sharedPrefs.getInt(this,Constant.PREFS_UPDATE_COUNT,0)
        // Stored values cycle from 1 to 10: a first launch reads the default 0 and saves 1, and a
        // launch that reads 10 resets to 0 and saves 1.
        updateCount = if (updateCount == 10){
            0
        }else{
            updateCount
        }

        updateCount += 1
        sharedPrefs.setInt(this,Constant.PREFS_UPDATE_COUNT,updateCount)


        splashDelay()
    }

    private fun splashDelay(){
        // Posted on the main looper so the start runs on the UI thread; finish() keeps Back from
        // returning to the splash.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this,MainActivity::class.java))
            finish()
        },1500)
    }

    private fun isPlayServiceAvailable(){
        val apiAvailability = GoogleApiAvailability.getInstance()
        // Any result other than SUCCESS goes to the fail branch.
        if (apiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            LOG.d("Connection_success --> ")
        } else {
            LOG.d("Connection_fail --> ")
        }
    }

    /**
     * Returns null for null input or when splitting on dots does not give exactly three parts,
     * otherwise the Base64-decoded middle part; below API 26 it returns an empty string.
     */
    fun decodeJws(jwsResult: String?): String? {
        if (jwsResult == null) {
            return null
        }
        val jwsParts = jwsResult.split(".")

        if (jwsParts.size != 3) {
            return null
        }
        val decodedPayload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) String(Base64.getDecoder()
            .decode(jwsParts[1]))
        else ""

        return decodedPayload
    }

    private fun generateNonce(): ByteArray {
        val nonce = ByteArray(16)
        SecureRandom().nextBytes(nonce)
        return nonce
    }

}
