package com.lanlenor.kmltoall.XmlParse

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * DOM helpers. Callers in Kotlin use them statically; Java may also call them on an instance.
 */
class XMLParser {

    companion object {

        /** Parses without namespaces, so tags match by their plain name. Returns null on any error. */
        @JvmStatic
        fun getDomElement(xml: String?): Document? {
            return try {
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(xml)))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /** Text of the first element named tagName under item, or "" when there is none. */
        @JvmStatic
        fun getValue(item: Element?, tagName: String?): String {
            return item?.getElementsByTagName(tagName)?.item(0)?.textContent ?: ""
        }
    }
}
