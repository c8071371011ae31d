// Stand-in for the Google Maps SDK class of this name (a renderer this host lacks): keeps the map's state, draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.data.kml.KmlLayer;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<KmlLayer> layers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2).build();
    private float minZoom = 2, maxZoom = 21;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled, myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap() {
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(cameraPosition));
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps straight to the new position, whereas the SDK moves the camera there over time.
        moveCamera(update);
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        setCamera(cameraPosition);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        setCamera(cameraPosition);
    }

    private void setCamera(CameraPosition position) {
        cameraPosition = new CameraPosition.Builder(position).zoom(Math.max(minZoom, Math.min(maxZoom, position.zoom))).build();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers added, in order. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** The KML layers put on this map, in order. */
    public List<KmlLayer> getLayers() {
        return layers;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // Posts the call at once, as nothing renders here, and a null callback throws when the
        // post runs; the SDK waits until the map has rendered and takes null as removing the
        // callback.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapLoaded());
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Kept but never called, as this stub has no marker taps to report.
        onMarkerClickListener = listener;
    }
}
