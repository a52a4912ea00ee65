/*
 * Extends the shipper order detail body with a waybill number, a preformatted total price and
 * three lists typed with ShipperOrderDetailData's nested beans. Both roles share one set of nested
 * types, so changing a nested bean in ShipperOrderDetailData changes this reply too.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * A carrier's waybill detail (waybill/detail): the order fields plus the waybill number,
 * total price and its lists.
 */
public class CarriersOrderDetailData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inherits every field of ShipperOrderDetailData.DataBean; the fields below are added on top.
     */
    public static class DataBean extends ShipperOrderDetailData.DataBean {
        public String waybillNo;
        /**
         * Total price arrives as text and is not recalculated from the prices list.
         */
        public String totalPriceStr;
        /**
         * Addresses, goods items and fee rows of the waybill; each stays null until the reply
         * fills it.
         */
        public List<ShipperOrderDetailData.DataBean.OrderMessageListBean> messages;
        public List<ShipperOrderDetailData.DataBean.OrderItemListBean> items;
        public List<ShipperOrderDetailData.DataBean.PriceDTOListBean> prices;

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getTotalPriceStr() {
            return totalPriceStr;
        }

        public void setTotalPriceStr(String totalPriceStr) {
            this.totalPriceStr = totalPriceStr;
        }

        public List<ShipperOrderDetailData.DataBean.OrderMessageListBean> getMessages() {
            return messages;
        }

        public void setMessages(List<ShipperOrderDetailData.DataBean.OrderMessageListBean> messages) {
            this.messages = messages;
        }

        public List<ShipperOrderDetailData.DataBean.OrderItemListBean> getItems() {
            return items;
        }

        public void setItems(List<ShipperOrderDetailData.DataBean.OrderItemListBean> items) {
            this.items = items;
        }

        public List<ShipperOrderDetailData.DataBean.PriceDTOListBean> getPrices() {
            return prices;
        }

        public void setPrices(List<ShipperOrderDetailData.DataBean.PriceDTOListBean> prices) {
            this.prices = prices;
        }
    }
}
