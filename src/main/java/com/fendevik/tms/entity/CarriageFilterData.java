/*
 * Holds the choices offered by the freight price filters: plain string lists for start points, end
 * points, goods types and port ways, wrapped in BaseData's code and message.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Filter choices of the freight price list (freightManagement/list).
 */
public class CarriageFilterData extends BaseData {
    /**
     * The reply body; null until set, so its lists cannot be read before a null check.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * portWayList may be missing.
     */
    public static class DataBean {
        /**
         * Each string is a choice as the server sends it; no sorting or duplicate removal happens
         * here, and a list stays null when absent.
         */
        public List<String> startPointList;
        public List<String> endPointList;
        public List<String> goodTypeList;
        public List<String> portWayList;

        public List<String> getStartPointList() {
            return startPointList;
        }

        public void setStartPointList(List<String> startPointList) {
            this.startPointList = startPointList;
        }

        public List<String> getEndPointList() {
            return endPointList;
        }

        public void setEndPointList(List<String> endPointList) {
            this.endPointList = endPointList;
        }

        public List<String> getGoodTypeList() {
            return goodTypeList;
        }

        public void setGoodTypeList(List<String> goodTypeList) {
            this.goodTypeList = goodTypeList;
        }

        public List<String> getPortWayList() {
            return portWayList;
        }

        public void setPortWayList(List<String> portWayList) {
            this.portWayList = portWayList;
        }
    }
}
