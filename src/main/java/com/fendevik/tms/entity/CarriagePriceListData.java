/*
 * Wraps one page of freight guide prices: DataBean takes its paging from PageData, and each
 * ListBean is one route with its price, ends, port way and optional goods details.
 */
package com.fendevik.tms.entity;

/**
 * Paged freight guide prices (freightManagement/page).
 */
public class CarriagePriceListData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends PageData<DataBean.ListBean> {

        /**
         * One route price; transportType 2 also has a goods type and cycle.
         */
        public static class ListBean {
            /**
             * Price is kept as text, so it is shown as sent and never parsed or summed here.
             */
            public String price;
            public String startPoint;
            public String endPoint;
            /**
             * portWay and finalArrival are free text from the server; null or empty values are not
             * filled in by this class.
             */
            public String portWay;
            public String finalArrival;
            /**
             * Nothing here checks goodType or shipCycle against transportType, so a reader must
             * look at transportType before showing them.
             */
            public String goodType;
            public String shipCycle;
            /**
             * Free-text remark about the route, as sent.
             */
            public String note;
            /**
             * A primitive int, so it reads 0 until set; only the value 2 is given a meaning in
             * this class.
             */
            public int transportType;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStartPoint() {
                return startPoint;
            }

            public void setStartPoint(String startPoint) {
                this.startPoint = startPoint;
            }

            public String getEndPoint() {
                return endPoint;
            }

            public void setEndPoint(String endPoint) {
                this.endPoint = endPoint;
            }

            public String getPortWay() {
                return portWay;
            }

            public void setPortWay(String portWay) {
                this.portWay = portWay;
            }

            public String getFinalArrival() {
                return finalArrival;
            }

            public void setFinalArrival(String finalArrival) {
                this.finalArrival = finalArrival;
            }

            public String getGoodType() {
                return goodType;
            }

            public void setGoodType(String goodType) {
                this.goodType = goodType;
            }

            public String getShipCycle() {
                return shipCycle;
            }

            public void setShipCycle(String shipCycle) {
                this.shipCycle = shipCycle;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public int getTransportType() {
                return transportType;
            }

            public void setTransportType(int transportType) {
                this.transportType = transportType;
            }
        }
    }
}
