/*
 * Stand-in for Google Maps (a renderer, which is not rebuilt here): only what Contactus calls. The map
 * keeps the markers and the camera it is given and draws nothing but a plain placeholder.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private boolean infoWindowShown;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
