/*
 * Mutable holder for a node name plus point, polyline and polygon strings.
 */
package com.lanlenor.kmltoall.model

class CsvModel {
    var nodeName: String=""
    var pointArray: String=""
    var polylineArray: String=""
    var polygonArray: String=""
}
