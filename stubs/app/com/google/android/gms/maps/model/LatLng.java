/*
 * Stand-in for Google Maps (a renderer, which is not rebuilt here): only what Contactus calls. The map
 * keeps the markers and the camera it is given and draws nothing but a plain placeholder.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Stores as given; Google Maps clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
