package com.lanlenor.kmltoall.model

/**
 * One Placemark: its texts and coordinates, and the tag path from the Placemark to them.
 */
class KMLModel {
    var name: String? = null
    var description: String? = null
    var styleUrl: String? = null
    var coordinates: String? = null
    var tessellate: String? = null
    var parentTagName: String? = null
}
