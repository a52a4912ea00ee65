/** Stand-in for AMap's Polyline (com.amap.api.maps.model): a line drawn on a map. */
package com.amap.api.maps.model;

public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
