// Stand-in for the Play services type of this name (location): takes requests, delivers no fixes.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
    }
}
