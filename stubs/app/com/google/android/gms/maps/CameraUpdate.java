/*
 * Stand-in for Google Maps (a renderer, which is not rebuilt here): only what Contactus calls. The map
 * keeps the markers and the camera it is given and draws nothing but a plain placeholder.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
