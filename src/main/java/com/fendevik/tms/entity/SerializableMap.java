/*
 * Wraps a string-to-string map in a Serializable holder; serializing it succeeds only when the
 * stored map instance is itself serializable.
 */
package com.fendevik.tms.entity;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {

    public Map<String, String> mMap;

    public SerializableMap(Map<String, String> pMap) {
        this.mMap = pMap;
    }

    public Map<String, String> getMap() {
        return mMap;
    }

    public void setMap(Map<String, String> map) {
        this.mMap = map;
    }

}
