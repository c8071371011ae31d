/*
 * Tests the ParseXML and CreateFormat companions: the coordinate and KML checks, the readers for
 * CSV, GeoJSON, TopoJSON, KML and GPX, and the writers, mostly through write-then-read round
 * trips. node() builds a coordinates node whose parent name is the geometry type. show() flattens
 * a node list so that results compare as single strings. The writers depend on a preference set by
 * licence(). Each writing test switches it on first, and the last test shows that every writer
 * returns "" when it is off. grid() rounds numbers so that quantized TopoJSON round trips compare
 * equal to the plain input.
 */
package com.lanlenor.kmltoall.XmlParse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.lanlenor.kmltoall.model.NodeModel;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The rules the preview and its conversions rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParseXMLCreateFormatTest {
    static final ParseXML.Companion P = ParseXML.Companion;
    static final CreateFormat.Companion F = CreateFormat.Companion;
    /**
     * POLYGON is a closed ring of four tuples whose last tuple repeats the first. Both strings
     * separate tuples with newlines.
     */
    static final String POLYGON = "77.5,12.5,0\n77.75,12.5,0\n77.75,12.75,0\n77.5,12.5,0", LINE = "77.5,12.5,0\n77.75,12.75,0";
    /**
     * This is what show(sample()) gives: the newlines in POLYGON and LINE become single spaces.
     */
    static final String SAMPLE = "Point:77.25,12.25,0|Polygon:77.5,12.5,0 77.75,12.5,0 77.75,12.75,0 77.5,12.5,0|LineString:77.5,12.5,0 77.75,12.75,0";
    final Context context = RuntimeEnvironment.getApplication();

    static NodeModel node(String parent, String value) {
        NodeModel n = new NodeModel();
        n.setNodeName("coordinates");
        n.setParentNodeName(parent);
        n.setNodeValue(value);
        return n;
    }

    static ArrayList<NodeModel> sample() {
        return new ArrayList<>(List.of(node("Point", "77.25,12.25,0"), node("Polygon", POLYGON), node("LineString", LINE)));
    }

    /**
     * Whitespace runs collapse to one space and the ends are trimmed, then nodes are joined with
     * "|". node("LineString", LINE) gives "LineString:77.5,12.5,0 77.75,12.75,0", and an empty
     * list gives "".
     */
    static String show(List<NodeModel> nodes) {
        return nodes.stream().map(n -> n.getParentNodeName() + ":" + n.getNodeValue().replaceAll("\\s+", " ").trim()).collect(Collectors.joining("|"));
    }

    /** Every number to 4 places, finer than TopoJSON's 1/9999 grid of a half-degree span. */
    static String grid(String s) {
        // Each number is rounded half-up to 4 places and trailing zeros are stripped. For example,
        // 77.49996 becomes 77.5000 and then 77.5. A value of 0.0 prints as "0", which is how the
        // round trips at the end of the TopoJSON test still match.
        return Pattern.compile("-?[\\d.]+").matcher(s).replaceAll(m -> new BigDecimal(m.group()).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
    }

    /**
     * Each value becomes its own Polygon node. With no arguments the list is empty, and the check
     * rejects an empty list.
     */
    static boolean valid(String... values) {
        ArrayList<NodeModel> nodes = new ArrayList<>();
        for (String v : values) nodes.add(node("Polygon", v));
        return P.isValidCoordinate(nodes);
    }

    /**
     * commit() writes synchronously, so the formatter called next reads the new value.
     */
    void licence(boolean on) {
        context.getSharedPreferences("BMACSH", Context.MODE_PRIVATE).edit().putBoolean("ISKEYSEC", on).commit();
    }

    @Test
    public void coordinateCheckWantsThreeFieldsOfDigitsDotsAndMinusInEveryTuple() {
        assertTrue(P.isValidCoordinate(sample()));
        // A blank value next to a valid one still passes.
        assertTrue(valid("77.5,12.5,0", " "));
        assertFalse(valid("77.5,12.5"));
        // A single bad tuple anywhere in a value rejects it, whether it comes last, as here, or
        // first, as two lines below.
        assertFalse(valid(POLYGON + "\n77.5,12.5"));
        assertFalse(valid("77.5,12.5,0x"));
        assertFalse(valid("77.5,12.5\n77.5,12.5,0"));
        // One bad node rejects the whole list.
        assertFalse(valid("77.5,12.5", "77.5,12.5,0"));
        assertFalse(valid("77.5,1x.5,0"));
        // Minus signs are allowed, and tuples may be separated by newlines or by spaces.
        assertTrue(valid("-77.5,-12.5,0\n-77.75,-12.75,0", "-77.5,12.5,0 77.75,-12.75,0"));
        assertFalse(valid());
        String kml = "<kml><Placemark><LineString><coordinates>%s</coordinates></LineString></Placemark></kml>";
        // Newlines and indentation around the coordinates text are accepted.
        assertTrue(P.isValidKML(String.format(kml, "\n  -77.5,-12.5,0 77.75,12.75,0\n  ")));
        assertFalse(P.isValidKML(String.format(kml, "77.5,1x.5,0 77.75,12.75,0")));
        assertFalse(P.isValidKML(String.format(kml, "77.5,12.5 77.75,12.75,0")));
    }

    @Test
    public void csvFindsLatitudeAndLongitudeByTheHeaderAndReadsPolygonAndPolyLineBlocks() {
        // Columns are found by the header names latitude and longitude, and a point is written
        // longitude first with a 0 altitude. Row A (12.25, 77.25) becomes "77.25,12.25,0". A
        // PolyLine[...] cell becomes a LineString node.
        String csv = "name,latitude,longitude\nA,12.25,77.25\nB,Polygon[" + POLYGON + "]\nC,PolyLine[77.5,12.5,0 77.75,12.75,0]";
        assertEquals(SAMPLE, show(P.CSVNodesList(csv, "csv")));
        // With "lat" instead of "latitude" the row still yields a Point, but with an empty value.
        assertEquals("Point:", show(P.CSVNodesList("name,lat,longitude\nA,12.25,77.25", "csv")));
        assertEquals("Point:77.25,12.25,0", show(P.CSVNodesList("name,latitude,longitude\r\nA,12.25,77.25", "csv")));
        // The background-task class gives the same nodes as the direct call.
        assertEquals("Point:77.25,12.25,0", show(new ParseXML.Companion.getCSVNodesList("name,latitude,longitude\r\nA,12.25,77.25", "csv").doInBackground()));
    }

    @Test
    public void geojsonNeedsItsKeysAndTheTypesTheAppWrites() throws Exception {
        // org.json accepts single-quoted strings, which keeps the template readable.
        String f = "{'type':'FeatureCollection','features':[{'type':'Feature','properties':{'name':'','description':''},"
                + "'geometry':{'type':'%s','coordinates':%s}}]}";
        String line = "[[77.5,12.5,0],[77.75,12.75,0]]";
        assertEquals("LineString:77.5,12.5,0 77.75,12.75,0", show(P.GeojsonNodeList(String.format(f, "LineString", line), "geojson")));
        assertEquals("Polygon:77.5,12.5,0 77.75,12.75,0", show(P.GeojsonNodeList(String.format(f, "Polygon", "[" + line + "]"), "geojson")));
        assertEquals("Polygon:77.5,12.5,0 77.75,12.75,0", show(new ParseXML.Companion.getGeojsonNodeList(String.format(f, "Polygon", "[" + line + "]"), "geojson").doInBackground()));
        // A two-number Point keeps two numbers, and no altitude is added.
        assertEquals("Point:77.5,12.5", show(P.GeojsonNodeList(String.format(f, "Point", "[77.5,12.5]"), "geojson")));
        assertEquals("LineString:77.5,12.5,0 77.75,12.75,0", show(P.GeojsonNodeList(String.format(f, "LineString/", line), "geojson")));
        // An unsupported type yields one node with an empty parent and an empty value.
        assertEquals(":", show(P.GeojsonNodeList(String.format(f, "MultiPoint", line), "geojson")));
        // Dropping any one of these keys makes the reader throw JSONException.
        for (String key : new String[] {"'type':'FeatureCollection',", ",'description':''", "'type':'Feature',"})
            assertThrows(key, JSONException.class, () -> P.GeojsonNodeList(String.format(f, "LineString", line).replace(key, ""), "geojson"));
    }

    @Test
    public void topojsonGeometriesTakeTheirArcByIndexAndEachNodeGetsOneGeometry() throws Exception {
        String props = ",'properties':{'name':'','desc':'','icon':''}}";
        String in = "{'arcs':[[[1.5,2.5,0],[3.5,4.5,0]],[[5.5,6.5,0],[7.5,8.5,0]]],'objects':{'other':{'geometries':[{'type':'Point','coordinates':'9.5,9.5,0'}]},"
                + "'collection':{'geometries':[{'type':'LineString','arcs':[1]" + props + ",{'type':'Point','coordinates':'1.5,2.5,0'" + props + "]}}}";
        // Only the "collection" object is read, so "other" is skipped. Arc index 1 selects the
        // second arc, and the Point's string coordinates are kept as written. The Point comes out
        // ahead of the LineString even though it is listed after it.
        assertEquals("Point:1.5,2.5,0|LineString:5.5,6.5,0 7.5,8.5,0", show(P.TopojsonNodeList(in, "topojson")));

        licence(true);
        JSONObject out = new JSONObject(F.getTopojsonFormat(sample(), context));
        JSONArray geometries = out.getJSONObject("objects").getJSONObject("collection").getJSONArray("geometries");
        assertEquals(3, geometries.length());
        // The bounding box of sample() starts at 77.25,12.25, so the Point quantizes to the origin
        // of the grid.
        assertEquals("[0,0,0]", geometries.getJSONObject(0).getJSONArray("coordinates").toString());
        assertEquals("Polygon[[0]] LineString[1]", geometries.getJSONObject(1).getString("type") + geometries.getJSONObject(1).getJSONArray("arcs")
                + " " + geometries.getJSONObject(2).getString("type") + geometries.getJSONObject(2).getJSONArray("arcs"));
        // The Polygon and the LineString each get one arc.
        assertEquals(2, out.getJSONArray("arcs").length());
        assertEquals(SAMPLE, grid(show(P.TopojsonNodeList(out.toString(), "topojson"))));
        ArrayList<NodeModel> twice = new ArrayList<>(List.of(node("Polygon", POLYGON), node("Polygon", POLYGON), node("LineString", LINE), node("LineString", LINE)));
        // Duplicate nodes are not merged: each of the four nodes keeps its own geometry.
        assertEquals(4, new JSONObject(F.getTopojsonFormat(twice, context)).getJSONObject("objects").getJSONObject("collection").getJSONArray("geometries").length());
    }

    @Test
    public void topojsonArcsAndPointsAreQuantizedOnTheTransformAndBothReadersDecodeThem() throws Exception {
        String std = "{'type':'Topology','transform':{'scale':[0.5,0.25],'translate':[10,20]},'arcs':[[[0,0],[2,4],[-2,0]],[[4,0],[0,4]]],"
                + "'objects':{'collection':{'type':'GeometryCollection','geometries':[{'type':'Polygon','arcs':[[0]]},{'type':'LineString','arcs':[1]},"
                + "{'type':'Point','coordinates':[2,4]}]}}}";
        // Arcs are delta-coded and scaled by the transform. Arc 0 sums to (0,0), (2,4), (0,4),
        // which becomes 10+0.5x, 20+0.25y: 10,20 11,21 10,21. Arc 1 sums to (4,0), (4,4), giving
        // 12,20 and 12,21. The Point [2,4] is not delta-coded, so it becomes 11,21.
        String decoded = "Point:11,21|Polygon:10,20 11,21 10,21|LineString:12,20 12,21";
        assertEquals(decoded, show(P.TopojsonNodeList(std, "topojson")));
        assertEquals(decoded, show(new ParseXML.Companion.getTopojsonNodeList(std, "topojson").doInBackground()));

        // Each ring is written to TopoJSON and read back. The ring itself is the assertion
        // message, so a failure names the case.
        licence(true);
        // No spaces between the lines; across the equator and the prime meridian; a zero coordinate between others.
        for (String v : new String[] {"0.25,0.5,0\n0.5,0.75,0\n0.75,0.5,0", "-0.25,-0.25,0\n0.125,0.125,0\n0.25,-0.25,0", "0.5,0.5,0\n0,0,0\n0.5,0.5,0"})
            assertEquals(v, "Polygon:" + v.replace("\n", " "), grid(show(P.TopojsonNodeList(F.getTopojsonFormat(new ArrayList<>(List.of(node("Polygon", v))), context), "topojson"))));
    }

    @Test
    public void eachTargetGetsTheCoordinatesAsItWritesThem() throws Exception {
        licence(true);
        // A KML round trip returns exactly what was written.
        assertEquals(SAMPLE, show(P.createKMLtoNodeList(F.createKMLformat(sample(), context), "kml")));
        String geojson = F.getGeojsonFormat(sample(), context);
        assertEquals(SAMPLE, show(P.GeojsonNodeList(geojson, "geojson")));
        JSONArray features = new JSONObject(geojson).getJSONArray("features");
        StringBuilder geometries = new StringBuilder();
        for (int i = 0; i < features.length(); i++)
            geometries.append(features.getJSONObject(i).getJSONObject("geometry").getString("type"))
                    .append(features.getJSONObject(i).getJSONObject("geometry").getJSONArray("coordinates")).append(' ');
        // GeoJSON coordinates are written as numbers, and a Polygon gets one more level of array
        // nesting than a LineString.
        assertEquals("Point[77.25,12.25,0] Polygon[[[77.5,12.5,0],[77.75,12.5,0],[77.75,12.75,0],[77.5,12.5,0]]] LineString[[77.5,12.5,0],[77.75,12.75,0]] ",
                geometries.toString());
        // When GPX is read back, the order is reversed, the LineString comes back as a Polygon and
        // the altitudes read as 0.0.
        assertEquals("Polygon:77.5,12.5,0.0 77.75,12.5,0.0 77.75,12.75,0.0 77.5,12.5,0.0|Polygon:77.5,12.5,0.0 77.75,12.75,0.0|Point:77.25,12.25,0.0",
                show(P.createKMLtoNodeList(F.getNewGPXFormat(sample(), context), "gpx")));
        // Each node gets its own row, with the other columns left empty. The polygon keeps its
        // newlines inside Polygon[...], and the line is written as PolyLine[...].
        assertEquals("longitude,latitude,altitude,Polygon/outerBoundaryIs/LinearRing/coordinates,LineString/coordinates\n77.25,12.25,0,,\n,,,Polygon["
                + POLYGON + "],\n,,,,PolyLine[" + LINE + "]\n", F.createCsvFormat(sample(), context));
        ArrayList<NodeModel> oneLine = new ArrayList<>(List.of(node("Polygon", "77.5,12.5,0")));
        // A polygon of a single tuple produces no feature.
        assertEquals(0, new JSONObject(F.getGeojsonFormat(oneLine, context)).getJSONArray("features").length());
    }

    @Test
    public void csvOfAKmlFillsTheRowOfItsLastPlacemark() {
        // The same Placemark marker node is placed before each geometry to start a new row.
        NodeModel marker = node("", "");
        marker.setNodeName("Placemark");
        F.createCSVData("<kml><Placemark/><Placemark/></kml>", new ArrayList<>(List.of(marker, node("Point", "77.25,12.25,0"), marker, node("Polygon", POLYGON))));
        // The check looks for the log line of the last Placemark's Polygon under tag BMACLOG.
        assertTrue(ShadowLog.getLogsForTag("BMACLOG").stream().anyMatch(l -> l.msg.equals("Polygon --> Polygon[" + POLYGON + "]")));
    }

    @Test
    public void aDocumentThatDoesNotParseGivesNoNodesNotThoseOfTheFileBefore() {
        String kml = "<kml><Placemark><Point><coordinates>77.25,12.25,0</coordinates></Point></Placemark></kml>";
        assertEquals("Point:77.25,12.25,0", show(P.createKMLtoNodeList(kml, "kml")));
        // A truncated GPX document read right after a good KML gives an empty list, not the Point
        // from the call before.
        assertEquals("", show(P.createKMLtoNodeList("<gpx><trk><trkseg><trkpt lat=\"1\"", "gpx")));
    }

    @Test
    public void withoutTheLicenceEveryFormatterGivesNothing() {
        licence(false);
        for (String s : new String[] {F.createKMLformat(sample(), context), F.createCsvFormat(sample(), context), F.getNewGPXFormat(sample(), context),
                F.getGeojsonFormat(sample(), context), F.getTopojsonFormat(sample(), context)})
            assertEquals("", s);
    }
}
