package com.fendevik.tms.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Wraps the map so it can travel as one Serializable value; serializing also walks the map, whose
 * type is serializable only if its keys and values are.
 */
public class SerializableMap implements Serializable {

    public LinkedHashMap<String, String> mMap;

    public SerializableMap(LinkedHashMap<String, String> pMap) {
        // Stores the caller's map itself, so later changes to it through either reference show up
        // in both.
        this.mMap = pMap;
    }

    public LinkedHashMap<String, String> getMap() {
        return mMap;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.mMap = map;
    }

}
