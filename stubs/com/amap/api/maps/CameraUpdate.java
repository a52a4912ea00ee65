/** Stand-in for AMap's CameraUpdate (com.amap.api.maps): where to move the camera. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
