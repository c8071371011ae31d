/*
 * Reads and writes int settings in the preferences file named by Constant.MY_PREF_NAME. Each call
 * looks the file up by name again, so a changed name applies from the next call.
 */
package com.lanlenor.libs.Utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Static int settings in the preferences file Constant.MY_PREF_NAME.
 */
class MySharedPref {

    companion object {

        @JvmStatic
        fun MySharedPref(context: Context): SharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun setInt(context: Context, key: String, value: Int) {
            // commit writes synchronously before setInt returns.
            MySharedPref(context).edit().putInt(key, value).commit()
        }

        @JvmStatic
        fun getInt(context: Context, key: String, value: Int): Int = MySharedPref(context).getInt(key, value)
    }
}
