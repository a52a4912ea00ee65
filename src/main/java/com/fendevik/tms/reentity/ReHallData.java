/*
 * Adds begin and receive addresses and a route flag to the paging fields of BaseRequestPageData.
 */
package com.fendevik.tms.reentity;

public class ReHallData extends BaseRequestPageData {
    public String beginAddress;

    public String receiveAddress;

    public boolean route;

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setRoute(boolean route) {
        this.route = route;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    /**
     * Uses the is prefix that JavaBeans applies to boolean properties, so bean tools expose this
     * as the property route. It reads false until set.
     */
    public boolean isRoute() {
        return route;
    }


}
