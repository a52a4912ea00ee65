/*
 * Describes transport tracks as a list of DataBean, each with a start point, an end point and a
 * path of coordinate pairs. The end points are strings while the path points are numbers, so
 * callers convert one form or the other before using them together.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Transport track (transPort/getLocation).
 */
public class TrackData extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Start and end points and the path, each point [lng, lat].
     */
    public static class DataBean {
        public AddressBean beginAddress;
        public AddressBean receiveAddress;
        /**
         * Each inner list is one point, with longitude at index 0 and latitude at index 1, for
         * example [116.4, 39.9]. An inner list shorter than two would break these index reads.
         */
        public List<List<Double>> path;

        public AddressBean getBeginAddress() {
            return beginAddress;
        }

        public void setBeginAddress(AddressBean beginAddress) {
            this.beginAddress = beginAddress;
        }

        public AddressBean getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(AddressBean receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public List<List<Double>> getPath() {
            return path;
        }

        public void setPath(List<List<Double>> path) {
            this.path = path;
        }

        public static class AddressBean {
            /**
             * Coordinates as strings. Double.parseDouble turns them into numbers to match the path
             * points, but it throws on a null or non-numeric value.
             */
            public String lat;
            public String lng;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }
        }
    }
}
