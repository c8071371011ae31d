/*
 * Holds the app's shared string keys and fixed values, reached as Constant.NAME through the
 * companion object. These are the preferences file name, the keys for intent extras and
 * preferences, file type names, orientation and map type values, and integer request codes.
 */
package com.lanlenor.kmlconverter.utils

class Constant {

    companion object{

        val MY_PREF_NAME = "BMACSH"
        val TAG = "BMACLOG"
        val FILE_LST = "file_list"
        val KML = "kml"
        val KMZ = "kmz"
        val CSV = "csv"
        val GEOJSON = "geojson"
        val TOPOJSON = "topojson"
        val GPX = "gpx"

        val FILE_PATH_I = "file_path_intent"
        val FILE_URI_I = "file_uri_intent"
        val FILE_I = "file_intent"
        val IS_FROM_DB = "is_from_db"
        val URL = "url"
        val WEB_TITLE = "web_title"
        val FILE_TYPE = "file_Type"
        val CONVERT_TYPE = "convert_type"
        val AUTO = "auto"
        val HORIZONTAL = "horizontal"
        val VERTICAL = "vertical"
        val PREFS_ORIENTATION = "prefs_orientation"
        val PREFS_MAP_TYPE = "prefs_map_type"
        val PREFS_UPDATE_COUNT = "prefs_update_count"
        /**
         * Map types are stored and compared as these exact strings, so a changed spelling no
         * longer matches values already saved.
         */
        val NORMAL = "normal"
        val SATELLITE = "satelite"
        val TERRAIN = "terrian"
        val HYBRID = "hybrid"
        val IS_MAP_LOAD = "is_map_load"

        /**
         * Each request code is distinct, so a result callback can tell which request it answers.
         */
        val EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1
        val SELECT_FOLDER_REQUEST = 2
        val SELECT_IMAGE = 3
        val LOCATION_PERMISSION_REQUEST_CODE = 4
        val UPDATE_APP = 5

    }

}
