// Stand-in for the Google Maps SDK class of this name (a renderer this host lacks).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Works before any map is ready, whereas the SDK factory throws until the maps library is
 * initialised.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(p -> position);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(p -> new CameraPosition.Builder(p).target(latLng).build());
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(p -> new CameraPosition.Builder(p).zoom(p.zoom + 1).build());
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(p -> new CameraPosition.Builder(p).zoom(p.zoom - 1).build());
    }
}
