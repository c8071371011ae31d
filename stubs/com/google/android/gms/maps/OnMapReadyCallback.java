// Stand-in for the Google Maps SDK interface of this name (a renderer this host lacks).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
