/*
 * Holds a type string and a location string, both empty by default.
 */
package com.lanlenor.kmltoall.model.TopoJson

class TOPOJson {
    var type: String = ""
    var location: String = ""
}
