/*
 * Serializable mutable record of a node's value, name, parent name and child count.
 */
package com.lanlenor.kmltoall.model

import java.io.Serializable

class NodeModel : Serializable {
    var nodeValue: String=""
    var childCount: Int=0
    var nodeName: String=""
    var parentNodeName: String=""
}
