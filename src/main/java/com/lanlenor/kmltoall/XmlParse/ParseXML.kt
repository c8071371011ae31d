/*
 * Turns KML, GPX, TopoJSON, GeoJSON and CSV text into flat lists of NodeModel entries, most of
 * which tag one coordinate string as a Point, LineString or Polygon. Every parser except the two
 * CSV ones writes into the single companion list nodeList. The entry methods and the TopoJSON and
 * GeoJSON tasks clear it first, while the XML walkers and the KML and GPX tasks only append to it;
 * the methods that return nodeList hand back that same shared instance. Coordinates end up as
 * text: comma-separated tuples separated by whitespace or newlines, which isValidKML and
 * isValidCoordinate check for exactly three numeric fields. The AsyncTask classes repeat the
 * synchronous parsers inside doInBackground, on the task's worker thread.
 */
package com.lanlenor.kmltoall.XmlParse

import android.location.Location
import android.os.AsyncTask
import android.util.Log
import com.lanlenor.kmltoall.model.CsvModel
import com.lanlenor.kmltoall.model.NodeModel
import com.lanlenor.kmltoall.model.TopoJson.Geometric
import com.lanlenor.kmltoall.model.TopoJson.TopoJsonModel
import com.lanlenor.kmltoall.utils.Constant
import com.lanlenor.kmltoall.utils.LOG
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList

/**
 * Has no instance state. Every member lives in the companion object, so all callers share one
 * nodeList.
 */
class ParseXML {

    companion object {
        /**
         * Shared result buffer for every parser except the CSV ones. Because it is one static
         * ArrayList, a list returned by one call is the same object that the next clearing call
         * empties and refills. ArrayList is not synchronized, so the background tasks and the
         * synchronous methods that write it must not run against it at the same time.
         */
        private val nodeList = ArrayList<NodeModel>()

        /**
         * The type string is compared exactly, so "KML" or "GPX" in any other case parses nothing
         * and returns an empty list. Any exception thrown while parsing or walking is caught
         * below, including the one from a GPX point that has attributes but no lat or lon. In that
         * case the list keeps whatever entries were added before the failure.
         */
        fun createKMLtoNodeList(fileDatas: String, type: String): ArrayList<NodeModel> {

            // Cleared here because getKMLNodeList and getGPXNodeList only append. Without this
            // step, entries from an earlier file would stay in front of the new ones.
            nodeList.clear()
            try {
                // The !! turns a null document into a NullPointerException, which is caught below
                // and leaves the list empty.
                val doc: Document = XMLParser.getDomElement(fileDatas)!!
                LOG.d("DOC --> $doc")

                // Parsed in the call, so nodeList is filled when it is returned.
                if (type == "kml") {
                    getKMLNodeList(doc)

                } else if (type == "gpx") {
                    getGPXNodeList(doc)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returns the shared list itself, not a copy. The caller's reference therefore changes
            // on the next call to any method that clears nodeList.
            return nodeList
        }

        /**
         * Checks each Placemark's coordinates for "x,y,z" tuples made only of digits, '.' and '-'.
         * A tuple passes only with exactly three comma fields; any tuple that fails makes the
         * whole document invalid.
         */
        fun isValidKML(fileDatas: String): Boolean {
            // data turns true only once a three-field tuple has been seen. A document with no
            // Placemark, or whose Placemarks all have blank coordinates, therefore returns false.
            // An unparsable document ends in the catch below and also returns false.
            var data = false
            try {
                val doc = XMLParser.getDomElement(fileDatas)!!
                LOG.d("DOC --> $doc")
                if (doc != null) {
                    val nl = doc.getElementsByTagName("Placemark")

                    for (i in 0 until nl.length) {
                        val element = nl.item(i) as Element
                        val coordinate = XMLParser.getValue(element, "coordinates")
                        LOG.d("GET_COORDINATE ---> $coordinate")

                        // The trimmed text is split on any run of whitespace, so each piece is
                        // one tuple. Example: "1.5,2.5,0 3,4,0" yields "1.5,2.5,0" and "3,4,0".
                        if (coordinate.trim().contains(" ")) {
                            val splitByNewLine = coordinate.trim().split("\\s+".toRegex()).toTypedArray()

                            for (s in splitByNewLine) {
                                // Each piece from the whitespace split already contains no
                                // newline, so this split returns the piece alone and latLng has
                                // one element.
                                val latLng = s.trim().split("\n".toRegex()).toTypedArray()
                                Log.d(Constant.TAG, "LATLNG --> ${latLng.size}")
                                for (j in latLng.indices) {
                                    Log.d(Constant.TAG, "Split_LAT --> " + latLng[j])
                                    // In this branch a piece without a comma, such as a stray word
                                    // between tuples, fails the whole document. The branch below
                                    // behaves differently: there, blank pieces are skipped.
                                    if (latLng[j].contains(",")) {
                                        val comma = latLng[j].trim().split(",".toRegex()).toTypedArray()
                                        LOG.d("CoordinateSplit ---> " + comma.size)
                                        // Exactly three fields are required, so "1,2" and
                                        // "1,2,3,4" both fail. Only the character set is tested. A
                                        // field with no characters, as in "1,,0", passes, and so
                                        // does "1-2.3.".
                                        if (comma.size == 3) {
                                            data = true
                                            for (field in comma) {
                                                for (c in field.toCharArray()) {
                                                    if (!Character.isDigit(c)) {
                                                        if (c != '.' && c != '-') {
                                                            LOG.d("Digit_false --> $c")
                                                            return false
                                                        }
                                                        LOG.d("Digit ---> $c")
                                                    }
                                                    data = true
                                                }
                                            }
                                        } else {
                                            return false
                                        }
                                    } else {
                                        return false
                                    }
                                }
                            }

                        } else {
                            // Reached when the trimmed text has no space character, but it may
                            // still hold tabs or newlines and so more than one tuple. For example,
                            // "1,2,0\n3,4,0" splits into two tuples here and both are checked.
                            val splitByNewLine = coordinate.trim().split("\\s+".toRegex()).toTypedArray()
                            Log.d(Constant.TAG, "Split: ${splitByNewLine.size}")
                            for (j in splitByNewLine.indices) {
                                Log.d(Constant.TAG, "Split_STR --> ${splitByNewLine[j]}")
                                if (splitByNewLine[j].contains(",")) {

                                    val comma = splitByNewLine[j].trim().split(",".toRegex()).toTypedArray()

                                    if (comma.size == 3) {
                                        data = true
                                        for (s in comma) {
                                            for (c in s.toCharArray()) {
                                                if (!Character.isDigit(c) && c != '.' && c != '-') {
                                                    return false
                                                }
                                                data = true
                                            }
                                        }
                                    } else {
                                        return false
                                    }
                                } else if (splitByNewLine[j].isNotEmpty()) {
                                    // Blank coordinates hold no tuple and are skipped.
                                    return false
                                }

                            }
                        }

                    }
                    // Reached only after every Placemark has passed. An early false from any tuple
                    // skips all later Placemarks.
                    return data
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }


        /**
         * Applies the same three-field test (digits, '.' and '-') to each entry's nodeValue, one
         * tuple per whitespace-separated piece. Entries whose trimmed value is empty are skipped,
         * an empty list returns false, and any tuple that fails makes the whole list invalid.
         */
        fun isValidCoordinate(nodeList: ArrayList<NodeModel>): Boolean {
            // The parameter shadows the companion's nodeList, so this checks whatever list it is
            // given, whether that is a CSV result or the shared list. Example: the values "3,4,0"
            // and "5,6,0 7,8,0" pass together. Adding one entry "1,2" makes the result false, even
            // though the others passed.
            LOG.d("Node_size ---> " + nodeList.size)
            var data = false
            for (i in nodeList.indices) {
                // Blank values are skipped and leave data unchanged, so a list that holds only
                // blank values returns false.
                if (nodeList[i].nodeValue.trim().length > 0) {

                    // Any whitespace sends the value down the multi-tuple path, including
                    // newlines. GPX output "20.25,10.5,0.0\n30.0,40.0,0.0\n" is trimmed and then
                    // split into two tuples, each with three numeric fields, so it passes.
                    if (nodeList[i].nodeValue.trim().contains("\\s".toRegex())) {

                        val split = nodeList[i].nodeValue.trim().split("\\s+".toRegex()).toTypedArray()

                        LOG.d("Node_namee ---> " + nodeList[i].parentNodeName)

                        for (j in split.indices) {
                            // Example: "-10.5,20.25,0" splits into three fields of digits, '.' and
                            // '-', so it passes; "10.5,20.25" has two fields and fails.
                            val latLng = split[j].trim().split(",".toRegex()).toTypedArray()
                            LOG.d("LAT_LNG_SIZE ---> " + latLng.size)
                            if (latLng.size == 3) {
                                for (s in latLng) {
                                    for (c in s.toCharArray()) {
                                        if (!Character.isDigit(c)) {
                                            if (c != '.' && c != '-') {
                                                LOG.d("Digit_false__ --> $c")
                                                return false
                                            }
                                            LOG.d("Digit__ ---> $c")
                                        }
                                        data = true
                                    }
                                }
                            } else {
                                LOG.d("Digit_false_length_ --> ")
                                return false
                            }
                        }

                    } else {
                        LOG.d("Node_name__= ---> " + nodeList[i].parentNodeName)
                        // With no whitespace the value is a single tuple. "10,20,30,40" has four
                        // fields and returns false at once.
                        val fields = nodeList[i].nodeValue.trim().split(",".toRegex()).toTypedArray()
                        LOG.d("Node_value__= ---> " + nodeList[i].nodeValue)
                        if (fields.size == 3) {
                            for (k in fields.indices) {
                                for (c in fields[k].toCharArray()) {
                                    if (!Character.isDigit(c)) {
                                        if (c != '.' && c != '-') {
                                            LOG.d("Digit_false --> $c")
                                            return false
                                        }
                                        LOG.d("Digit ---> $c")
                                    }
                                    data = true
                                }
                            }
                        } else {
                            return false
                        }
                    }
                }
            }
            LOG.d("IS_VALID  --> $data")
            return data
        }

        /*GET KML NODELISTS*/
        fun getKMLNodeList(doc: Document) {


            // Appends without clearing, so callers clear nodeList first, as createKMLtoNodeList
            // does. For each Placemark the entries come in a fixed order: its Points, then its
            // Polygons, then its LineStrings. getElementsByTagName searches all descendants, so a
            // Placemark that nests several geometries yields one entry per geometry.
            val nl: NodeList = doc.getElementsByTagName("Placemark")
            LOG.d("PLACE_MARK_LENGTH ---> " + nl.length)

            for (i in 0 until nl.length) {
                val element = nl.item(i) as Element
                val point = element.getElementsByTagName("Point")
                /* <--Point---*/
                for (j in 0 until point.length) {

                    val element2 = point.item(j) as Element
                    val coordinate = XMLParser.getValue(element2, "coordinates")

                    // Every entry carries nodeName "coordinates", and the geometry kind goes into
                    // parentNodeName. The later tasks and validators key on parentNodeName.
                    val nodeModel = NodeModel()
                    nodeModel.nodeName = "coordinates"
                    nodeModel.nodeValue = coordinate
                    nodeModel.parentNodeName = "Point"
                    nodeModel.childCount = 1

                    nodeList.add(nodeModel)

                }

                /* <--Polygon---*/
                val polygon = element.getElementsByTagName("Polygon")
                LOG.d("POLYGON_LENGTH ---> " + polygon.length)
                for (j in 0 until polygon.length) {
                    val element2 = polygon.item(j) as Element
                    val coordinate = XMLParser.getValue(element2, "coordinates")

                    val nodeModel = NodeModel()
                    nodeModel.nodeName = "coordinates"
                    nodeModel.nodeValue = coordinate
                    nodeModel.parentNodeName = "Polygon"
                    nodeModel.childCount = 1
                    nodeList.add(nodeModel)

                }

                /* <--LineString---*/
                val lineString = element.getElementsByTagName("LineString")
                for (j in 0 until lineString.length) {
                    val element2 = lineString.item(j) as Element
                    val coordinate = XMLParser.getValue(element2, "coordinates")

                    val nodeModel = NodeModel()
                    nodeModel.nodeName = "coordinates"
                    nodeModel.nodeValue = coordinate
                    nodeModel.parentNodeName = "LineString"
                    nodeModel.childCount = 1
                    nodeList.add(nodeModel)
                    LOG.d("LINE_STR_Coordinate ---> $coordinate")

                }
                LOG.d("NODE_LIST_SIZE ---> " + nodeList.size)
            }
        }

        /*GET GPX NODELISTS*/
        fun getGPXNodeList(doc: Document) {

            // Adds one entry per route and then one per track, so all routes come before all
            // tracks in nodeList. Only the lat and lon attributes of each point are read; child
            // elements such as elevation or time are ignored. Like getKMLNodeList, this only
            // appends.
            var queryTag = "rte"
            val rteNodeList = doc.getElementsByTagName(queryTag)

            for (i in 0 until rteNodeList.length) {
                val rteItem = rteNodeList.item(i) as Element
                val rteptList = rteItem.getElementsByTagName("rtept")
                val rptList = ArrayList<Location>()

                for (j in 0 until rteptList.length) {
                    val rteptNode = rteptList.item(j) as Element
                    // A point with no attributes at all is skipped. A point that has attributes
                    // but lacks lat or lon makes getNamedItem return null, and reading textContent
                    // then throws outside the inner try. That ends the whole walk, and
                    // createKMLtoNodeList catches it.
                    if (rteptNode.hasAttributes()) {
                        val namedNodeMap = rteptNode.attributes
                        val latText = namedNodeMap.getNamedItem("lat").textContent
                        val lonText = namedNodeMap.getNamedItem("lon").textContent
                        // Only the number parsing sits inside this try. A value such as "abc"
                        // throws NumberFormatException, which drops that one point and keeps the
                        // rest of the route.
                        try {
                            val lat = latText.toDouble()
                            val lon = lonText.toDouble()
                            // The Location's provider name is the raw attribute text joined by
                            // ':', for example "10.5:20.25". Only latitude and longitude are set
                            // on it.
                            val b = java.lang.StringBuilder()
                            b.append(latText)
                            b.append(":")
                            b.append(lonText)
                            val name = b.toString()
                            val l = Location(name)
                            l.latitude = lat
                            l.longitude = lon
                            rptList.add(l)
                        } catch (er: Exception) {
                            er.printStackTrace()
                        }
                    }
                }
                // Each point becomes one "lon,lat,accuracy" line, longitude first. Accuracy is not
                // set here, so Location reports 0.0: lat "10.5" and lon "20.25" give
                // "20.25,10.5,0.0\n". The trailing newline stays in nodeValue.
                var coordinates = ""
                for (j in rptList.indices) {
                    coordinates += (rptList[j].longitude.toString() + "," + rptList[j].latitude + "," + rptList[j].accuracy + "\n")
                }

                val nodeModel = NodeModel()
                nodeModel.nodeName = "coordinates"
                nodeModel.nodeValue = coordinates
                // A route is tagged Polygon whatever its point count. A route whose points all
                // failed to parse still adds an entry, with empty text.
                nodeModel.parentNodeName = "Polygon"
                nodeModel.childCount = 1
                nodeList.add(nodeModel)

            }

            /* This block of code is dealing with the track, i.e. the section of the GPX file wrapped by <trk></trk> tags. */
            queryTag = "trk"
            val trkNodeList: NodeList = doc.getElementsByTagName(queryTag)

            for (i in 0 until trkNodeList.length) {
                val trkItem = trkNodeList.item(i) as Element
                // trkpt is searched across all of the track's segments, so several trkseg blocks
                // merge into one coordinate string.
                val trkptList: NodeList = trkItem.getElementsByTagName("trkpt")
                val trkList = ArrayList<Location>()

                for (j in 0 until trkptList.length) {
                    val trkptNode = trkptList.item(j) as Element
                    if (trkptNode.hasAttributes()) {
                        val namedNodeMap = trkptNode.attributes
                        val latText = namedNodeMap.getNamedItem("lat").textContent
                        val lonText = namedNodeMap.getNamedItem("lon").textContent

                        try {
                            val lat = latText.toDouble()
                            val lon = lonText.toDouble()
                            val b = java.lang.StringBuilder()
                            b.append(latText)
                            b.append(":")
                            b.append(lonText)
                            val name = b.toString()
                            val l = Location(name)
                            l.latitude = lat
                            l.longitude = lon
                            trkList.add(l)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                var coordinates = ""
                for (j in trkList.indices) {
                    coordinates += (trkList[j].longitude.toString() + "," + trkList[j].latitude + "," + trkList[j].accuracy + "\n")
                }

                val nodeModel = NodeModel()
                nodeModel.nodeName = "coordinates"
                nodeModel.nodeValue = coordinates

                // A track with two or more points is tagged Polygon. One with a single point, or
                // with none, is tagged Point; with none, its value is the empty string.
                if (trkList.size > 1) {
                    nodeModel.parentNodeName = "Polygon"
                } else {
                    nodeModel.parentNodeName = "Point"
                }
                nodeModel.childCount = 1
                nodeList.add(nodeModel)
            }

            LOG.d("NodeList_Size ---> ${nodeList.size}")

        }

        /**
         * With a transform the arc is quantized and delta-encoded: each position is the step from
         * the one before, and x * scale + translate gives degrees. Decodes it in place.
         */
        private fun decodeArc(arc: JSONArray, transformModel: TopoJsonModel): JSONArray {
            // The transform is used only when scale holds at least two values; otherwise positions
            // come back as stored. translate must then hold two numbers as well, or getDouble
            // throws. Example with scale [0.5,0.5] and translate [100,50]: [[10,20],[5,-5]] sums
            // to (10,20) and then (15,15), and becomes [[105,60],[107.5,57.5]].
            if (transformModel.scale.length() > 1) {
                // x and y carry the running sum across positions, which is why they are declared
                // outside the loop. Resetting them for each position would read every delta as an
                // absolute value.
                var x = 0.0
                var y = 0.0
                for (p in 0 until arc.length()) {
                    val position = arc.getJSONArray(p)
                    x += position.getDouble(0)
                    y += position.getDouble(1)
                    // Only indices 0 and 1 are rewritten. A third value, such as an altitude,
                    // keeps its stored number.
                    position.put(0, x * transformModel.scale.getDouble(0) + transformModel.translate.getDouble(0))
                    position.put(1, y * transformModel.scale.getDouble(1) + transformModel.translate.getDouble(1))
                }
            }
            return arc
        }

        /*GET TOPOJSON NODELISTS*/
        fun TopojsonNodeList(fileData: String, types: String): ArrayList<NodeModel> {
            // Works in two passes over one TopoJsonModel. Arcs are decoded and flattened to text
            // first, and then the geometries under objects.collection are read. Points are added
            // to nodeList inside the geometry loop, while LineStrings and Polygons are added in
            // the loop after it, so all Points come before all lines and polygons. Only an object
            // named "collection" is read.
            try {
                val topojsonModelList = ArrayList<TopoJsonModel>()
                nodeList.clear()

                val jsonObject = JSONObject(fileData)
                val transformModel = TopoJsonModel()

                /*type*/
                if (jsonObject.has("type")) {
                    jsonObject.getString("type")
                }
                /*transform*/
                if (jsonObject.has("transform")) {
                    // Read before the arcs block, so decodeArc already has the transform whatever
                    // order the keys have in the file.
                    val transformObj = jsonObject.getJSONObject("transform")

                    if (transformObj.has("scale")) {
                        transformModel.scale = transformObj.getJSONArray("scale")
                    }
                    if (transformObj.has("translate")) {
                        transformModel.translate = transformObj.getJSONArray("translate")
                    }
                }
                /*arcs*/
                if (jsonObject.has("arcs")) {
                    val arcsArray = jsonObject.getJSONArray("arcs")
                    val arcTexts = ArrayList<String>()

                    for (i in 0 until arcsArray.length()) {
                        val arc = decodeArc(arcsArray.getJSONArray(i), transformModel)
                        // Flattens one arc into the same text form used for coordinates.
                        // [[1,2],[3,4]] becomes "1,2],3,4]]", then "1,2 \n3,4]]", then "1,2
                        // \n3,4".
                        arcTexts.add(arc.toString().replace("[", "").replace("],", " \n").replace("]", ""))
                    }
                    // arcsArrayList is indexed by arc number. Each geometry's arcs value must fall
                    // inside it, or the lookup in the second pass throws IndexOutOfBoundsException
                    // and the catch below ends the parse.
                    transformModel.arcsArrayList = arcTexts
                }

                /*objects*/
                if (jsonObject.has("objects")) {
                    val objectsObj = jsonObject.getJSONObject("objects")
                    /* collection*/
                    if (objectsObj.has("collection")) {
                        val collectionObj = objectsObj.getJSONObject("collection")
                        if (collectionObj.has("type")) {
                            collectionObj.getString("type")
                        }
                        /* Geometries*/
                        if (collectionObj.has("geometries")) {
                            val jsonArray = collectionObj.getJSONArray("geometries")
                            val geometricArrayList = ArrayList<Geometric>()

                            for (i in 0 until jsonArray.length()) {
                                val geometric = Geometric()
                                val jsonObj = jsonArray.getJSONObject(i)
                                //Geometry type
                                if (jsonObj.has("type")) {
                                    geometric.type = jsonObj.getString("type")
                                }

                                if (geometric.type == "Point") {
                                    if (jsonObj.has("coordinates")) {
                                        // A position [x, y, alt] (quantized where there is a
                                        // transform) is read as "x,y,alt"; text is kept as it is.
                                        val position = jsonObj.get("coordinates")
                                        // Wrapping the position in a one-element array lets
                                        // decodeArc run its delta sum over a single point. That
                                        // sum equals the value itself, so a quantized Point is
                                        // only scaled and translated. With the transform in the
                                        // decodeArc example, [10,20] gives the numbers 105 and 60
                                        // joined by a comma.
                                        val coordinates = if (position is JSONArray) decodeArc(JSONArray().put(position), transformModel).getJSONArray(0).join(",") else position.toString()
                                        geometric.coordinate = coordinates
                                        val nodeModel = NodeModel()
                                        nodeModel.parentNodeName = "Point"
                                        nodeModel.nodeName = "coordinates"
                                        nodeModel.nodeValue = coordinates
                                        nodeList.add(nodeModel)
                                    }
                                }

                                if (geometric.type == "Polygon" || geometric.type == "LineString") {
                                    if (jsonObj.has("arcs")) {
                                        // Only the first arc is kept: the first entry of a
                                        // LineString's arcs, or the first of a Polygon's first ring
                                        // (a plain first entry is read as that arc, too).
                                        geometric.arcs = jsonObj.getJSONArray("arcs").let { (it.optJSONArray(0) ?: it).getInt(0) }
                                    }
                                }



                                // When properties is present, name, desc and icon are all
                                // required. getString throws JSONException for a missing key and
                                // the outer catch ends the parse. nodeList then holds only the
                                // Points added so far, because the second pass never runs.
                                if (jsonObj.has("properties")) {

                                    val properties = jsonObj.getJSONObject("properties")

                                    val name = properties.getString("name")
                                    val desc = properties.getString("desc")
                                    val icon = properties.getString("icon")

                                    geometric.name = name
                                    geometric.desc = desc
                                    geometric.icon = icon
                                }
                                geometricArrayList.add(geometric)

                                transformModel.geometricArrayList = geometricArrayList
                            }

                        }
                    }
                }

                // topojsonModelList holds only the one model built above, so this outer loop runs
                // exactly once.
                topojsonModelList.add(transformModel)

                for (item in topojsonModelList.indices) {
                    for (objItem in topojsonModelList[item].geometricArrayList.indices) {
                        if (topojsonModelList[item].geometricArrayList[objItem].type == "LineString") {

                            val nodeModel = NodeModel()
                            nodeModel.parentNodeName = "LineString"
                            nodeModel.nodeName = "coordinates"

                            // The geometry's stored arc index selects the flattened text. Two
                            // geometries that name the same arc therefore get identical values.
                            nodeModel.nodeValue = topojsonModelList[item].arcsArrayList[topojsonModelList[item].geometricArrayList[objItem].arcs]
                            nodeList.add(nodeModel)
                        }
                        if (topojsonModelList[item].geometricArrayList[objItem].type == "Polygon") {

                            val nodeModel = NodeModel()
                            nodeModel.parentNodeName = "Polygon"
                            nodeModel.nodeName = "coordinates"

                            nodeModel.nodeValue = topojsonModelList[item].arcsArrayList[topojsonModelList[item].geometricArrayList[objItem].arcs]
                            nodeList.add(nodeModel)
                        }
                    }
                }

                LOG.d("TOPOJSON_NODE_LIST_SIZE: " + nodeList.size)

            } catch (e: Exception) {
                // On any exception the stack trace is printed, and the partly filled shared list
                // is still returned below.
                e.printStackTrace()
            }
            return nodeList

        }

        /*GET GEOJSON NODELISTS*/
        fun GeojsonNodeList(fileData: String, types: String): ArrayList<NodeModel> {

            // Unlike the other entry points, this method has no try. A JSONException from
            // malformed text or a missing key reaches the caller after nodeList has already been
            // cleared and partly refilled. The top level requires type and features. Every feature
            // requires type, a properties object with name and description, and a geometry with
            // type and a coordinates array; a feature whose properties is null fails as well.
            nodeList.clear()
            val jsonObject = JSONObject(fileData)
            jsonObject.getString("type")
            val featureArray = jsonObject.getJSONArray("features")

            for (i in 0 until featureArray.length()) {
                val nodeModel = NodeModel()
                val featureObjects = featureArray.getJSONObject(i)
                featureObjects.getString("type")

                val propObjects = featureObjects.getJSONObject("properties")
                propObjects.getString("name")
                propObjects.getString("description")

                val geometryObjects = featureObjects.getJSONObject("geometry")

                val geomType = geometryObjects.getString("type")
                val coordinateArray = geometryObjects.getJSONArray("coordinates")
                // All rings or parts are flattened into one text. A Polygon with a hole,
                // [[[1,2],[3,4]],[[5,6]]], becomes "1,2 \n3,4 \n5,6", with both rings joined into
                // a single list. A Point with altitude, [1,2,3], becomes "1,2,3".
                var coordinates = coordinateArray.toString()

                // Example: a LineString [[1,2],[3,4]] becomes "1,2 \n3,4", a Polygon ring
                // [[[1,2],[3,4]]] the same, and a Point [1,2] becomes "1,2".
                coordinates = coordinates.replace("[", "").replace("],", " \n").replace("]", "")
                // Matched case-insensitively against the GeoJSON type names and the app's earlier
                // "Point/", "LineString/" and "Polygon/outerBoundaryIs/LinearRing/". A type
                // matching none still adds a NodeModel with its fields left at their defaults.
                if (geomType.equals("LineString", true) || geomType.equals("LineString/", true)) {
                    nodeModel.parentNodeName = "LineString"
                    nodeModel.nodeName = "coordinates"
                    nodeModel.nodeValue = coordinates
                } else if (geomType.equals("Polygon", true) || geomType.equals("Polygon/outerBoundaryIs/LinearRing/", true)) {
                    nodeModel.parentNodeName = "Polygon"
                    nodeModel.nodeName = "coordinates"
                    nodeModel.nodeValue = coordinates
                } else if (geomType.equals("Point", true) || geomType.equals("Point/", true)) {
                    nodeModel.parentNodeName = "Point"
                    nodeModel.nodeName = "coordinates"
                    nodeModel.nodeValue = coordinates
                }
                nodeList.add(nodeModel)
            }

            LOG.d("Geojson_NODE_LIST -->" + nodeList.size)
            return nodeList
        }

        /*GET CSV NODELISTS*/
        fun CSVNodesList(fileData: String, types: String): ArrayList<NodeModel> {
            // Reads the first line as a header that names the latitude and longitude columns. Each
            // later row becomes a Point. Each span from a cell containing "Polygon[" or
            // "PolyLine[" up to the next "]" becomes one Polygon or LineString. Results go into
            // this local list, not the shared nodeList, and a new list is returned on each call. A
            // row with fewer than two fields, such as a blank last line, sets no nodeName on its
            // CsvModel but still reaches result.add.
            var result = ArrayList<NodeModel>()

            LOG.d("FILE_DATA --> " + fileData)
            var line = ""
            var allLines = ""
            var data = ""
            // Splitting on "\n" alone leaves a trailing "\r" on each line of CRLF input; every row,
            // the header included, is trimmed before it is split.
            val lines = fileData.split("\n")

            var latitudeArray: String
            // Both indices stay -1 unless the header has columns named exactly "latitude" and
            // "longitude". The match is case-sensitive, and since only the whole header is
            // trimmed, a space after a comma makes the name differ.
            var longitudeIndex = -1
            var latitudeIndex = -1
            // True while a shape cell has opened and its "]" has not been seen yet. It freezes
            // startIndex and routes middle rows into data.
            var indexStartBoolean = false
            // Counts rows only while no shape is open, so it equals 1 on the first line alone, and
            // that line is taken as the header.
            var startIndex = 0
            // Position of "Polygon[" or "PolyLine[" in the untrimmed opening row. It is used to
            // cut that row into its plain fields and its shape text, and is reset to 0 when the
            // shape closes.
            var shapeIndex = 0
            var polygonStart = false
            var polylineStart = false
            try {
                for (w in lines.indices) {
                    line = lines[w]
                    allLines += line

                    if (!indexStartBoolean) {
                        startIndex++
                    }

                    // The header row is not scanned for shape markers.
                    if (startIndex != 1) {
                        if (line.contains("Polygon[")) {
                            indexStartBoolean = true
                            shapeIndex = line.indexOf("Polygon[")
                            polygonStart = true
                        }
                        if (line.contains("PolyLine[")) {
                            indexStartBoolean = true
                            shapeIndex = line.indexOf("PolyLine[")
                            polylineStart = true
                        }

                        // When a shape opens and closes on one row, the flag is cleared at once
                        // and the shape finishes in the same iteration. Example: "A,PolyLine[1,2,0
                        // 3,4,0]" ends as one LineString with the value "1,2,0 3,4,0\n".
                        if (indexStartBoolean && line.contains("]")) {
                            indexStartBoolean = false
                        }
                    }

                    var splitStr = emptyList<String>()
                    if (startIndex == 1) {
                        splitStr = line.trim().split(",")
                    } else {
                        var newLine = line.trim()
                        latitudeArray = ""
                        LOG.d("NEW_LINE --> $newLine")
                        if (newLine.contains("PolyLine[")) {
                            // shapeIndex - 1 drops the separator before the shape cell. In
                            // "Route,PolyLine[1,2,0", shapeIndex is 6, the plain part is "Route"
                            // and the shape text is "PolyLine[1,2,0\n". At index 0 the whole row
                            // is kept as plain fields. The index is measured on the untrimmed
                            // line, so the cut lands on the separator only when the row has no
                            // leading whitespace.
                            val substringStart = if (shapeIndex != 0) {
                                newLine.substring(0, shapeIndex - 1)
                            } else {
                                newLine
                            }
                            val substring = newLine.substring(shapeIndex)
                            latitudeArray = substring + "\n"
                            splitStr = substringStart.split(",")
                        } else if (newLine.contains("Polygon[")) {
                            val substringStart = if (shapeIndex != 0) {
                                newLine.substring(0, shapeIndex - 1)
                            } else {
                                newLine
                            }
                            val substring = newLine.substring(shapeIndex)
                            latitudeArray = substring + "\n"
                            splitStr = substringStart.split(",")
                        } else if (newLine.contains("]")) {
                            val substringStart = newLine.substring(newLine.indexOf("]") + 1)
                            val substring = newLine.substring(0, newLine.indexOf("]") + 1)
                            latitudeArray = substring
                            splitStr = substringStart.split(",")
                        } else if (indexStartBoolean) {
                            latitudeArray = "$newLine\n"
                        } else {
                            splitStr = newLine.split(",")
                        }
                        // data collects shape text across rows until the closing row hands it to
                        // the CsvModel and clears it.
                        data += latitudeArray
                    }

                    if (startIndex == 1) {
                        for (i in splitStr.indices) {
                            if (splitStr[i] == "latitude") {
                                if (!polygonStart && !polylineStart) {
                                    latitudeIndex = i
                                }
                            }
                            if (splitStr[i] == "longitude") {
                                if (!polygonStart && !polylineStart) {
                                    longitudeIndex = i
                                }
                            }
                        }
                    } else {
                        // A fresh CsvModel is made for each row, so only this row's Point, or the
                        // shape finished on this row, can reach the NodeModel below.
                        var csvModel = CsvModel()

                        if (splitStr.isNotEmpty()) {
                            // Rows that open or close a shape are not read as Points, because
                            // polygonStart or polylineStart is still set on both of them.
                            if (!polygonStart && !polylineStart) {
                                LOG.d("Point_LNG_INDEX --> " + splitStr.size)
                                LOG.d("Point_LAT_INDEX --> " + latitudeIndex)
                                if (splitStr.size >= 2) {
                                    var lat = ""
                                    var lon = ""
                                    val addressStr: String
                                    // Both indices must have been found in the header and must lie
                                    // inside this row; otherwise pointArray is not set, yet the
                                    // row is still marked Point. Example: header
                                    // "name,latitude,longitude" with row "A,10.5,20.25" gives
                                    // "20.25,10.5,0", longitude first.
                                    if (splitStr.size > latitudeIndex && (splitStr.size > longitudeIndex && longitudeIndex != -1 && latitudeIndex != -1)) {
                                        lat = splitStr[latitudeIndex]
                                        lon = splitStr[longitudeIndex]
                                        addressStr = "$lon,$lat,0"
                                        csvModel.pointArray = addressStr
                                        LOG.d("coordinateStr --> $addressStr")
                                    }
                                    csvModel.nodeName = "Point"
                                }
                            }
                        }

                        // A "]" anywhere on the row closes whichever shape is open. data is handed
                        // over, and data, shapeIndex and the start flag are reset for the next
                        // shape.
                        if (line.contains("]")) {
                            LOG.d("JSON_STR --> $data")
                            if (polygonStart) {
                                csvModel.polygonArray = data
                                csvModel.nodeName = "Polygon"
                                shapeIndex = 0
                                polygonStart = false
                                data = ""
                            }

                            if (polylineStart) {
                                csvModel.polylineArray = data
                                csvModel.nodeName = "LineString"
                                shapeIndex = 0
                                polylineStart = false
                                data = ""
                            }
                        }

                        // Nothing is added while a shape is still open, so a multi-row shape
                        // contributes one entry, on its closing row. Example: the rows
                        // "Route,PolyLine[1,2,0", "3,4,0" and "5,6,0]" give one LineString,
                        // "1,2,0\n3,4,0\n5,6,0".
                        if (!indexStartBoolean) {
                            val nodeModel = NodeModel()
                            if (csvModel.nodeName == "Point") {
                                nodeModel.nodeName = "coordinates"
                                nodeModel.parentNodeName = "Point"
                                LOG.d("POINT_COORDINATE --> " + csvModel.pointArray)
                                nodeModel.nodeValue = csvModel.pointArray
                            } else if (csvModel.nodeName == "LineString") {
                                nodeModel.nodeName = "coordinates"
                                nodeModel.parentNodeName = "LineString"
                                // Removing the marker and every "]" leaves only tuples. The
                                // newline added after each row separates them, and a one-line
                                // shape keeps its final newline.
                                var lineString = csvModel.polylineArray.replace("PolyLine[", "")
                                lineString = lineString.replace("]", "")
                                LOG.d("LINE_COORDINATE --> " + lineString)

                                nodeModel.nodeValue = lineString
                                LOG.d("LINE_COORDINATE --> " + nodeModel.nodeValue)
                            } else if (csvModel.nodeName == "Polygon") {
                                nodeModel.nodeName = "coordinates"
                                nodeModel.parentNodeName = "Polygon"
                                var polygon = csvModel.polygonArray.replace("Polygon[", "")
                                polygon = polygon.replace("]", "")
                                nodeModel.nodeValue = polygon
                                LOG.d("POLYGON_COORDINATE --> " + nodeModel.nodeValue)
                            }
                            result.add(nodeModel)
                        }
                    }
                }
            } catch (e: Exception) {
                LOG.d("CSV_NODE_EXCEPTION --> " + e.message)
                e.printStackTrace()
            }
            LOG.d("NODE_LIST --> " + result.size)
            return result
        }

        /*<--ASYNC KMLNodeList Process--->*/
        class KMLNodeList(document: Document) : AsyncTask<String, String, String>() {
            /**
             * The Document is taken at construction, so the task walks a DOM that was parsed
             * before execute is called.
             */
            val doc: Document = document

            /**
             * Runs the same Placemark walk as getKMLNodeList on the task's worker thread. It
             * appends to the shared nodeList without clearing it, and null is the task's result.
             */
            override fun doInBackground(vararg params: String?): String? {
                val nl: NodeList = doc.getElementsByTagName("Placemark")
                LOG.d("PLACE_MARK_LENGTH ---> " + nl.length)

                // Entry order per Placemark matches the synchronous walk: Points, then Polygons,
                // then LineStrings.
                for (i in 0 until nl.length) {
                    val element = nl.item(i) as Element
                    val point = element.getElementsByTagName("Point")
                    /* <--Point---*/
                    for (j in 0 until point.length) {

                        val element2 = point.item(j) as Element
                        val coordinate = XMLParser.getValue(element2, "coordinates")

                        val nodeModel = NodeModel()
                        nodeModel.nodeName = "coordinates"
                        nodeModel.nodeValue = coordinate
                        nodeModel.parentNodeName = "Point"
                        nodeModel.childCount = 1

                        // Appends to nodeList from the worker thread, so nothing else should read
                        // or clear the list until the task has finished.
                        nodeList.add(nodeModel)

                    }

                    /* <--Polygon---*/
                    val polygon = element.getElementsByTagName("Polygon")
                    LOG.d("POLYGON_LENGTH ---> " + polygon.length)
                    for (j in 0 until polygon.length) {
                        val element2 = polygon.item(j) as Element
                        val coordinate = XMLParser.getValue(element2, "coordinates")

                        val nodeModel = NodeModel()
                        nodeModel.nodeName = "coordinates"
                        nodeModel.nodeValue = coordinate
                        nodeModel.parentNodeName = "Polygon"
                        nodeModel.childCount = 1
                        nodeList.add(nodeModel)

                    }

                    /* <--LineString---*/
                    val lineString = element.getElementsByTagName("LineString")
                    for (j in 0 until lineString.length) {
                        val element2 = lineString.item(j) as Element
                        val coordinate = XMLParser.getValue(element2, "coordinates")

                        val nodeModel = NodeModel()
                        nodeModel.nodeName = "coordinates"
                        nodeModel.nodeValue = coordinate
                        nodeModel.parentNodeName = "LineString"
                        nodeModel.childCount = 1
                        nodeList.add(nodeModel)
                        LOG.d("LINE_STR_Coordinate ---> $coordinate")

                    }
                    LOG.d("NODE_LIST_SIZE ---> " + nodeList.size)
                }
                return null
            }
        }

        /*<--ASYNC GPXNodeList Process--->*/
        class GPXNodeList(document: Document) : AsyncTask<String, String, String>() {
            val doc: Document = document

            /**
             * Runs the same route-then-track walk as getGPXNodeList on the worker thread,
             * appending to the shared nodeList and returning null. Nothing here catches the
             * NullPointerException from a point that has attributes but no lat or lon, so it
             * escapes doInBackground.
             */
            override fun doInBackground(vararg params: String?): String? {
                var queryTag = "rte"
                val rteNodeList = doc.getElementsByTagName(queryTag)

                for (i in 0 until rteNodeList.length) {
                    val rteItem = rteNodeList.item(i) as Element
                    val rteptList = rteItem.getElementsByTagName("rtept")
                    val rptList = ArrayList<Location>()

                    for (j in 0 until rteptList.length) {
                        val rteptNode = rteptList.item(j) as Element
                        if (rteptNode.hasAttributes()) {
                            val namedNodeMap = rteptNode.attributes
                            val latText = namedNodeMap.getNamedItem("lat").textContent
                            val lonText = namedNodeMap.getNamedItem("lon").textContent
                            try {
                                val lat = latText.toDouble()
                                val lon = lonText.toDouble()
                                val b = java.lang.StringBuilder()
                                b.append(latText)
                                b.append(":")
                                b.append(lonText)
                                val name = b.toString()
                                val l = Location(name)
                                l.latitude = lat
                                l.longitude = lon
                                rptList.add(l)
                            } catch (er: Exception) {
                                er.printStackTrace()
                            }
                        }
                    }
                    var coordinates = ""
                    for (j in rptList.indices) {
                        // Produces the same "lon,lat,0.0" lines as the synchronous walk, one for
                        // each point that parsed.
                        coordinates += (rptList[j].longitude.toString() + "," + rptList[j].latitude + "," + rptList[j].accuracy + "\n")
                    }

                    val nodeModel = NodeModel()
                    nodeModel.nodeName = "coordinates"
                    nodeModel.nodeValue = coordinates
                    nodeModel.parentNodeName = "Polygon"
                    nodeModel.childCount = 1
                    nodeList.add(nodeModel)

                }

                /* This block of code is dealing with the track, i.e. the section of the GPX file wrapped by <trk></trk> tags. */
                queryTag = "trk"
                val trkNodeList: NodeList = doc.getElementsByTagName(queryTag)

                for (i in 0 until trkNodeList.length) {
                    val trkItem = trkNodeList.item(i) as Element
                    val trkptList: NodeList = trkItem.getElementsByTagName("trkpt")
                    val trkList = ArrayList<Location>()

                    for (j in 0 until trkptList.length) {
                        val trkptNode = trkptList.item(j) as Element
                        if (trkptNode.hasAttributes()) {
                            val namedNodeMap = trkptNode.attributes
                            val latText = namedNodeMap.getNamedItem("lat").textContent
                            val lonText = namedNodeMap.getNamedItem("lon").textContent

                            try {
                                val lat = latText.toDouble()
                                val lon = lonText.toDouble()
                                val b = java.lang.StringBuilder()
                                b.append(latText)
                                b.append(":")
                                b.append(lonText)
                                val name = b.toString()
                                val l = Location(name)
                                l.latitude = lat
                                l.longitude = lon
                                trkList.add(l)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    var coordinates = ""
                    for (j in trkList.indices) {
                        coordinates += (trkList[j].longitude.toString() + "," + trkList[j].latitude + "," + trkList[j].accuracy + "\n")
                    }

                    val nodeModel = NodeModel()
                    nodeModel.nodeName = "coordinates"
                    nodeModel.nodeValue = coordinates



                    // Same tagging rule as the synchronous walk: two or more track points make a
                    // Polygon, fewer make a Point.
                    if (trkList.size > 1) {
                        nodeModel.parentNodeName = "Polygon"
                    } else {
                        nodeModel.parentNodeName = "Point"
                    }

                    nodeModel.childCount = 1
                    nodeList.add(nodeModel)
                }

                LOG.d("NodeList_Size ---> ${nodeList.size}")
                return null
            }

        }


        /*<--ASYNC getTopojsonNodeList Process--->*/

        class getTopojsonNodeList(fileDatas: String, types: String): AsyncTask<String, String, ArrayList<NodeModel>>(){
            val fileData: String = fileDatas

            /**
             * Repeats TopojsonNodeList on the worker thread and returns the shared nodeList as the
             * task's result. The list that onPostExecute or get receives is therefore the same
             * object that later parser calls clear.
             */
            override fun doInBackground(vararg params: String?): ArrayList<NodeModel> {
                try {
                    val topojsonModelList = ArrayList<TopoJsonModel>()
                    nodeList.clear()

                    val jsonObject = JSONObject(fileData)
                    val transformModel = TopoJsonModel()

                    /*type*/
                    if (jsonObject.has("type")) {
                        jsonObject.getString("type")
                    }
                    /*transform*/
                    if (jsonObject.has("transform")) {
                        val transformObj = jsonObject.getJSONObject("transform")

                        if (transformObj.has("scale")) {
                            transformModel.scale = transformObj.getJSONArray("scale")
                        }
                        if (transformObj.has("translate")) {
                            transformModel.translate = transformObj.getJSONArray("translate")
                        }
                    }
                    /*arcs*/
                    if (jsonObject.has("arcs")) {
                        val arcsArray = jsonObject.getJSONArray("arcs")
                        val arcTexts = ArrayList<String>()

                        for (i in 0 until arcsArray.length()) {
                            // Same decoding and flattening as in TopojsonNodeList: [[1,2],[3,4]]
                            // without a transform becomes "1,2 \n3,4".
                            val arc = decodeArc(arcsArray.getJSONArray(i), transformModel)
                            arcTexts.add(arc.toString().replace("[", "").replace("],", " \n").replace("]", ""))
                        }
                        transformModel.arcsArrayList = arcTexts
                    }

                    /*objects*/
                    if (jsonObject.has("objects")) {
                        val objectsObj = jsonObject.getJSONObject("objects")
                        /* collection*/
                        if (objectsObj.has("collection")) {
                            val collectionObj = objectsObj.getJSONObject("collection")
                            if (collectionObj.has("type")) {
                                collectionObj.getString("type")
                            }
                            /* Geometries*/
                            if (collectionObj.has("geometries")) {
                                val jsonArray = collectionObj.getJSONArray("geometries")
                                val geometricArrayList = ArrayList<Geometric>()

                                for (i in 0 until jsonArray.length()) {
                                    val geometric = Geometric()
                                    val jsonObj = jsonArray.getJSONObject(i)
                                    //Geometry type
                                    if (jsonObj.has("type")) {
                                        geometric.type = jsonObj.getString("type")
                                    }

                                    if (geometric.type == "Point") {
                                        if (jsonObj.has("coordinates")) {
                                            // A Point position goes through decodeArc as a
                                            // one-position arc, so it is scaled and translated but
                                            // not summed with any other point.
                                            val position = jsonObj.get("coordinates")
                                            val coordinates = if (position is JSONArray) decodeArc(JSONArray().put(position), transformModel).getJSONArray(0).join(",") else position.toString()
                                            geometric.coordinate = coordinates
                                            val nodeModel = NodeModel()
                                            nodeModel.parentNodeName = "Point"
                                            nodeModel.nodeName = "coordinates"
                                            nodeModel.nodeValue = coordinates
                                            nodeList.add(nodeModel)
                                        }
                                    }

                                    if (geometric.type == "Polygon" || geometric.type == "LineString") {
                                        if (jsonObj.has("arcs")) {
                                            // Keeps only the first arc index, as in the
                                            // synchronous version. A geometry without arcs keeps
                                            // whatever index Geometric starts with.
                                            geometric.arcs = jsonObj.getJSONArray("arcs").let { (it.optJSONArray(0) ?: it).getInt(0) }
                                        }
                                    }



                                    // As in the synchronous version, a properties object missing
                                    // name, desc or icon aborts the parse through the catch below,
                                    // leaving only the Points added so far.
                                    if (jsonObj.has("properties")) {

                                        val properties = jsonObj.getJSONObject("properties")

                                        val name = properties.getString("name")
                                        val desc = properties.getString("desc")
                                        val icon = properties.getString("icon")

                                        geometric.name = name
                                        geometric.desc = desc
                                        geometric.icon = icon
                                    }
                                    geometricArrayList.add(geometric)

                                    transformModel.geometricArrayList = geometricArrayList
                                }

                            }
                        }
                    }

                    topojsonModelList.add(transformModel)

                    for (item in topojsonModelList.indices) {
                        for (objItem in topojsonModelList[item].geometricArrayList.indices) {
                            if (topojsonModelList[item].geometricArrayList[objItem].type == "LineString") {

                                val nodeModel = NodeModel()
                                nodeModel.parentNodeName = "LineString"
                                nodeModel.nodeName = "coordinates"

                                // An arc index outside arcsArrayList throws here and is caught
                                // below, which ends the second pass.
                                nodeModel.nodeValue = topojsonModelList[item].arcsArrayList[topojsonModelList[item].geometricArrayList[objItem].arcs]
                                nodeList.add(nodeModel)
                            }
                            if (topojsonModelList[item].geometricArrayList[objItem].type == "Polygon") {

                                val nodeModel = NodeModel()
                                nodeModel.parentNodeName = "Polygon"
                                nodeModel.nodeName = "coordinates"

                                nodeModel.nodeValue = topojsonModelList[item].arcsArrayList[topojsonModelList[item].geometricArrayList[objItem].arcs]
                                nodeList.add(nodeModel)
                            }
                        }
                    }

                    LOG.d("TOPOJSON_NODE_LIST_SIZE: " + nodeList.size)

                } catch (e: Exception) {
                    // The partly filled shared list is still returned as the task result.
                    e.printStackTrace()
                }
                return nodeList
            }

        }

        /*<--ASYNC getGeojsonNodeList Process--->*/
        class getGeojsonNodeList(fileDatas: String, types: String) : AsyncTask<String, String, ArrayList<NodeModel>>(){
            val fileData: String = fileDatas

            /**
             * Repeats GeojsonNodeList on the worker thread after clearing the shared nodeList.
             * There is no try here, so a JSONException from a missing key or malformed text
             * escapes doInBackground instead of producing a result.
             */
            override fun doInBackground(vararg params: String?): ArrayList<NodeModel> {
                nodeList.clear()
                val jsonObject = JSONObject(fileData)
                jsonObject.getString("type")
                val featureArray = jsonObject.getJSONArray("features")

                for (i in 0 until featureArray.length()) {
                    val nodeModel = NodeModel()
                    val featureObjects = featureArray.getJSONObject(i)
                    featureObjects.getString("type")

                    val propObjects = featureObjects.getJSONObject("properties")
                    propObjects.getString("name")
                    propObjects.getString("description")

                    val geometryObjects = featureObjects.getJSONObject("geometry")

                    val geomType = geometryObjects.getString("type")
                    val coordinateArray = geometryObjects.getJSONArray("coordinates")
                    var coordinates = coordinateArray.toString()

                    // Same flattening as the synchronous version: a LineString [[1,2],[3,4]]
                    // becomes "1,2 \n3,4".
                    coordinates = coordinates.replace("[", "").replace("],", " \n").replace("]", "")
                    if (geomType.equals("LineString", true) || geomType.equals("LineString/", true)) {
                        nodeModel.parentNodeName = "LineString"
                        nodeModel.nodeName = "coordinates"
                        nodeModel.nodeValue = coordinates
                    } else if (geomType.equals("Polygon", true) || geomType.equals("Polygon/outerBoundaryIs/LinearRing/", true)) {
                        nodeModel.parentNodeName = "Polygon"
                        nodeModel.nodeName = "coordinates"
                        nodeModel.nodeValue = coordinates
                    } else if (geomType.equals("Point", true) || geomType.equals("Point/", true)) {
                        nodeModel.parentNodeName = "Point"
                        nodeModel.nodeName = "coordinates"
                        nodeModel.nodeValue = coordinates
                    }
                    nodeList.add(nodeModel)
                }

                LOG.d("Geojson_NODE_LIST -->" + nodeList.size)
                return nodeList
            }

        }

        /*<--ASYNC getCSVNodesList Process--->*/
        class getCSVNodesList(fileDatas: String, types: String) : AsyncTask<String, String, ArrayList<NodeModel>>(){
            val fileData: String = fileDatas

            /**
             * Repeats CSVNodesList on the worker thread. It builds and returns its own list and
             * does not touch the shared nodeList.
             */
            override fun doInBackground(vararg params: String?): ArrayList<NodeModel> {
                var result = ArrayList<NodeModel>()

                LOG.d("FILE_DATA --> " + fileData)
                var line = ""
                var allLines = ""
                var data = ""
                val lines = fileData.split("\n")

                var latitudeArray: String
                var longitudeIndex = -1
                var latitudeIndex = -1
                var indexStartBoolean = false
                var startIndex = 0
                var shapeIndex = 0
                var polygonStart = false
                var polylineStart = false
                try {
                    for (w in lines.indices) {
                        line = lines[w]
                        allLines += line

                        if (!indexStartBoolean) {
                            startIndex++
                        }

                        // Shape markers are looked for only after the header row.
                        if (startIndex != 1) {
                            if (line.contains("Polygon[")) {
                                indexStartBoolean = true
                                shapeIndex = line.indexOf("Polygon[")
                                polygonStart = true
                            }
                            if (line.contains("PolyLine[")) {
                                indexStartBoolean = true
                                shapeIndex = line.indexOf("PolyLine[")
                                polylineStart = true
                            }

                            if (indexStartBoolean && line.contains("]")) {
                                indexStartBoolean = false
                            }
                        }

                        var splitStr = emptyList<String>()
                        if (startIndex == 1) {
                            splitStr = line.trim().split(",")
                        } else {
                            var newLine = line.trim()
                            latitudeArray = ""
                            LOG.d("NEW_LINE --> $newLine")
                            if (newLine.contains("PolyLine[")) {
                                // Same cut as in CSVNodesList: the character just before the
                                // marker is dropped, and the text before it becomes the plain
                                // fields.
                                val substringStart = if (shapeIndex != 0) {
                                    newLine.substring(0, shapeIndex - 1)
                                } else {
                                    newLine
                                }
                                val substring = newLine.substring(shapeIndex)
                                latitudeArray = substring + "\n"
                                splitStr = substringStart.split(",")
                            } else if (newLine.contains("Polygon[")) {
                                val substringStart = if (shapeIndex != 0) {
                                    newLine.substring(0, shapeIndex - 1)
                                } else {
                                    newLine
                                }
                                val substring = newLine.substring(shapeIndex)
                                latitudeArray = substring + "\n"
                                splitStr = substringStart.split(",")
                            } else if (newLine.contains("]")) {
                                val substringStart = newLine.substring(newLine.indexOf("]") + 1)
                                val substring = newLine.substring(0, newLine.indexOf("]") + 1)
                                latitudeArray = substring
                                splitStr = substringStart.split(",")
                            } else if (indexStartBoolean) {
                                latitudeArray = "$newLine\n"
                            } else {
                                splitStr = newLine.split(",")
                            }
                            data += latitudeArray
                        }

                        if (startIndex == 1) {
                            for (i in splitStr.indices) {
                                if (splitStr[i] == "latitude") {
                                    if (!polygonStart && !polylineStart) {
                                        latitudeIndex = i
                                    }
                                }
                                if (splitStr[i] == "longitude") {
                                    if (!polygonStart && !polylineStart) {
                                        longitudeIndex = i
                                    }
                                }
                            }
                        } else {
                            var csvModel = CsvModel()

                            if (splitStr.isNotEmpty()) {
                                if (!polygonStart && !polylineStart) {
                                    LOG.d("Point_LNG_INDEX --> " + splitStr.size)
                                    LOG.d("Point_LAT_INDEX --> " + latitudeIndex)
                                    if (splitStr.size >= 2) {
                                        var lat = ""
                                        var lon = ""
                                        val addressStr: String
                                        // Point text is "lon,lat,0". For example, row "B,1,2"
                                        // under header "name,latitude,longitude" gives "2,1,0".
                                        if (splitStr.size > latitudeIndex && (splitStr.size > longitudeIndex && longitudeIndex != -1 && latitudeIndex != -1)) {
                                            lat = splitStr[latitudeIndex]
                                            lon = splitStr[longitudeIndex]
                                            addressStr = "$lon,$lat,0"
                                            csvModel.pointArray = addressStr
                                            LOG.d("coordinateStr --> $addressStr")
                                        }
                                        csvModel.nodeName = "Point"
                                    }
                                }
                            }

                            // A closing "]" hands data to whichever shape is open and clears it
                            // for the next one.
                            if (line.contains("]")) {
                                LOG.d("JSON_STR --> $data")
                                if (polygonStart) {
                                    csvModel.polygonArray = data
                                    csvModel.nodeName = "Polygon"
                                    shapeIndex = 0
                                    polygonStart = false
                                    data = ""
                                }

                                if (polylineStart) {
                                    csvModel.polylineArray = data
                                    csvModel.nodeName = "LineString"
                                    shapeIndex = 0
                                    polylineStart = false
                                    data = ""
                                }
                            }

                            // An entry is added only once no shape is open, so a multi-row shape
                            // yields one entry.
                            if (!indexStartBoolean) {
                                val nodeModel = NodeModel()
                                if (csvModel.nodeName == "Point") {
                                    nodeModel.nodeName = "coordinates"
                                    nodeModel.parentNodeName = "Point"
                                    LOG.d("POINT_COORDINATE --> " + csvModel.pointArray)
                                    nodeModel.nodeValue = csvModel.pointArray
                                } else if (csvModel.nodeName == "LineString") {
                                    nodeModel.nodeName = "coordinates"
                                    nodeModel.parentNodeName = "LineString"
                                    var lineString = csvModel.polylineArray.replace("PolyLine[", "")
                                    lineString = lineString.replace("]", "")
                                    LOG.d("LINE_COORDINATE --> " + lineString)

                                    nodeModel.nodeValue = lineString
                                    LOG.d("LINE_COORDINATE --> " + nodeModel.nodeValue)
                                } else if (csvModel.nodeName == "Polygon") {
                                    nodeModel.nodeName = "coordinates"
                                    nodeModel.parentNodeName = "Polygon"
                                    var polygon = csvModel.polygonArray.replace("Polygon[", "")
                                    polygon = polygon.replace("]", "")
                                    nodeModel.nodeValue = polygon
                                    LOG.d("POLYGON_COORDINATE --> " + nodeModel.nodeValue)
                                }
                                result.add(nodeModel)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception is logged and stops the scan. Rows finished before it are
                    // still in result.
                    LOG.d("CSV_NODE_EXCEPTION --> " + e.message)
                    e.printStackTrace()
                }
                LOG.d("NODE_LIST --> " + result.size)
                return result
            }
        }
    }
}
