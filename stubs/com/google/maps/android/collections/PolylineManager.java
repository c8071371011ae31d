// Stand-in for the android-maps-utils class of this name (it needs the Maps SDK this host lacks): holds the map.
package com.google.maps.android.collections;

import com.google.android.gms.maps.GoogleMap;

public class PolylineManager {
    private final GoogleMap map;

    public PolylineManager(GoogleMap map) {
        this.map = map;
    }
}
