package com.lanlenor.libs.Utils

import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlenor.kmlconverter.model.KmlBean

/**
 * The ad unit ids from the ad-config fetch, which LoadAds reads, and the cached file lists.
 * Everything lives in the preferences file Constant.MY_PREF_NAME.
 */
class PrefHandler(private val context: Context) {

    private val prefs = context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)

    val admobBanner: String? get() = prefs.getString("banner", null)
    val admobInterstial: String? get() = prefs.getString("interstitial", null)
    val admobNative: String? get() = prefs.getString("native", null)
    val admobVideo: String? get() = prefs.getString("video", null)
    val deviceId: String? get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun setBannerAds(id: String) { prefs.edit().putString("banner", id).commit() }
    fun setInterstialAds(id: String) { prefs.edit().putString("interstitial", id).commit() }
    fun setNativeAds(id: String) { prefs.edit().putString("native", id).commit() }
    fun setVideoAds(id: String) { prefs.edit().putString("video", id).commit() }

    /** The list stored under key, or an empty list. Unreadable JSON throws; callers catch it. */
    fun getKMLList(key: String): ArrayList<KmlBean> {
        val json = prefs.getString(key, null) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<KmlBean>>() {}.type) ?: ArrayList()
    }

    fun setList(key: String, list: ArrayList<KmlBean>) {
        prefs.edit().putString(key, Gson().toJson(list)).commit()
    }
}
