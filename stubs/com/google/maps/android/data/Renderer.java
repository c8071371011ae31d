// Stand-in for the android-maps-utils class of this name (it needs the Maps SDK this host lacks): only the image cache type KmlLayer takes.
package com.google.maps.android.data;

public class Renderer {
    public static final class ImagesCache {
    }
}
