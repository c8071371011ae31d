package com.lanlenor.kmltoall.model.TopoJson

import org.json.JSONArray

/**
 * A parsed TopoJSON file: its scale and translate, its arcs as coordinate text, and its geometries.
 */
class TopoJsonModel {
    var scale: JSONArray = JSONArray()
    var translate: JSONArray = JSONArray()
    var arcsArrayList: ArrayList<String> = ArrayList()
    var geometricArrayList: ArrayList<Geometric> = ArrayList()
}
