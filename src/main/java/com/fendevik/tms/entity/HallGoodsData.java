/*
 * Models one page of bids in the goods hall, where data is a PageData page of ListEntity rows.
 * Each row carries bid and order numbers, route addresses, transport and weight texts, timing
 * values and display flags. countDown is not part of the reply's meaning; it is set on the row
 * after loading and has to be set again whenever time passes or rows reload.
 */
package com.fendevik.tms.entity;

/**
 * Paged bids of the goods hall (bidding/page, bidding/myPage).
 */
public class HallGoodsData extends BaseData {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Only the row type is set here; paging fields come from PageData.
     */
    public static class DataEntity extends PageData<DataEntity.ListEntity> {

        /**
         * One bid; priceTerms 1 is a price per ton.
         */
        public static class ListEntity {
            public String biddingNo;
            public String orderNo;
            public String beginAddress;
            public String receiveAddress;
            public String transportTypeDesc;
            /**
             * Weight as ready-made text; no number is parsed from it here.
             */
            public String weightStr;
            public int num;
            /**
             * Boxed, so it can be null. validityTime, by contrast, is a primitive long and reads 0
             * when absent.
             */
            public Long updateTime;
            /**
             * Deadline the countdown is measured against. As a primitive it reads 0 when absent,
             * and a countdown measured against 0 would come out zero or negative.
             */
            public long validityTime;
            /**
             * Flag for showing the quote control. The accessors are named isShowQuote and
             * setShowQuote, so bean-style tools see the property as showQuote even though the
             * field is named isShowQuote.
             */
            public boolean isShowQuote;
            /**
             * Pricing basis code; no value other than 1 is given a meaning here.
             */
            public int priceTerms;
            /**
             * Seconds left until validityTime; the screen computes it.
             */
            public int countDown;

            public String getBiddingNo() {
                return biddingNo;
            }

            public void setBiddingNo(String biddingNo) {
                this.biddingNo = biddingNo;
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

            public String getTransportTypeDesc() {
                return transportTypeDesc;
            }

            public void setTransportTypeDesc(String transportTypeDesc) {
                this.transportTypeDesc = transportTypeDesc;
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

            public Long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Long updateTime) {
                this.updateTime = updateTime;
            }

            public long getValidityTime() {
                return validityTime;
            }

            public void setValidityTime(long validityTime) {
                this.validityTime = validityTime;
            }

            public boolean isShowQuote() {
                return isShowQuote;
            }

            public void setShowQuote(boolean isShowQuote) {
                this.isShowQuote = isShowQuote;
            }

            public int getPriceTerms() {
                return priceTerms;
            }

            public void setPriceTerms(int priceTerms) {
                this.priceTerms = priceTerms;
            }

            /**
             * Returns whatever was last stored; nothing in this class updates it as time passes.
             */
            public int getCountDown() {
                return countDown;
            }

            public void setCountDown(int countDown) {
                this.countDown = countDown;
            }
        }
    }
}
