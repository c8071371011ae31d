/*
 * Turns KML into CSV, GPX, KMZ, GeoJSON or TopoJSON text through ParseXML and CreateFormat, writes
 * it into the folder from Utils.createDirIfNotExists, and reports to the activity's OnFileCreated.
 * The licence check runs at construction, before any convert call can be made. Each public
 * converter hands convert a display label and an extension constant. Success reports code 0 with
 * the output path; blank output or an exception reports code 4 with null.
 */
package com.lanlenor.kmltoall.utils

import android.app.Activity
import com.lanlenor.kmlconverter.utils.Utils
import com.lanlenor.kmltoall.XmlParse.CreateFormat
import com.lanlenor.kmltoall.XmlParse.ParseXML
import com.lanlenor.libs.Utils.PrefHandler
import org.zeroturnaround.zip.ZipUtil
import java.io.File

/**
 * Converts a KML file through ParseXML and CreateFormat into the output folder and answers the
 * activity, which must implement OnFileCreated. Runs the same licence check as CreateFormat, whose
 * formatters give "" until it is passed.
 */
class KmlToAll(
    private val activity: Activity, secretKey: String, packageName: String, appName: String,
    versionName: String, versionCode: String, lat: Double, lng: Double, prefHandler: PrefHandler
) {

    init {
        // Being in init, the check has run before a caller can reach convert on this instance.
        CreateFormat.checkSecretKey(secretKey, packageName, appName, versionName, versionCode, lat, lng, activity)
    }

    fun convertKmlToCsv(filePath: String?, fromDrive: String?) = convert(filePath, fromDrive, "CSV", Constant.CSV)

    fun convertKmlToGpx(filePath: String?, fromDrive: String?) = convert(filePath, fromDrive, "GPX", Constant.GPX)

    fun convertKmlToKmz(filePath: String?, fromDrive: String?) = convert(filePath, fromDrive, "KMZ", Constant.KMZ)

    fun convertKmlToGeoJson(filePath: String?, fromDrive: String?) = convert(filePath, fromDrive, "GeoJson", Constant.GEOJSON)

    fun convertKmlToTopoJson(filePath: String?, fromDrive: String?) = convert(filePath, fromDrive, "TopoJson", Constant.TOPOJSON)

    /**
     * fromDrive "0": filePath is a file and names the output; otherwise it holds the KML text.
     * KMZ is the KML from createKMLformat packed alone.
     */
    private fun convert(filePath: String?, fromDrive: String?, type: String, ext: String) {
        // The cast sits outside the try. An activity that does not implement OnFileCreated
        // therefore throws ClassCastException to the caller instead of receiving code 4.
        val listener = activity as OnFileCreated
        try {
            val local = fromDrive == "0"
            // Local mode reads the whole file as text, while any other fromDrive treats filePath
            // itself as the KML. A null filePath throws at !! and is reported as code 4.
            val nodes = ParseXML.createKMLtoNodeList(if (local) File(filePath!!).readText() else filePath!!, Constant.KML)
            // Any extension other than the four named, which from the public methods means KMZ, is
            // rendered as KML text for the zip step below.
            val data = when (ext) {
                Constant.CSV -> CreateFormat.createCsvFormat(nodes, activity)
                Constant.GPX -> CreateFormat.getNewGPXFormat(nodes, activity)
                Constant.GEOJSON -> CreateFormat.getGeojsonFormat(nodes, activity)
                Constant.TOPOJSON -> CreateFormat.getTopojsonFormat(nodes, activity)
                else -> CreateFormat.createKMLformat(nodes, activity)
            }
            // Blank text, which the formatters give before the licence passes, counts as failure,
            // and nothing is written.
            if (data.trim().isEmpty()) {
                listener.onFileCreated(type, null, 4)
                return
            }
            // For example, /sdcard/Trip.kml gives Trip and so Trip.csv in the output folder.
            // Non-local text always becomes KmlConverter.ext, which replaces the previous output
            // of that format.
            val name = if (local) File(filePath).nameWithoutExtension else "KmlConverter"
            val out = File(Utils.createDirIfNotExists(), "$name.$ext")
            if (ext == Constant.KMZ) {
                // The KML is staged in cacheDir under the same base name, so Trip.kmz holds a
                // single entry Trip.kml. The staging file is removed after packing.
                val kml = File(activity.cacheDir, "$name.kml")
                kml.writeText(data)
                ZipUtil.packEntry(kml, out)
                kml.delete()
            } else {
                out.writeText(data)
            }
            listener.onFileCreated(type, out.path, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFileCreated(type, null, 4)
        }
    }
}
