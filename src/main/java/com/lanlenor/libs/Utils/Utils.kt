/*
 * Global switches. LOG decides whether Api logs request errors, and the colour resource ids may be
 * reassigned before native ads are drawn.
 */
package com.lanlenor.libs.Utils

import com.lanlenor.libs.R

class Utils {

    companion object {
        var LOG: Boolean = true

        /** Colour resources LoadAds puts on the native ad texts. */
        @JvmField var nativeAdHeadLine_TextColor: Int = R.color.black
        @JvmField var nativeAdBody_TextColor: Int = R.color.dark_grey
        @JvmField var nativeAdtxt_calltoactionColor: Int = R.color.colorPrimary
        @JvmField var nativeAdcontentad_advertiserColor: Int = R.color.grey
    }
}
