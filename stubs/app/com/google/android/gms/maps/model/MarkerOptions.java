/*
 * Stand-in for Google Maps (a renderer, which is not rebuilt here): only what Contactus calls. The map
 * keeps the markers and the camera it is given and draws nothing but a plain placeholder.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
