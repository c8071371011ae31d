// Stand-in for the android-maps-utils class of this name (it needs the Maps SDK this host lacks): reads the KML's placemarks, records itself on the map when added.
package com.google.maps.android.data.kml;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.collections.GroundOverlayManager;
import com.google.maps.android.collections.MarkerManager;
import com.google.maps.android.collections.PolygonManager;
import com.google.maps.android.collections.PolylineManager;
import com.google.maps.android.data.Renderer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KmlLayer {
    /** A placemark: its name, and per coordinates element the geometry it belongs to (Point, LineString or Polygon) and its points. */
    public static final class Placemark {
        public String name;
        public final List<String> types = new ArrayList<>();
        public final List<List<LatLng>> coordinates = new ArrayList<>();
    }

    private final GoogleMap map;
    private final List<Placemark> placemarks = new ArrayList<>();
    private boolean onMap;

    public KmlLayer(GoogleMap map, InputStream stream, Context context) throws XmlPullParserException, IOException {
        this.map = map;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        Placemark placemark = null;
        String geometry = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.END_TAG && parser.getName().equals("Placemark")) {
                placemark = null;
            } else if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if (tag.equals("Placemark")) {
                    placemarks.add(placemark = new Placemark());
                } else if (tag.equals("Point") || tag.equals("LineString") || tag.equals("Polygon")) {
                    geometry = tag;
                } else if (placemark != null && tag.equals("name")) {
                    placemark.name = parser.nextText();
                } else if (placemark != null && tag.equals("coordinates")) {
                    List<LatLng> points = new ArrayList<>();
                    for (String tuple : parser.nextText().trim().split("\\s+")) {
                        if (!tuple.isEmpty()) {
                            String[] xy = tuple.split(",");
                            points.add(new LatLng(Double.parseDouble(xy[1]), Double.parseDouble(xy[0])));
                        }
                    }
                    placemark.types.add(geometry);
                    placemark.coordinates.add(points);
                }
            }
        }
        if (parser.getDepth() != 0) {
            throw new XmlPullParserException("Unexpected end of document", parser, null);
        }
    }

    public KmlLayer(GoogleMap map, InputStream stream, Context context, MarkerManager markerManager, PolygonManager polygonManager,
                    PolylineManager polylineManager, GroundOverlayManager groundOverlayManager, Renderer.ImagesCache cache)
            throws XmlPullParserException, IOException {
        // The four managers and the image cache are ignored in this stub, while the library's
        // KmlLayer uses the managers to place the layer's shapes on the map.
        this(map, stream, context);
    }

    /**
     * This stub only records the layer in the map's list and sets the flag, while the library's
     * addLayerToMap draws the layer's features on the map.
     */
    public void addLayerToMap() {
        map.getLayers().add(this);
        onMap = true;
    }

    public boolean isLayerOnMap() {
        return onMap;
    }

    /** The placemarks read from the KML, in document order. */
    public List<Placemark> getPlacemarks() {
        return placemarks;
    }
}
