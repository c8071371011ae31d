/*
 * Holds one file-type label and whether it is currently selected.
 */
package com.lanlenor.kmlconverter.activity.previewmap.model

class FileType {
    var type = ""
    var isSelected = false
}
