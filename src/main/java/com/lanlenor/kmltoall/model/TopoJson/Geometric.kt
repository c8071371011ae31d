package com.lanlenor.kmltoall.model.TopoJson

/**
 * One TopoJSON geometry. arcs is the index of its first arc in TopoJsonModel.arcsArrayList.
 */
class Geometric {
    var type: String = ""
    var coordinate: String = ""
    var arcs: Int = 0
    var name: String = ""
    var desc: String = ""
    var icon: String = ""
}
