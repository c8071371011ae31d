/*
 * Serializable file row. The seven-argument constructor passes its first four values through the
 * four-argument one and then adds format, size and uri. data, id and isFavourite keep their empty,
 * zero or false defaults from construction, and dateTime is the value Utils.sortArrayList orders
 * by.
 */
package com.lanlenor.kmlconverter.model

import java.io.Serializable
import java.util.Date

/**
 * One file row. name, path and date are fields, so the Java screens read them directly.
 */
class KmlBean : Serializable {
    @JvmField var name: String = ""
    @JvmField var path: String = ""
    @JvmField var date: String = ""
    var format: String = ""
    var uri: String = ""
    var size: String = ""
    var data: String = ""
    var id: Int = 0
    var dateTime: Date? = null
    var isFavourite: Boolean = false

    constructor()

    constructor(name: String, path: String, date: String, dateTime: Date?) {
        this.name = name
        this.path = path
        this.date = date
        this.dateTime = dateTime
    }

    constructor(name: String, path: String, date: String, dateTime: Date?, format: String, size: String, uri: String) : this(name, path, date, dateTime) {
        this.format = format
        this.size = size
        this.uri = uri
    }
}
