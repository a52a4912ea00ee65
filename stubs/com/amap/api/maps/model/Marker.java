/** Stand-in for AMap's Marker (com.amap.api.maps.model): a marker on a map; destroy removes it. */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void destroy() {
        owner.remove(this);
    }
}
