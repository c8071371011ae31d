package com.lanlenor.libs.Utils

class Constant {

    companion object {
        /** The preferences file of PrefHandler and MySharedPref; the app may set it before use. */
        @JvmField
        var MY_PREF_NAME: String = "KML Converter"
    }

    enum class POST_TYPE { GET, POST }
}
