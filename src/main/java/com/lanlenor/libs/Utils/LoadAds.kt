/*
 * Loads AdMob ads of four kinds and puts them on screen: native content ads placed in a given
 * FrameLayout, rewarded video and interstitial ads that are shown as soon as they load, and smart
 * banners added to a given LinearLayout. Each entry point builds a PrefHandler from the context
 * and reads the ad unit ID for its kind from it, so those stored values must be set before the
 * call. The native path is asynchronous: its load listener picks one of two layouts, hands the ad
 * to the matching populate method, then swaps the filled view into the container. Text colors for
 * native ads come from resource fields on Utils.
 */
package com.lanlenor.libs.Utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanlenor.libs.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.NativeContentAd
import com.google.android.gms.ads.formats.NativeContentAdView
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

object LoadAds
{

    // Requests one native content ad with the native unit ID from PrefHandler, and nothing is
    // shown until the loader calls back. A layoutCode of 0 selects the first layout and
    // populateContentAdView, and 1 selects the second layout and populatesecondContentAdView.
    fun LoadNativeAd(context: Context, frameLayout: FrameLayout, layoutCode: Int) {

        val pref = PrefHandler(context)
        val adLoader = AdLoader.Builder(context, pref.admobNative)
        val contentAdLoaderBuilder = adLoader.forContentAd(object : NativeContentAd.OnContentAdLoadedListener
        {
            override fun onContentAdLoaded(ad: NativeContentAd)
            {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                // The else branch returns from onContentAdLoaded, so a layoutCode of 2 drops the
                // loaded ad and leaves frameLayout with whatever it already held.
                val adview = when (layoutCode)
                {
                    0 -> inflater.inflate(R.layout.nativead_deginlayout, null) as NativeContentAdView
                    1 -> inflater.inflate(R.layout.nativead_deginlayout2, null) as NativeContentAdView
                    else -> return
                }
                // Only 0 or 1 reach this point, because every other code has already returned.
                if (layoutCode == 0)
                {
                    populateContentAdView(context, ad, adview)
                }
                else
                {
                    populatesecondContentAdView(context, ad, adview)
                }
                // Clearing the container first means repeated calls on the same FrameLayout leave
                // exactly one ad view in it instead of stacking them.
                frameLayout.removeAllViews()
                frameLayout.addView(adview)
            }
        })

        // The listener overrides nothing, so a failed load changes nothing on screen.
        contentAdLoaderBuilder.withAdListener(object : AdListener() {})
            .build()
            .loadAd(AdRequest.Builder().build())

    }

    //    Populates a {@link NativeContentAdView} object with data from a given {@link NativeContentAd}.
    fun populateContentAdView(context: Context, nativeContentAd: NativeContentAd,
                              adView: NativeContentAdView)
    {
        // The asset views are registered on the NativeContentAdView before setNativeAd so the SDK
        // can bind them to the ad. These IDs must exist in the inflated layout, or the TextView
        // casts below fail on null. On API 23 and up, colors are read through Context.getColor,
        // and below that through Resources.getColor.
        adView.headlineView = adView.findViewById(R.id.contentad_headline)
        adView.imageView = adView.findViewById(R.id.contentad_image)
        adView.bodyView = adView.findViewById(R.id.contentad_body)
        (adView.headlineView as TextView).text = nativeContentAd.headline
        (adView.bodyView as TextView).text = nativeContentAd.body
        //check os version

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            (adView.headlineView as TextView).setTextColor(context.getColor(Utils.nativeAdHeadLine_TextColor))
            (adView.bodyView as TextView).setTextColor(context.getColor(Utils.nativeAdBody_TextColor))
        }
        else
        {
            (adView.headlineView as TextView).setTextColor(context.resources.getColor(Utils.nativeAdHeadLine_TextColor))
            (adView.bodyView as TextView).setTextColor(context.resources.getColor(Utils.nativeAdBody_TextColor))
        }

        // Only the first image is used. With an empty list, the ImageView keeps whatever its
        // layout gave it.
        val images = nativeContentAd.images
        if (images.size > 0)
        {
            (adView.imageView as ImageView).setImageDrawable(images[0].drawable)
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd)
    }

    //    Populates a {@link NativeContentAdView} object with data from a given {@link NativeContentAd}.
    fun populatesecondContentAdView(context: Context, nativeContentAd: NativeContentAd,
                                    adView: NativeContentAdView)
    {
        // Registers the same views as populateContentAdView plus the call-to-action and advertiser
        // views, so the second layout must contain all five IDs. The call-to-action text is
        // wrapped in paragraph and underline tags and parsed by Html.fromHtml so that it renders
        // underlined.
        adView.headlineView = adView.findViewById(R.id.contentad_headline)
        adView.imageView = adView.findViewById(R.id.contentad_image)
        adView.bodyView = adView.findViewById(R.id.contentad_body)
        adView.callToActionView = adView.findViewById(R.id.txt_calltoaction)
        adView.advertiserView = adView.findViewById(R.id.contentad_advertiser)
        // These log the raw asset values, which shows which ones the served ad left null.
        Log.i("ContentAds==>", "HeadLine==>" + nativeContentAd.headline)
        Log.i("ContentAds==>", "BodyView==>" + nativeContentAd.body)
        Log.i("ContentAds==>", "CallToAction==>" + nativeContentAd.callToAction)
        Log.i("ContentAds==>", "AdvertiseView==>" + nativeContentAd.advertiser)
        Log.i("ContentAds==>", "Logo==>" + nativeContentAd.logo)
        Log.i("ContentAds==>", "AdvertiseView==>" + nativeContentAd.advertiser)
        (adView.headlineView as TextView).text = nativeContentAd.headline
        (adView.bodyView as TextView).text = nativeContentAd.body
        (adView.callToActionView as TextView).text = Html.fromHtml("<p><u>" + nativeContentAd.callToAction.toString() + "</u></p>")
        (adView.advertiserView as TextView).text = nativeContentAd.advertiser
        //check os version

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            (adView.headlineView as TextView).setTextColor(context.getColor(Utils.nativeAdHeadLine_TextColor))
            (adView.bodyView as TextView).setTextColor(context.getColor(Utils.nativeAdBody_TextColor))
            (adView.callToActionView as TextView).setTextColor(context.getColor(Utils.nativeAdtxt_calltoactionColor))
            (adView.advertiserView as TextView).setTextColor(context.getColor(Utils.nativeAdcontentad_advertiserColor))
        }
        else
        {
            (adView.headlineView as TextView).setTextColor(context.resources.getColor(Utils.nativeAdHeadLine_TextColor))
            (adView.bodyView as TextView).setTextColor(context.resources.getColor(Utils.nativeAdBody_TextColor))
            (adView.callToActionView as TextView).setTextColor(context.resources.getColor(Utils.nativeAdtxt_calltoactionColor))
            (adView.advertiserView as TextView).setTextColor(context.resources.getColor(Utils.nativeAdcontentad_advertiserColor))
        }
        val images = nativeContentAd.images
        if (images.size > 0)
        {
            (adView.imageView as ImageView).setImageDrawable(images[0].drawable)
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd)
    }

    // Initializes MobileAds with the stored banner ID, then loads a rewarded video with the video
    // unit ID, and the listener shows the video as soon as it loads. @JvmStatic lets Java callers
    // write LoadAds.LoadVideoAds(context).
    @JvmStatic
    fun LoadVideoAds(context: Context) {
        val pref = PrefHandler(context)
        val admobbannerId = pref.admobBanner
        val admobVideoId = pref.admobVideo
        Log.i("video", "Id==>$admobVideoId")
        MobileAds.initialize(context, admobbannerId)

        // The rewarded video object comes from the SDK for this context, and loading starts here,
        // before the listener below is assigned.
        val ad = MobileAds.getRewardedVideoAdInstance(context)
        ad.loadAd(admobVideoId, AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("7FD9F9D11C2D0531C0D931FCD9BE0FEC789")
            .build())
        ad.rewardedVideoAdListener = object : RewardedVideoAdListener
        {
            override fun onRewardedVideoAdLoaded() {
                // isLoaded is checked again so that show is only called on a ready ad.
                if (ad.isLoaded)
                {
                    ad.show()
                }
            }

            override fun onRewardedVideoAdOpened() {
                Log.i("VideoAds==>", "Open")
            }

            override fun onRewardedVideoStarted() {
                Log.i("VideoAds==>", "Start")
            }

            override fun onRewardedVideoAdClosed() {
                Log.i("VideoAds==>", "close")
            }

            // Nothing is granted to the user here; the reward item is ignored.
            override fun onRewarded(rewardItem: RewardItem) {

            }

            override fun onRewardedVideoAdLeftApplication() {

            }

            // The argument is the SDK error code, and it is only logged; no retry is made.
            override fun onRewardedVideoAdFailedToLoad(i: Int) {
                Log.i("VideoAds==>", "fail==>$i")
            }

            override fun onRewardedVideoCompleted() {
                Log.i("VideoAds==>", "complete")
            }
        }
    }


    // Builds an interstitial from the stored interstitial unit ID and shows it from onAdLoaded. A
    // null ID skips everything, and a NullPointerException thrown inside the block is caught and
    // its stack trace printed.
    @JvmStatic
    fun loadInterstitialAds(context: Context) {

        try
        {
            val pref = PrefHandler(context)
            val admobInterId = pref.admobInterstial
            if (admobInterId != null)
            {
                val ad = InterstitialAd(context)
                ad.adUnitId = admobInterId
                ad.adListener = object : AdListener()
                {
                    override fun onAdLoaded() {
                        ad.show()
                    }
                }
                ad.loadAd(AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("7FD9F9D11C2D0531C0D931FCD9BE0FEC789")
                    .build())
                // This show runs right after loadAd returns, before the asynchronous load has
                // reported back through onAdLoaded.
                ad.show()
            }
        }
        catch (exception: NullPointerException) {
            exception.printStackTrace()
        }

    }


    //    Method to load banner AdMob
    @JvmStatic
    fun loadAdmob(context: Context, layout: LinearLayout) {

        // Adds a smart banner using the stored banner ID. Both a fixed test device and the stored
        // deviceId are added to the request. MobileAds.initialize runs before the null check, and
        // a NullPointerException in the block is caught and ignored without logging.
        try
        {
            val pref = PrefHandler(context)
            val deviceId = pref.deviceId
            val admobbannerId = pref.admobBanner
            MobileAds.initialize(context, admobbannerId)
            if (admobbannerId != null)
            {
                val adView = AdView(context)
                adView.adUnitId = admobbannerId
                adView.adSize = AdSize.SMART_BANNER
                // The AdView is attached before the request is sent, so the layout holds the
                // banner view at once, and the listener is set after loadAd.
                layout.addView(adView)
                adView.loadAd(AdRequest.Builder() .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(deviceId).build())
                adView.adListener = object : AdListener()
                {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        // On failure the whole LinearLayout is set to GONE so it takes no space.
                        // Nothing here makes it visible again.
                        layout.visibility = View.GONE
                    }
                }
            }

        }
        catch (exception: NullPointerException) {

        }

    }
}
