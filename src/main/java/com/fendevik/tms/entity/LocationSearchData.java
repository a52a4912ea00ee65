/*
 * Maps the map service's place search reply, where pois is the list of places found. Each place is
 * a DataEntity with a name, region names, a street address and a coordinate string. There is no
 * logic, so callers split location themselves.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Place search reply of the map service: the places found.
 */
public class LocationSearchData {
    /**
     * May be null; check it before iterating.
     */
    public List<DataEntity> pois;

    public List<DataEntity> getPois() {
        return pois;
    }

    public void setPois(List<DataEntity> pois) {
        this.pois = pois;
    }

    /**
     * One place; location is "lng,lat".
     */
    public static class DataEntity {
        public String name;
        /**
         * pname, cityname and adname are kept exactly as sent; nothing here joins them with
         * address.
         */
        public String pname;
        public String cityname;
        public String adname;
        public String address;
        /**
         * Split on the comma to get numbers. For example, "116.4,39.9" gives longitude 116.4 and
         * then latitude 39.9, which is the reverse of the common lat,lng order.
         */
        public String location;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
