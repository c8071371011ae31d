// Stand-in for the android-maps-utils class of this name (it needs the Maps SDK this host lacks): holds the map.
package com.google.maps.android.collections;

import com.google.android.gms.maps.GoogleMap;

public class MarkerManager {
    private final GoogleMap map;

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }
}
