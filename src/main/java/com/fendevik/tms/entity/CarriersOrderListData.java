/*
 * Wraps one page of order rows: DataBean takes its paging from PageData and adds nothing, and each
 * ListBean carries the numbers, addresses, weight, count, send time, quotation kind, status and
 * any bids of one order.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Paged order list (waybill/page for carriers, order/page for shippers).
 */
public class CarriersOrderListData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends PageData<DataBean.ListBean> {

        /**
         * quotationType 1 dispatched, 2 bid; biddingQuoteList holds the bids.
         */
        public static class ListBean {
            /**
             * Boxed Long, so a row without an id reads null rather than 0.
             */
            public Long id;
            /**
             * Both numbers are kept side by side; nothing here requires either one to be filled.
             */
            public String waybillNo;
            public String orderNo;
            public String beginAddress;
            public String receiveAddress;
            /**
             * Weight comes as text, while num is a primitive int that reads 0 until set.
             */
            public String weightStr;
            public int num;
            public String transportTypeDesc;
            /**
             * Boxed Long, so a missing send time stays null; check it before turning it into a
             * date.
             */
            public Long sendTime;
            /**
             * Reads 0 until set, a value that is neither of the two quotation kinds named for this
             * class.
             */
            public int quotationType;
            /**
             * Order status as a raw number; this class names none of its values.
             */
            public int status;
            /**
             * Bids reuse ShipperOrderDetailData's bidding quote type; the list stays null when not
             * sent, so check it even for bid orders.
             */
            public List<ShipperOrderDetailData.DataBean.BiddingQuoteListBean> biddingQuoteList;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getWaybillNo() {
                return waybillNo;
            }

            public void setWaybillNo(String waybillNo) {
                this.waybillNo = waybillNo;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getBeginAddress() {
                return beginAddress;
            }

            public void setBeginAddress(String beginAddress) {
                this.beginAddress = beginAddress;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public void setReceiveAddress(String receiveAddress) {
                this.receiveAddress = receiveAddress;
            }

            public String getWeightStr() {
                return weightStr;
            }

            public void setWeightStr(String weightStr) {
                this.weightStr = weightStr;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getTransportTypeDesc() {
                return transportTypeDesc;
            }

            public void setTransportTypeDesc(String transportTypeDesc) {
                this.transportTypeDesc = transportTypeDesc;
            }

            public Long getSendTime() {
                return sendTime;
            }

            public void setSendTime(Long sendTime) {
                this.sendTime = sendTime;
            }

            public int getQuotationType() {
                return quotationType;
            }

            public void setQuotationType(int quotationType) {
                this.quotationType = quotationType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public List<ShipperOrderDetailData.DataBean.BiddingQuoteListBean> getBiddingQuoteList() {
                return biddingQuoteList;
            }

            public void setBiddingQuoteList(List<ShipperOrderDetailData.DataBean.BiddingQuoteListBean> biddingQuoteList) {
                this.biddingQuoteList = biddingQuoteList;
            }
        }
    }
}
