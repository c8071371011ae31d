/*
 * Converts a flat list of parsed KML nodes into export text for KML, GPX, GeoJSON, TopoJSON and
 * CSV. Each node is a NodeModel whose parentNodeName picks its kind (Polygon, LineString or Point)
 * and whose nodeValue holds coordinate tuples written as "lng,lat[,alt]" and separated by
 * newlines. Every string builder first reads the IS_KEY_SEC flag from MySharedPrefs and returns an
 * empty string while that flag is false. checkSecretKey writes the flag asynchronously from the
 * status field of a network response, so output depends on a response having been stored earlier.
 * createCSVData parses an XML string into a DOM, collects its Placemark elements and passes them
 * with the node list to createNewCSV, which derives CSV headers from node names.
 */
package com.lanlenor.kmltoall.XmlParse

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interceptors.GzipRequestInterceptor
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.lanlenor.kmltoall.model.NodeModel
import com.lanlenor.kmltoall.model.TopoJson.TOPOJson
import com.lanlenor.kmltoall.utils.Constant
import com.lanlenor.kmltoall.utils.LOG
import com.lanlenor.kmlconverter.utils.MySharedPrefs
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.text.DecimalFormat
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.NodeList

/**
 * Has no instance state; every function lives in the companion object and is called as
 * CreateFormat.name(...).
 */
class CreateFormat {

    companion object {

        /**
         * Builds a KML Document with one Placemark per LineString, Polygon or Point node and skips
         * nodes of any other kind. Placemark names use the node's index in the whole list, so the
         * numbers can have gaps. The function returns "" when the flag is off or when anything
         * throws, never a partly built document.
         */
        fun createKMLformat(nodeList: ArrayList<NodeModel>, context: Context): String {

            var fileData = ""
            try {
                val prefs = MySharedPrefs(context)
                // The flag defaults to false when it was never stored, so output starts empty
                // until a positive response has been saved.
                if (prefs.getBoolean(context, Constant.IS_KEY_SEC, false)) {

                    // Both styles are declared once in the header, and placemarks refer to them
                    // through styleUrl "#id". KML writes colours as alpha, blue, green and red, so
                    // ff0000ff is opaque red.
                    fileData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                            "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n" +
                            "<Document>\n" +
                            "<Style id='straightLineStyle'>\n" +
                            "<LineStyle>\n" +
                            "<color>ff0000ff</color>\n" +
                            "<width>1.0</width>\n" +
                            "</LineStyle>\n" +
                            "</Style>\n" +
                            "<Style id='BMPoly'>\n" +
                            "<LineStyle>\n" +
                            "<color>ffff0000</color>\n" +
                            "<width>1.2</width>\n" +
                            "</LineStyle>\n" +
                            "<PolyStyle>\n" +
                            "<color>ff00ff00</color>\n" +
                            "<fill>1</fill>\n" +
                            "</PolyStyle>\n" +
                            "</Style>\n"


                    // Nodes are handled in list order, so placemark order in the file matches the
                    // node order.
                    for (i in 0 until nodeList.size) {
                        if (nodeList[i].parentNodeName.equals("LineString")) {
                            // The coordinate text is inserted as trimmed and is never parsed, so
                            // tuples reach the KML unchanged, including any altitude.
                            fileData = "$fileData<Placemark>\n" +
                                    "<name>Line $i</name>\n" +
                                    "<description>Descritpion </description>\n" +
                                    "<styleUrl>#straightLineStyle</styleUrl>\n" +
                                    "<LineString>\n" +
                                    "<coordinates>\n" +
                                    "${nodeList[i].nodeValue.trim()}" +
                                    "</coordinates>\n" +
                                    "</LineString>\n" +
                                    "</Placemark>\n"
                        } else if (nodeList[i].parentNodeName.equals("Polygon")) {
                            // A Polygon is written with its whole value as the single outer ring
                            // and with no inner boundaries.
                            fileData = "$fileData<Placemark>\n" +
                                    "<name>Polygon $i</name>\n" +
                                    "<description>Descritpion </description>\n" +
                                    "<styleUrl>#BMPoly</styleUrl>\n" +
                                    "<Polygon>\n" +
                                    "<outerBoundaryIs>\n" +
                                    "<LinearRing>\n" +
                                    "<coordinates>\n" +
                                    "${nodeList[i].nodeValue.trim()}" +
                                    "</coordinates>\n" +
                                    "</LinearRing>\n" +
                                    "</outerBoundaryIs>\n" +
                                    "</Polygon>\n" +
                                    "</Placemark>\n"
                        } else if (nodeList[i].parentNodeName.equals("Point")) {
                            // A Point placemark gets no styleUrl, so the viewer's default point
                            // style applies.
                            fileData = "$fileData<Placemark>\n" +
                                    "<name>Line $i</name>\n" +
                                    "<description>Descritpion </description>\n" +
                                    "<Point>\n" +
                                    "<coordinates>\n" +
                                    "${nodeList[i].nodeValue.trim()}" +
                                    "</coordinates>\n" +
                                    "</Point>\n" +
                                    "</Placemark>\n"
                        }
                    }

                    // The closing tags are added only inside the flag branch, so a disabled run
                    // still returns exactly "".
                    fileData += "</Document>\n</kml>"
                }


            } catch (e: Exception) {
                e.printStackTrace()
                // Resetting to "" means the caller gets either the full document or nothing.
                fileData = ""
            }
            return fileData
        }


        /**
         * Builds a GPX 1.1 document: each Polygon or LineString node becomes a route (rte of
         * rtept), and each Point becomes a track holding a single point. Only IOException is
         * caught around the whole build; number parsing failures are caught per tuple below, and
         * those tuples fall back to 0.0.
         */
        fun getNewGPXFormat(nodeList: ArrayList<NodeModel>, context: Context): String {

            val prefs = MySharedPrefs(context)
            var fileData = ""

            // When the flag is off the else branch returns "" and no header is written.
            if (prefs.getBoolean(context, Constant.IS_KEY_SEC, false)) {
                try {
                    fileData =
                            "<?xml version=\"1.0\" ?>\n" +
                                    "<gpx version=\"1.1\" creator=\"GDAL 2.1.3\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:ogr=\"http://osgeo.org/gdal\" xmlns=\"http://www.topografix.com/GPX/1/1\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">"

                    for (i in 0 until nodeList.size) {
                        // tempList is created fresh for each node, so a route holds only that
                        // node's points.
                        val tempList = ArrayList<LatLng>()
                        when {
                            nodeList[i].parentNodeName.equals("Polygon") || nodeList[i].parentNodeName.equals(
                                "LineString"
                            ) -> {

                                // Each line of the trimmed value is one tuple, and empty lines are
                                // skipped. Any other line adds exactly one point, even when its
                                // fields do not parse.
                                val placeMarkArray =
                                    nodeList[i].nodeValue.trim().split("\n".toRegex()).toTypedArray()
                                for (j in placeMarkArray.indices) {
                                    if (placeMarkArray[j].isNotEmpty()) {
                                        val dataArr =
                                            placeMarkArray[j].split(",".toRegex()).toTypedArray()
                                        var lat = 0.0
                                        var lng = 0.0

                                        // Fewer than two fields leave both values at 0.0, and the
                                        // point is still added as (0.0, 0.0).
                                        if (dataArr.size > 1) {
                                            try {
                                                // A field that contains a space is not parsed and
                                                // keeps 0.0. For example, the line "77.5, 12.9"
                                                // gives lng 77.5 but lat 0.0, because the second
                                                // field is " 12.9". Only lines after the first can
                                                // carry leading indentation, because only the whole
                                                // value was trimmed.
                                                if (!dataArr[1].contains(" ")) {
                                                    lat = dataArr[1].toDouble()
                                                }
                                                if (!dataArr[0].contains(" ")) {
                                                    lng = dataArr[0].toDouble()
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                        }
                                        // LatLng clamps latitude to -90..90 and wraps longitude
                                        // into -180..180, so out-of-range input changes here
                                        // before it is written.
                                        tempList.add(LatLng(lat, lng))
                                    }
                                }

                                // Each point becomes one rtept line. GPX carries position only in
                                // the lat and lon attributes, and altitude is dropped here.
                                val coOrdLine = arrayOfNulls<String>(tempList.size)
                                for (k in coOrdLine.indices) {
                                    coOrdLine[k] =
                                        "<rtept lat=\"${tempList[k].latitude}\" lon=\"${tempList[k].longitude}\"></rtept>\n"
                                }

                                var coordinates = ""
                                for (l in coOrdLine.indices) {
                                    coordinates += coOrdLine[l]
                                }

                                // The route name is "Polygon " followed by the node's list index,
                                // for both Polygon and LineString nodes.
                                fileData += "<rte>\n" +
                                        "<name>Polygon $i</name>\n" +
                                        "<extensions><description>Description </description></extensions>\n" +
                                        "$coordinates" +
                                        "</rte>\n"

                                // Logs the whole document built so far, so each route logs
                                // everything before it again.
                                Log.d(Constant.TAG, "POLY_GON -->$fileData")

                            }

                            nodeList[i].parentNodeName.equals("Point") -> {

                                // A Point value is read as one tuple. It is split on commas
                                // without splitting on newlines first.
                                val coordinates = nodeList[i].nodeValue

                                val tempArrayList = ArrayList<LatLng>()
                                val tempArr =
                                    coordinates.trim().split(",".toRegex()).toTypedArray()

                                var lat = 0.0
                                var lng = 0.0
                                // The same rules as for routes apply: a field with a space, or a
                                // missing second field, leaves that value at 0.0.
                                if (tempArr.size > 1) {
                                    try {
                                        if (!tempArr[1].contains(" ")) {
                                            lat = java.lang.Double.parseDouble(tempArr[1])
                                        }
                                        if (!tempArr[0].contains(" ")) {
                                            lng = java.lang.Double.parseDouble(tempArr[0])
                                        }

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                tempArrayList.add(LatLng(lat, lng))

                                val coOrdLine = arrayOfNulls<String>(tempArrayList.size)
                                for (j in coOrdLine.indices) {
                                    coOrdLine[j] =
                                        "<trkpt lat=\"${tempArrayList[j].latitude}\" lon=\"${tempArrayList[j].longitude}\"></trkpt>\n"
                                }

                                var coordinatesS = ""
                                for (k in coOrdLine.indices) {
                                    coordinatesS += coOrdLine[k]
                                }

                                // Each Point gets its own trk with one trkseg, so n points produce
                                // n separate tracks rather than one track of n points.
                                fileData += "<trk>\n" +
                                        "<name>Point $i</name>\n" +
                                        "<trkseg>\n" +
                                        "$coordinatesS" +
                                        "</trkseg>\n" +
                                        "</trk>\n"

                            }

                        }
                    }

                    // The root closes only after every node has been visited, so the route and
                    // track order follows the node list.
                    fileData += "</gpx>\n"

                    Log.d(Constant.TAG, "GPX_DATA -->$fileData")

                } catch (e: IOException) {
                    Log.d(Constant.TAG, "KML_ERROR --> ${e.message}")
                    e.printStackTrace()
                }
            } else {
                // With the flag off the result stays "", which matches the other builders.
                fileData = ""
            }


            return fileData

        }


        /**
         * Builds a GeoJSON FeatureCollection with one Feature for each Point node and for each
         * multi-line Polygon or LineString node. Numbers are rounded to six decimals by formatting
         * them with DecimalFormat and parsing them back. Features carry empty name and description
         * properties, and the text is returned indented by four spaces.
         */
        fun getGeojsonFormat(nodeList: ArrayList<NodeModel>, context: Context): String {

            val prefs = MySharedPrefs(context)
            var fileData = ""


            if (prefs.getBoolean(context, Constant.IS_KEY_SEC, false)) {
                // The pattern "#0.000000" rounds to six decimals and keeps at least one integer
                // digit. For example, 77.1234567 is formatted as "77.123457" and parsed back as
                // 77.123457.
                val df = DecimalFormat("#0.000000")

                val jsonObject = JSONObject()
                jsonObject.put("type", "FeatureCollection")

                val jsonArray = JSONArray()
                // Nodes of any other kind fall through every branch and add nothing to the
                // features array.
                for (i in 0 until nodeList.size) {
                    val jsonObj = JSONObject()
                    val properties = JSONObject()
                    properties.put("name", "")
                    properties.put("description", "")

                    val coordinatesArray = JSONArray()

                    // A Polygon whose trimmed value has no newline adds no feature at all, so a
                    // single-tuple value is dropped.
                    if (nodeList[i].parentNodeName.equals("Polygon")) {

                        if (nodeList[i].nodeValue.trim().contains("\n")) {
                            val tempArr = nodeList[i].nodeValue.trim().split("\n")
                            for (i in tempArr.indices) {

                                val position = JSONArray()

                                // Each field without a space that parses is appended in order, so
                                // a line "77.5,12.9,0" gives [77.5, 12.9, 0.0]. A field that fails
                                // to parse is left out, which shortens that position instead of
                                // zero-filling it.
                                val fields =
                                    tempArr[i].trim().split(",".toRegex()).toTypedArray()
                                for (i in fields.indices) {
                                    if (!fields[i].contains(" ")) {
                                        try {
                                            position.put(df.format(fields[i].toDouble()).toDouble())
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }

                                // Lines that yield no number, such as blank or all-text lines, are
                                // left out, so they create no empty positions.
                                if (position.length() > 0) {
                                    coordinatesArray.put(position)
                                }
                            }

                            val geometryObject = JSONObject()
                            // A GeoJSON Polygon nests its positions as one ring in its rings.
                            geometryObject.put("type", "Polygon")
                            geometryObject.put("coordinates", JSONArray().put(coordinatesArray))

                            jsonObj.put("type", "Feature")
                            jsonObj.put("properties", properties)
                            jsonObj.put("geometry", geometryObject)

                            jsonArray.put(jsonObj)

                            LOG.d("JSON_OBJECT_POLYGON --> $jsonObj")
                        }

                    } else if (nodeList[i].parentNodeName.equals("LineString")) {
                        // LineString follows the same newline rule as Polygon: a single-line value
                        // produces no feature.
                        if (nodeList[i].nodeValue.trim().contains("\n")) {
                            val tempArr = nodeList[i].nodeValue.trim().split("\n")
                            for (i in tempArr.indices) {

                                LOG.d("COORDINATE -->${tempArr[i]}")

                                val position = JSONArray()

                                val fields =
                                    tempArr[i].trim().split(",".toRegex()).toTypedArray()
                                for (i in fields.indices) {
                                    if (!fields[i].contains(" ")) {
                                        try {
                                            position.put(df.format(fields[i].toDouble()).toDouble())
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }

                                if (position.length() > 0) {
                                    coordinatesArray.put(position)
                                }
                            }

                            val geometryObject = JSONObject()
                            geometryObject.put("type", "LineString")
                            // A LineString's coordinates are the flat list of positions, one
                            // nesting level shallower than the Polygon's rings.
                            geometryObject.put("coordinates", coordinatesArray)

                            jsonObj.put("type", "Feature")
                            jsonObj.put("properties", properties)
                            jsonObj.put("geometry", geometryObject)

                            jsonArray.put(jsonObj)

                            LOG.d("JSON_OBJECT_LINE --> $jsonObj")
                        }

                    } else if (nodeList[i].parentNodeName.equals("Point")) {

                        // The Point's position is written as a single array such as
                        // [77.5, 12.9, 0.0].
                        val position = JSONArray()

                        // The value is split only on commas, so a Point value that spans several
                        // lines would merge tuples across a newline into one field.
                        val dataArr =
                            nodeList[i].nodeValue.trim().split(",")

                        for (k in dataArr.indices) {
                            LOG.d("LAT_LNG -->${dataArr[k]}")
                            // A field with a space, such as " 12.9", is skipped, so the position
                            // can come out shorter than the tuple.
                            if (!dataArr[k].contains(" ")) {
                                try {
                                    position.put(df.format(dataArr[k].toDouble()).toDouble())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        val geometryObject = JSONObject()
                        geometryObject.put("type", "Point")
                        geometryObject.put("coordinates", position)

                        jsonObj.put("type", "Feature")
                        jsonObj.put("properties", properties)
                        jsonObj.put("geometry", geometryObject)

                        jsonArray.put(jsonObj)

                        LOG.d("JSON_OBJECT_POINT --> $jsonObj")
                    }
                }

                // features is always present, and it is an empty array when no node produced a
                // feature.
                jsonObject.put("features", jsonArray)

                // toString(4) pretty-prints with four-space indentation.
                fileData = jsonObject.toString(4)

            }

            // Logged even when the flag is off, in which case it logs an empty string.
            LOG.d("GEOJSON_FILE --> $fileData")

            return fileData

        }


        /**
         * Builds a TopoJSON Topology in three passes over the node list. The first pass gathers
         * every parseable coordinate to find the bounding box and the quantizing transform. The
         * second pass turns each Polygon or LineString into one delta-encoded arc and records its
         * coordinate text. The third pass emits geometries that refer to those arcs by index,
         * while Points carry their own quantized position. All geometries go into one
         * GeometryCollection named "collection" with a CRS84 crs entry.
         */
        fun getTopojsonFormat(nodeList: ArrayList<NodeModel>, context: Context): String {

            val prefs = MySharedPrefs(context)
            var fileData = ""


            if (prefs.getBoolean(context, Constant.IS_KEY_SEC, false)) {
                // tempList gathers points from every node kind, including Points, so they all
                // shape the bounding box.
                val tempList = ArrayList<LatLng>()
                for (i in nodeList.indices) {
                    val tempStr = nodeList[i].nodeValue.trim()

                    // A value spanning lines is read as newline-separated tuples; any other value
                    // is read as a single tuple. Only tuples whose longitude and latitude parse
                    // count toward the bounding box.
                    if (tempStr.contains("\n")) {
                        // Blank lines are not skipped here. Such a line has one field, so it fails
                        // the size check and adds nothing.
                        val placeMarkArray =
                            tempStr.split("\n".toRegex()).toTypedArray()
                        for (j in placeMarkArray.indices) {
                            val dataArr =
                                placeMarkArray[j].trim().split(",".toRegex()).toTypedArray()

                            var lat = 0.0
                            var lng = 0.0
                            if (dataArr.size > 1) {
                                try {
                                    if (!dataArr[1].contains(" ")) {
                                        lat = java.lang.Double.parseDouble(dataArr[1])
                                    }
                                    if (!dataArr[0].contains(" ")) {
                                        lng = java.lang.Double.parseDouble(dataArr[0])
                                    }
                                    // A field containing a space is skipped rather than thrown on,
                                    // so such a tuple is still added with 0.0 in that field and
                                    // can pull the box toward zero.
                                    tempList.add(LatLng(lat, lng))

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                    } else {
                        // This single-tuple branch handles Points and any one-line Polygon or
                        // LineString value.
                        val dataArr =
                            tempStr.trim().split(",".toRegex()).toTypedArray()

                        var lat = 0.0
                        var lng = 0.0
                        if (dataArr.size > 1) {
                            try {
                                if (!dataArr[1].contains(" ")) {
                                    lat = java.lang.Double.parseDouble(dataArr[1])
                                }
                                if (!dataArr[0].contains(" ")) {
                                    lng = java.lang.Double.parseDouble(dataArr[0])
                                }
                                tempList.add(LatLng(lat, lng))

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                }


                // Bounding box of all coordinates, started from the first one
                var minLng = 0.0
                var minLat = 0.0
                var maxLng = 0.0
                var maxLat = 0.0
                // The m == 0 test seeds all four bounds from the first point, so negative
                // coordinates work. If tempList is empty, all four bounds stay at 0.0.
                for (m in tempList.indices) {
                    val latLng = tempList[m]
                    if (m == 0 || minLat > latLng.latitude) {
                        minLat = latLng.latitude
                    }
                    if (m == 0 || maxLat < latLng.latitude) {
                        maxLat = latLng.latitude
                    }
                    if (m == 0 || minLng > latLng.longitude) {
                        minLng = latLng.longitude
                    }
                    if (m == 0 || maxLng < latLng.longitude) {
                        maxLng = latLng.longitude
                    }
                }

                // Worked example: longitudes from -5.0 to 5.0 give an lngDiff of 10.0.
                val lngDiff = maxLng - minLng
                // Zero spans happen with a single point or with points lying on one line of
                // latitude or longitude.
                val latDiff = maxLat - minLat

                var scaleLng = 1.0
                if (lngDiff != 0.0) {
                    // The scale is span / 9999, so the box maps onto integer steps 0..9999. For
                    // example, a span of 10.0 gives a scale of 10/9999, about 0.0010001. A zero
                    // span keeps 1.0, so putStep never divides by zero.
                    scaleLng = 1 / (9999 / lngDiff)
                }

                var scaleLat = 1.0
                if (latDiff != 0.0) {
                    scaleLat = 1 / (9999 / latDiff)
                }


                // A TopoJSON reader decodes a quantized x as x * scale[0] + translate[0], and y
                // the same way with index 1. translate is therefore the box's minimum corner, so
                // the point (minLng, minLat) maps to (0, 0).
                val transformObject = JSONObject()

                val scaleArray = JSONArray()
                scaleArray.put(scaleLng)
                scaleArray.put(scaleLat)

                val translateArray = JSONArray()
                translateArray.put(minLng)
                translateArray.put(minLat)

                transformObject.put("scale", scaleArray)
                transformObject.put("translate", translateArray)


                // Puts a position quantized on the transform's grid as its step from last, then
                // moves last to it.
                fun putStep(to: JSONArray, longitude: Double, latitude: Double, last: LongArray) {
                    // This is a grid step count from the box minimum. With minLng -5.0 and scale
                    // 10/9999, longitude 0.0 gives 5.0 / 0.0010001 = 4999.5, which Math.round
                    // takes to 5000.
                    val x = Math.round((longitude - minLng) / scaleLng)
                    val y = Math.round((latitude - minLat) / scaleLat)
                    // While last is still zero, the written pair is the absolute grid position.
                    // After that it is the difference from the previous position.
                    to.put(x - last[0]).put(y - last[1])
                    last[0] = x
                    last[1] = y
                }

                val arcsArray = JSONArray()
                // Each Polygon or LineString node gets one TOPOJson entry holding its trimmed
                // coordinate text, so an entry's index is its arc's index. Geometries later find
                // their arcs by searching this list by text and type, not by node position.
                val detailLocationList = ArrayList<TOPOJson>()

                for (i in 0 until nodeList.size) {
                    // topojson records the node's trimmed value, which the third pass compares
                    // against.
                    val topojson = TOPOJson()
                    val nodeData = nodeList[i].nodeValue.trim()
                    topojson.location = nodeList[i].nodeValue.trim()
                    val arc = JSONArray()
                    // Arcs are quantized on the transform's grid and delta-encoded: the first
                    // position is absolute, each later one the step from the one before.
                    val last = LongArray(2)
                    if (nodeList[i].parentNodeName.equals("Polygon")) {
                        topojson.type = "Polygon"

                        // Every line becomes a position here, blank or not, because unparsed
                        // values fall back to 0.0 before quantizing.
                        val dataArray =
                            nodeData.split("\n".toRegex()).toTypedArray()
                        LOG.d("COORDINATE_ARRAY --> ${dataArray.size}")
                        for (i in dataArray.indices) {

                            val coordinatesObject = JSONArray()
                            val variableArray =
                                dataArray[i].trim().split(",".toRegex()).toTypedArray()
                            var latitude = 0.0
                            var longitude = 0.0

                            // A field with a space keeps 0.0, as in the first pass, so the same
                            // tuple quantizes the same way in both passes.
                            if (variableArray.size > 1) {
                                try {
                                    if (!variableArray[1].contains(" ")) {
                                        latitude = java.lang.Double.parseDouble(variableArray[1])
                                    }
                                    if (!variableArray[0].contains(" ")) {
                                        longitude = java.lang.Double.parseDouble(variableArray[0])
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Altitude is the optional third field and stays 0.0 when missing or
                            // unparsable, so every arc position has three numbers: [x, y, alt],
                            // the altitude neither quantized nor delta-encoded.
                            var altitude = 0.0
                            if (variableArray.size >= 3) {
                                try {
                                    if (!variableArray[2].contains(" ")) {
                                        altitude = java.lang.Double.parseDouble(variableArray[2])
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // The same last array is shared across this node's positions, so the
                            // deltas chain within one arc and restart at zero for the next node.
                            putStep(coordinatesObject, longitude, latitude, last)
                            coordinatesObject.put(altitude)

                            arc.put(coordinatesObject)

                            LOG.d("JSON_ARRAY --> $arc")

                        }

                        // Exactly one arc is pushed for each Polygon node, in node order.
                        arcsArray.put(arc)


                    } else if (nodeList[i].parentNodeName.equals("LineString")) {
                        // The internal tag "PolyLine" is what the LineString lookup in the third
                        // pass matches; the geometry itself is still written with type
                        // "LineString".
                        topojson.type = "PolyLine"

                        val dataArray =
                            nodeData.split("\n".toRegex()).toTypedArray()
                        for (i in dataArray.indices) {

                            val coordinatesObject = JSONArray()
                            val variableArray =
                                dataArray[i].trim().split(",".toRegex()).toTypedArray()
                            var latitude = 0.0
                            var longitude = 0.0

                            if (variableArray.size > 1) {
                                try {
                                    if (!variableArray[1].contains(" ")) {
                                        latitude = java.lang.Double.parseDouble(variableArray[1])
                                    }
                                    if (!variableArray[0].contains(" ")) {
                                        longitude = java.lang.Double.parseDouble(variableArray[0])
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            var altitude = 0.0
                            if (variableArray.size >= 3) {
                                if (!variableArray[2].contains(" ")) {
                                    try {
                                        altitude = java.lang.Double.parseDouble(variableArray[2])
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            putStep(coordinatesObject, longitude, latitude, last)
                            coordinatesObject.put(altitude)

                            arc.put(coordinatesObject)

                        }

                        // Exactly one arc is pushed for each LineString node, which keeps arc
                        // indices in step with the recorded entries.
                        arcsArray.put(arc)
                    }

                    if (topojson.type.isNotEmpty()) detailLocationList.add(topojson)
                }

                val geometriesArray = JSONArray()
                // The third pass walks the nodes in the same order, and geometry names use the
                // node index j.
                for (j in 0 until nodeList.size) {
                    if (nodeList[j].parentNodeName.equals("Polygon")) {
                        val geometriesLocation = nodeList[j].nodeValue.trim()
                        for (k in detailLocationList.indices) {
                            // Matching uses the exact trimmed coordinate text plus the type; the
                            // first matching entry gives the Polygon its one ring of one arc.
                            if (geometriesLocation == detailLocationList[k].location.trim() && detailLocationList[k].type.equals(
                                    "Polygon"
                                )
                            ) {
                                val polygonObject = JSONObject()

                                val objectArray = JSONArray()
                                // Polygon arcs are nested as [[k]], one ring holding one arc. Two
                                // polygons with identical text both resolve to the first entry's
                                // k.
                                objectArray.put(JSONArray().put(k))

                                val propertiesObject = JSONObject()
                                propertiesObject.put("name", "Polygon $j")
                                propertiesObject.put("desc", "")
                                propertiesObject.put("icon", "")

                                polygonObject.put("type", "Polygon")
                                polygonObject.put("arcs", objectArray)
                                polygonObject.put("properties", propertiesObject)

                                geometriesArray.put(polygonObject)
                                break
                            }
                        }

                    } else if (nodeList[j].parentNodeName.equals("LineString")) {
                        val polyLineObject = JSONObject()
                        // A LineString's arcs is the flat list [k], with no ring nesting.
                        val lineArcs = JSONArray()

                        val geometriesLocation = nodeList[j].nodeValue.trim()
                        for (k in detailLocationList.indices) {
                            if (geometriesLocation == detailLocationList[k].location.trim() && detailLocationList[k].type.equals(
                                    "PolyLine"
                                )
                            ) {
                                // A LineString with no matching entry writes no geometry, because
                                // every write happens inside this match.
                                lineArcs.put(k)

                                val propertiesObject = JSONObject()
                                propertiesObject.put("name", "LineString $j")
                                propertiesObject.put("desc", "")
                                propertiesObject.put("icon", "")

                                polyLineObject.put("type", "LineString")
                                polyLineObject.put("arcs", lineArcs)
                                polyLineObject.put("properties", propertiesObject)

                                geometriesArray.put(polyLineObject)
                                break
                            }
                        }


                    } else if (nodeList[j].parentNodeName.equals("Point")) {

                        val pointObject = JSONObject()

                        val propertiesObject = JSONObject()
                        propertiesObject.put("name", "Point $j")
                        propertiesObject.put("desc", "")
                        propertiesObject.put("icon", "")

                        pointObject.put("type", "Point")
                        // The Point's coordinates are one position, quantized on the transform's
                        // grid but not delta-encoded: [x, y, alt].
                        val position = nodeList[j].nodeValue.trim().split(",").map { it.trim().toDoubleOrNull() ?: 0.0 }
                        val pointArray = JSONArray()
                        // A fresh LongArray makes the step absolute. split always returns at least
                        // one element, so position[0] exists, and unparsable parts become 0.0.
                        putStep(pointArray, position[0], position.getOrElse(1) { 0.0 }, LongArray(2))
                        pointArray.put(position.getOrElse(2) { 0.0 })
                        pointObject.put("coordinates", pointArray)
                        pointObject.put("properties", propertiesObject)

                        geometriesArray.put(pointObject)
                    }
                }

                // CRS84 states longitude-then-latitude order, which matches the order the arcs are
                // written in.
                val crsObject = JSONObject()
                crsObject.put("type", "name")

                val crsPropertiesObject = JSONObject()
                crsPropertiesObject.put("name", "urn:ogc:def:crs:OGC:1.3:CRS84")
                crsObject.put("properties", crsPropertiesObject)

                val objectsObject = JSONObject()

                val collectionObject = JSONObject()
                collectionObject.put("type", "GeometryCollection")
                collectionObject.put("geometries", geometriesArray)
                collectionObject.put("crs", crsObject)

                // Readers find the collection under objects by the key "collection".
                objectsObject.put("collection", collectionObject)


                val topJsonObject = JSONObject()
                topJsonObject.put("type", "Topology")
                topJsonObject.put("transform", transformObject)
                topJsonObject.put("arcs", arcsArray)
                topJsonObject.put("objects", objectsObject)

                // The output uses a four-space indent, as the GeoJSON builder does.
                fileData = topJsonObject.toString(4)

                LOG.d("TOPOJSON_FILE --> $fileData")

            }

            return fileData

        }


        /**
         * Builds CSV text in two passes. The first pass collects one header column set per node
         * kind, in the order each kind first appears. The second pass writes one row per node,
         * filling only that kind's columns.
         */
        fun createCsvFormat(nodeList: ArrayList<NodeModel>, context: Context): String {

            val prefs = MySharedPrefs(context)
            var fileData = ""

            if (prefs.getBoolean(context, Constant.IS_KEY_SEC, false)) {
                // currentParent holds the column name of the latest recognised kind, and
                // tempParent accumulates the comma-terminated header.
                var currentParent = ""
                var tempParent = ""

                for (i in nodeList.indices) {
                    var done: Boolean

                    if (nodeList[i].parentNodeName.equals("Polygon", ignoreCase = true)) {
                        currentParent = "Polygon/outerBoundaryIs/LinearRing/coordinates"
                        // done is a substring test on the header built so far, so each kind's
                        // column is added only once.
                        done = tempParent.contains(currentParent)
                    } else if (nodeList[i].parentNodeName.equals("LineString", ignoreCase = true)) {
                        currentParent = "LineString/coordinates"
                        done = tempParent.contains(currentParent)
                    } else if (nodeList[i].parentNodeName.equals("Point", ignoreCase = true)) {
                        currentParent = "longitude,latitude,altitude"
                        done = tempParent.contains(currentParent)
                    } else {
                        done = false
                    }

                    // Every header piece ends with a comma, which removeLastChar strips before
                    // use.
                    if (!done) {
                        if (tempParent.trim().isEmpty()) {
                            tempParent = "$currentParent,"
                        } else {
                            tempParent = "$tempParent$currentParent,"
                        }
                    }

                }

                if (tempParent.trim().isNotEmpty()) {

                    // A Point adds three columns through its one header piece. For example, a
                    // Polygon followed by a Point gives
                    // "Polygon/outerBoundaryIs/LinearRing/coordinates,longitude,latitude,altitude".
                    val headingsGot =
                        removeLastChar(tempParent).split(",".toRegex()).toTypedArray()
                    val headingsGotArray = listOf(*headingsGot)

                    fileData = removeLastChar(tempParent)
                    fileData += "\n"

                    // Only the separators written for unmatched columns add commas between cells.
                    for (i in nodeList.indices) {
                        for (j in headingsGotArray.indices) {
                            var matched = true
                            if (headingsGotArray[j].equals("longitude") && nodeList[i].parentNodeName.equals(
                                    "Point"
                                )
                            ) {
                                // The Point's whole value goes under longitude, and its own commas
                                // spill into the latitude and altitude columns. For example,
                                // "77.5,12.9,0" fills all three.
                                fileData += nodeList[i].nodeValue.trim()

                            } else if (!headingsGotArray[j].equals("latitude") || !nodeList[i].parentNodeName.equals(
                                    "Point"
                                )
                            ) {
                                // For a Point under the latitude column neither branch is taken,
                                // so matched stays true and nothing is written.
                                if (headingsGotArray[j].equals("altitude") && nodeList[i].parentNodeName.equals(
                                        "Point"
                                    )
                                ) {
                                    // latitude and altitude are already part of the Point's value
                                } else if (headingsGotArray[j].equals("Polygon/outerBoundaryIs/LinearRing/coordinates") && nodeList[i].parentNodeName.equals(
                                        "Polygon"
                                    )
                                ) {
                                    // The polygon's coordinates keep their commas inside the
                                    // brackets.
                                    fileData += "Polygon[" + nodeList[i].nodeValue.trim() + "]"

                                } else if (headingsGotArray[j].equals("LineString/coordinates") && nodeList[i].parentNodeName.equals(
                                        "LineString"
                                    )
                                ) {
                                    fileData += "PolyLine[" + nodeList[i].nodeValue.trim() + "]"

                                } else {
                                    matched = false
                                }
                            }

                            try {
                                // This logs after every column, so the partial CSV is logged once
                                // per cell.
                                LOG.d("CSV_DATA --> $fileData")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // A column that doesn't belong to this node stays empty
                            if (!matched) {
                                // With a header of
                                // "LineString/coordinates,longitude,latitude,altitude", a Point
                                // row becomes ",77.5,12.9,0" and a LineString row becomes
                                // "PolyLine[...],,,".
                                fileData += ","
                            }

                        }
                        // Every row ends with a newline, including the last one.
                        fileData += "\n"
                    }


                    LOG.d("CSV_final_DATA --> $fileData")

                }
            }

            return fileData

        }


        /**
         * The function returns nothing. A null result from getDomElement makes !! throw
         * NullPointerException, which the outer catch absorbs, and failures inside createNewCSV
         * are caught by the inner catch and logged.
         */
        fun createCSVData(fileDatas: String, nodeList: ArrayList<NodeModel>) {

            try {
                val doc = XMLParser.getDomElement(fileDatas)!!
                LOG.d("CSV_DOC --> $doc")
                try {
                    // nl supplies only its length, which sets how many row lists createNewCSV
                    // allocates.
                    val nl = doc.getElementsByTagName("Placemark")
                    LOG.d("DOC_NL -->")

                    createNewCSV(nl, nodeList)

                } catch (e: Exception) {
                    LOG.d("DOC_EXCEPTION --> ${e.message}")
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Builds CSV text with one row per Placemark. Headers come from node names: name,
         * description and styleUrl are used as they are, nodes with more than one child use
         * parentNodeName plus nodeName, and other nodes use nodeName. Placemark nodes and nodes
         * with blank values contribute no header. Any exception, such as an empty header or a node
         * before the first Placemark, is caught and logged.
         */
        fun createNewCSV(nl: NodeList, nodeList: ArrayList<NodeModel>) {
            var tempParent = ""
            try {

                var currentParent: StringBuilder = StringBuilder()
                for (i in nodeList.indices) {
                    // Placemark nodes only mark row boundaries, and nodes with blank values never
                    // become columns.
                    if (!nodeList[i].nodeName.equals("Placemark") && !TextUtils.isEmpty(
                            nodeList[i].nodeValue.trim()
                        )
                    ) {
                        if (nodeList[i].nodeName.equals("name") ||
                            nodeList[i].nodeName.equals("description") ||
                            nodeList[i].nodeName.equals("styleUrl")
                        ) {
                            currentParent.append(nodeList[i].nodeName)
                        } else {
                            if (nodeList[i].childCount > 1) {
                                currentParent.append(nodeList[i].parentNodeName).append(nodeList[i].nodeName)
                            } else {
                                currentParent.append(nodeList[i].nodeName)
                            }
                        }

                        // Duplicate detection is a substring test, so a name already contained in
                        // an earlier header piece is not added again.
                        if (!tempParent.contains(currentParent)) {
                            // Only the node at the last list index is written without a trailing
                            // comma. Any other final header piece leaves a comma, which is
                            // stripped below.
                            if (i < nodeList.size - 1) {
                                tempParent += "${currentParent},"
                                Log.d(Constant.TAG, "CSV_HEADER_ $tempParent")
                            } else {
                                tempParent += "${currentParent}"
                                Log.d(Constant.TAG, "CSV_HEADER $tempParent")
                            }
                        }

                        currentParent = StringBuilder()

                    }
                }

                Log.d(Constant.TAG, "CSV_HEADER $tempParent")

                // substring(length - 1) throws when tempParent is empty. That happens when no node
                // qualified, and the outer catch stops the build.
                val lastChars = tempParent.substring(tempParent.length - 1)
                if (lastChars.equals(",", ignoreCase = true)) {
                    tempParent = removeLastChar(tempParent)
                }

                val headingsGot =
                    tempParent.split(",".toRegex()).toTypedArray()
                val headingsGotArray = listOf(*headingsGot)

                // One list of nodes per Placemark
                val listArray =
                    ArrayList<ArrayList<NodeModel>>()
                // The row count is nl.length. A Placemark node beyond that count, or a
                // non-Placemark node before the first one, makes listArray[m] throw.
                for (j in 0 until nl.length) {
                    listArray.add(ArrayList())
                }

                // Placemark nodes are not stored themselves. Each one moves m to the next list (the
                // first to list 0), and the nodes after it go into that list.
                var m = -1
                for (h in nodeList.indices) {
                    if (nodeList[h].nodeName.equals("Placemark")) {
                        m++
                    } else {
                        listArray[m].add(nodeList[h])
                    }
                }

                var fileData = "$tempParent\n"

                for (k in listArray.indices) {
                    for (l in headingsGotArray.indices) {
                        var index = -1
                        for (v in listArray[k].indices) {
                            if (TextUtils.isEmpty(listArray[k][v].nodeValue.trim())) {

                            } else {
                                val headerName = headingsGotArray[l]
                                // A header containing "/" is compared with parentNodeName +
                                // nodeName, and any other header is compared with nodeName alone.
                                // Both comparisons ignore case.
                                val condition = if (headerName.contains("/")) {

                                    headingsGotArray[l].equals(
                                        listArray[k][v].parentNodeName + listArray[k][v].nodeName,
                                        ignoreCase = true
                                    )
                                } else {

                                    headingsGotArray[l].equals(
                                        listArray[k][v].nodeName,
                                        ignoreCase = true
                                    )
                                }

                                // The first non-blank node that matches in the placemark wins, so
                                // later duplicates in the same placemark are ignored.
                                if (condition) {
                                    index = v
                                    break
                                }

                            }

                        }

                        Log.d(Constant.TAG, "INDEX --> $index")

                        if (index != -1) {
                            // A match that is not the placemark's last node writes its value
                            // followed by a comma, unless the next node is named "Point". In that
                            // case the comma is left off.
                            if (index < listArray[k].size - 1) {
                                if (listArray[k][index + 1].nodeName.equals("Point")) {
                                    fileData += listArray[k][index].nodeValue.trim()
                                } else {
                                    fileData += listArray[k][index].nodeValue.trim() + ","
                                    Log.d(
                                        Constant.TAG,
                                        "--,-- --> " + listArray[k][index].nodeValue.trim() + ","
                                    )
                                }
                            } else {

                                Log.d(
                                    Constant.TAG,
                                    "LIST_PARENT_NODE -->" + listArray[k][index].parentNodeName
                                )
                                Log.d(
                                    Constant.TAG,
                                    "LIST_NODE -->" + listArray[k][index].parentNodeName
                                )
                                Log.d(
                                    Constant.TAG,
                                    "LIST_NODE_VALUE -->" + listArray[k][index].nodeValue
                                )

                                // A match at the placemark's last node is wrapped as Polygon[...]
                                // or PolyLine[...] according to its parent, and a last node with
                                // any other parent writes nothing.
                                if (listArray[k][index].parentNodeName.trim()
                                        .equals("Polygon")
                                ) {
                                    fileData += "Polygon[" + listArray[k][index].nodeValue.trim() + "]"
                                    Log.d(
                                        Constant.TAG,
                                        "Polygon --> Polygon[" + listArray[k][index].nodeValue.trim() + "]"
                                    )
                                } else if (listArray[k][index].parentNodeName.trim()
                                        .equals("LineString")
                                ) {
                                    fileData += "PolyLine[" + listArray[k][index].nodeValue.trim() + "]"
                                }

                            }
                        } else {
                            // A header with no matching node in this placemark adds a bare comma
                            // as an empty cell.
                            fileData += ","
                        }

                    }

                    // Rows are separated by newlines, and no newline follows the last row.
                    if (k < listArray.size - 1) {
                        fileData += "\n"
                    }

                }


                LOG.d("FILE_DATA --> $fileData")

            } catch (e: Exception) {
                e.printStackTrace()
                LOG.d("DOC_CSV_ERROR -->${e.message}")
            }

        }


        /**
         * Precondition: text must be non-empty, because "" throws StringIndexOutOfBoundsException.
         * For example, "a,b," becomes "a,b".
         */
        private fun removeLastChar(text: String): String {
            return text.substring(0, text.length - 1)
        }


        /**
         * Sends a GET request carrying the app identity, the location and the key as query
         * parameters, and stores the response's boolean status in IS_KEY_SEC. The call returns at
         * once and the flag changes only when the callback runs, so builders called before then
         * see the previous value. On an error response the stored flag is left unchanged.
         */
        fun checkSecretKey(
            secretKey: String, packageName: String, appName: String,
            appVersionName: String, appVersionCode: String, latitude: Double, longitude: Double, context: Context
        ) {

            val prefs = MySharedPrefs(context)
            val mainUrl =
                "https://license.kmlconverter.example/apps/kmlconverterapp/kmlconverter.php?packageName=${packageName}&appName=${appName}" +
                        "&appVersionNumber=${appVersionName}&buildNumber=${appVersionCode}&latitude=${latitude}&longitude=${longitude}&secratekey=${secretKey}"

            // The log cuts the URL before the key parameter, so the key value does not appear in
            // the log.
            LOG.d("URL --> " + mainUrl.substringBefore("&secratekey="))

            LOG.d("IS_KEY_SEC --> " + prefs.getBoolean(context, Constant.IS_KEY_SEC, false))

            // The request goes through the client returned by getOkHttpClient, and the JSON
            // response is delivered to the listener below.
            AndroidNetworking.get(mainUrl)
                .setPriority(Priority.LOW)
                .setTag("test")
                .setOkHttpClient(getOkHttpClient())
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        LOG.d("RESPONSE --> $response")
                        // A response without a status field stores false and turns exports off. A
                        // true value turns them on for later builder calls.
                        prefs.setBoolean(context, Constant.IS_KEY_SEC, response.optBoolean("status", false))
                    }

                    override fun onError(anError: ANError) {
                        // Only the error detail is logged here; the stored flag is not touched.
                        LOG.d("ERROR --> ${anError.errorDetail}")
                    }
                })

        }


        /**
         * Returns a new OkHttpClient on each call, with AndroidNetworking's gzip request
         * interceptor added. Any exception raised while building is rethrown wrapped in a
         * RuntimeException.
         */
        private fun getOkHttpClient(): OkHttpClient {
            return try {

                val builder = OkHttpClient.Builder()

                builder.addInterceptor(GzipRequestInterceptor()).build()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }


    }
}
