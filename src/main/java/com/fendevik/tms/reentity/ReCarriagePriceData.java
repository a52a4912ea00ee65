/*
 * Adds start and end points, good type, port way and transport type to the paging fields inherited
 * from ReCommonPageData; each accessor only reads or writes its public field.
 */
package com.fendevik.tms.reentity;

public class ReCarriagePriceData extends ReCommonPageData {
    public String endPoint;

    public String goodType;

    public String portWay;

    public String startPoint;
    /**
     * An int, so it reads 0 until set, while the String fields stay null.
     */
    public int transportType;

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public void setPortWay(String portWay) {
        this.portWay = portWay;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getGoodType() {
        return goodType;
    }

    public String getPortWay() {
        return portWay;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public int getTransportType() {
        return transportType;
    }
}
