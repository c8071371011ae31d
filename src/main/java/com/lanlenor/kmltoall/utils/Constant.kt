/*
 * Shared values in a companion object: a permission request code, a log tag, preference and
 * intent-extra keys, and lower-case file format names such as kml and gpx.
 */
package com.lanlenor.kmltoall.utils

class Constant {
    companion object {
        val EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE=1
        val TAG="BMACLOG"
        val MY_PREF_NAME="BMACSH"
        val IS_KEY_SEC="ISKEYSEC"
        val FILE_LST="file_list"
        val KML="kml"
        val KMZ="kmz"
        val CSV="csv"
        val GEOJSON="geojson"
        val TOPOJSON="topojson"
        val GPX="gpx"
        val FILE_PATH_I="file_path_intent"
        val FILE_URI_I="file_uri_intent"
    }
}
