/*
 * Wraps one private SharedPreferences file, named by Constant.MY_PREF_NAME. Most methods take a
 * Context and reopen that file on each call. The login flag and the KML list methods use the
 * preferences and editor opened once in init instead. Lists and models are stored as Gson JSON
 * strings. Writes made with commit finish before the method returns, while those made with apply
 * finish later.
 */
package com.lanlenor.kmlconverter.utils

import android.content.Context
import android.content.SharedPreferences
import com.lanlenor.kmlconverter.model.KmlBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MySharedPrefs(context: Context) {

    /**
     * Opened once in init and shared by getIsLogin, setIsLogin, getKMLList and setKMLList; the
     * same editor is reused for every write those methods make.
     */
    var shared: SharedPreferences
    var editor: SharedPreferences.Editor?
    var isLogin: String = "isLoggedIn"

    init {
        shared = context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        editor = shared.edit()
    }

    fun setString(context: Context, key: String?, value: String?) {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * The third argument is the default, returned when the key is absent.
     */
    fun getString(context: Context, key: String?, value: String?): String? {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getString(key, value)
    }

    fun getInt(context: Context, key: String?, value: Int): Int {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getInt(key, value)
    }

    fun setInt(context: Context, key: String?, value: Int) {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun sharedPrefClear(context: Context) {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
        editor.commit()
    }

    fun setBoolean(context: Context, key: String?, value: Boolean) {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun getBoolean(context: Context, key: String?, value: Boolean): Boolean {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(key, value)
    }

    /**
     * True only when the key exists and holds true, so an unset flag reads as false.
     */
    fun getIsLogin(): Boolean {
        return shared.contains(isLogin) && shared.getBoolean(isLogin, false)
    }

    fun setIsLogin(status: Boolean) {
        editor!!.putBoolean(isLogin, status)
        editor!!.commit()
    }

    fun setStringList(context: Context, key: String?, arrayList: ArrayList<String?>?) {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(arrayList)
        editor.putString(key, json)
        editor.commit()
    }

    /**
     * A missing key yields "", which Gson turns into null, so callers must handle a null list.
     */
    fun getStringList(context: Context, key: String?): ArrayList<String?>? {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString(key, "")
        val type = object : TypeToken<ArrayList<String?>?>() {}.type
        return gson.fromJson<ArrayList<String?>>(json, type)
    }


    /**
     * If serialising fails, the error is printed and apply still runs, so the key keeps its
     * previous value.
     */
    fun <T> setModelList(context: Context, key: String?, data: ArrayList<T>) {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        try {
            editor.putString(key, Gson().toJson(data))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        editor.apply()
    }

    /**
     * Reified T lets the TypeToken capture the real element type at each call site, since the
     * function is inlined there.
     */
    inline fun <reified T> getModelList(context: Context, key: String?): ArrayList<T> {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val type = object : TypeToken<ArrayList<T>>() {}.type
        var data = ArrayList<T>()
        try {
            data = Gson().fromJson(sharedPreferences.getString(key, ""), type)
        } catch (e: Exception) {
            // Missing or unreadable data falls back to an empty list
        }
        return data
    }


    /**
     * On a serialisation error the key is overwritten with an empty string rather than left as it
     * was.
     */
    fun <T> setModelData(context: Context, key: String, model: T) {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        try {
            editor.putString(key, Gson().toJson(model))
        } catch (e: Exception) {
            editor.putString(key, "")
        }
        editor.apply()
    }

    /**
     * A missing key gives null, but malformed JSON throws to the caller, because nothing here
     * catches it.
     */
    inline fun <reified T> getModelData(context: Context, key: String): T? {
        val sharedPreferences =
            context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE)
        val type = object : TypeToken<T>() {}.type
        return Gson().fromJson(sharedPreferences.getString(key, ""), type)
    }


    /**
     * Synchronized on this instance, so it only orders calls against setKMLList on the same
     * MySharedPrefs object. A parse error is printed and the empty list is returned.
     */
    @Synchronized fun getKMLList(key: String?): ArrayList<KmlBean>? {
        val listType = object : TypeToken<ArrayList<KmlBean?>?>() {}.type
        val gson = Gson()
        var arrayList = ArrayList<KmlBean>()
        try {
            arrayList = gson.fromJson(shared.getString(key, ""), listType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Commits through the shared editor, so the list is written before the method returns.
     */
    @Synchronized fun setKMLList(key: String?, arrayList: ArrayList<KmlBean>) {
        val gson = Gson()
        val json = gson.toJson(arrayList)
        editor!!.putString(key, json)
        editor!!.commit()
    }

}
