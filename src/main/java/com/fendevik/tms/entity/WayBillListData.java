/*
 * Holds one page of waybill records as nested plain beans: the outer object extends BaseData and
 * carries a DataBean with paging counters, a TotalRecordBean of price totals and a list of
 * ListBean rows. Every field is public and mirrored by a getter and setter that read or write it
 * directly. No field is derived from another and no validation runs. Numeric values that also
 * appear as text are kept twice, once as a number and once as a String.
 */
package com.fendevik.tms.entity;

import java.util.List;

public class WayBillListData extends BaseData {

    /**
     * Null until assigned; getData returns it as stored, so callers reading data.list must check
     * both levels for null.
     */
    public DataBean data;
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging state and content sit side by side without any link between them.
     */
    public static class DataBean {

        /**
         * The five counters are independent ints that default to 0. Setting total to 45 and
         * pageSize to 10 leaves pages at its own value, because nothing here computes 5 from them,
         * and size is not checked against list.size().
         */
        public int pageNum;
        public int pageSize;
        public int pages;
        public int size;
        public int total;
        /**
         * Carries totals as Strings, so summing or comparing them requires parsing first; the
         * class does no arithmetic over list.
         */
        public TotalRecordBean totalRecord;
        public List<ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean;
         * it is null if never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public TotalRecordBean getTotalRecord() {
            return totalRecord;
        }

        /**
         * Keeps the passed list by reference and leaves the paging counters untouched, so size and
         * total do not follow a new list.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Replaces the totals object by reference; the list is not rescanned, so the totals
         * reflect whatever the caller built.
         */
        public void setTotalRecord(TotalRecordBean totalRecord) {
            this.totalRecord = totalRecord;
        }

        /**
         * Four totals, split into order and waybill sums, each with a Trans and an Other amount. A
         * value such as sumOrderTransPrice is not recomputed from the ListBean rows.
         */
        public static class TotalRecordBean {

            public String sumOrderOtherPrice;
            public String sumOrderTransPrice;
            public String sumWaybillOtherPrice;
            public String sumWaybillTransPrice;

            public String getSumOrderOtherPrice() {
                return sumOrderOtherPrice;
            }

            public String getSumOrderTransPrice() {
                return sumOrderTransPrice;
            }

            public String getSumWaybillOtherPrice() {
                return sumWaybillOtherPrice;
            }

            public String getSumWaybillTransPrice() {
                return sumWaybillTransPrice;
            }

            public void setSumOrderOtherPrice(String sumOrderOtherPrice) {
                this.sumOrderOtherPrice = sumOrderOtherPrice;
            }

            public void setSumOrderTransPrice(String sumOrderTransPrice) {
                this.sumOrderTransPrice = sumOrderTransPrice;
            }

            public void setSumWaybillOtherPrice(String sumWaybillOtherPrice) {
                this.sumWaybillOtherPrice = sumWaybillOtherPrice;
            }

            public void setSumWaybillTransPrice(String sumWaybillTransPrice) {
                this.sumWaybillTransPrice = sumWaybillTransPrice;
            }
        }

        /**
         * One waybill row. Measured amounts come in pairs, such as loadWeight with loadWeightStr
         * and orderPrice with orderPriceStr. The two halves of a pair are stored separately, so
         * setLoadWeight(1500L) leaves loadWeightStr holding its previous text.
         */
        public static class ListBean {

            public String beginAddress;
            public String carNo;
            public String companyName;
            /**
             * createTime, id and the Long amounts below are boxed, so they can be null; assigning
             * getCreateTime() to a long throws NullPointerException when no value was set.
             */
            public Long createTime;
            public String driverName;
            public Long id;
            /**
             * loadNum, settleNum and signNum are primitive ints that read 0 when unset, unlike the
             * matching Long weights, which read null.
             */
            public int loadNum;
            public Long loadWeight;
            /**
             * Text form kept beside loadWeight; this class does not format it from the number.
             */
            public String loadWeightStr;
            public String orderNo;
            public Long orderOtherPrice;
            public String orderOtherPriceStr;
            /**
             * orderPrice is held on its own. After setOrderTransPrice(100L) and
             * setOrderOtherPrice(20L) it still returns its previous value, or null if never set,
             * because it is not computed from them.
             */
            public Long orderPrice;
            public String orderPriceStr;
            public Long orderTransPrice;
            public String orderTransPriceStr;
            public String ownerName;
            public String ownerNo;
            public String platformName;
            public String receiveAddress;
            public String scheduleNo;
            /**
             * settleNum with settleWeight and signNum with signWeight repeat the load
             * count-and-weight pattern, and each pair is stored separately.
             */
            public int settleNum;
            public Long settleWeight;
            public String settleWeightStr;
            public int signNum;
            public Long signWeight;
            public String signWeightStr;
            /**
             * status and statusDesc are set independently; changing the int does not update the
             * description text.
             */
            public int status;
            public String statusDesc;
            public String transportTypeDesc;
            public String waybillNo;
            public Long waybillOtherPrice;
            public String waybillOtherPriceStr;
            /**
             * Like orderPrice, waybillPrice is not derived from waybillTransPrice and
             * waybillOtherPrice.
             */
            public Long waybillPrice;
            public String waybillPriceStr;
            public Long waybillTransPrice;
            public String waybillTransPriceStr;

            public String getBeginAddress() {
                return beginAddress;
            }

            public String getCarNo() {
                return carNo;
            }

            public String getCompanyName() {
                return companyName;
            }

            /**
             * Returns the boxed value unchanged, possibly null, with no unit conversion.
             */
            public Long getCreateTime() {
                return createTime;
            }

            public String getDriverName() {
                return driverName;
            }

            public Long getId() {
                return id;
            }

            public int getLoadNum() {
                return loadNum;
            }

            /**
             * Returns the Long as stored. The text in loadWeightStr is a separate field, so the
             * two can differ once either one is changed.
             */
            public Long getLoadWeight() {
                return loadWeight;
            }

            public String getLoadWeightStr() {
                return loadWeightStr;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public Long getOrderOtherPrice() {
                return orderOtherPrice;
            }

            public String getOrderOtherPriceStr() {
                return orderOtherPriceStr;
            }

            /**
             * Returns only the stored value; it never adds orderTransPrice and orderOtherPrice.
             */
            public Long getOrderPrice() {
                return orderPrice;
            }

            public String getOrderPriceStr() {
                return orderPriceStr;
            }

            public Long getOrderTransPrice() {
                return orderTransPrice;
            }

            public String getOrderTransPriceStr() {
                return orderTransPriceStr;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public String getOwnerNo() {
                return ownerNo;
            }

            public String getPlatformName() {
                return platformName;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public String getScheduleNo() {
                return scheduleNo;
            }

            public int getSettleNum() {
                return settleNum;
            }

            public Long getSettleWeight() {
                return settleWeight;
            }

            public String getSettleWeightStr() {
                return settleWeightStr;
            }

            public int getSignNum() {
                return signNum;
            }

            public Long getSignWeight() {
                return signWeight;
            }

            public String getSignWeightStr() {
                return signWeightStr;
            }

            /**
             * Returns the raw int; its meaning is not mapped here, and statusDesc holds separate
             * text.
             */
            public int getStatus() {
                return status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public String getTransportTypeDesc() {
                return transportTypeDesc;
            }

            public String getWaybillNo() {
                return waybillNo;
            }

            public Long getWaybillOtherPrice() {
                return waybillOtherPrice;
            }

            public String getWaybillOtherPriceStr() {
                return waybillOtherPriceStr;
            }

            public Long getWaybillPrice() {
                return waybillPrice;
            }

            public String getWaybillPriceStr() {
                return waybillPriceStr;
            }

            public Long getWaybillTransPrice() {
                return waybillTransPrice;
            }

            public String getWaybillTransPriceStr() {
                return waybillTransPriceStr;
            }

            public void setBeginAddress(String beginAddress) {
                this.beginAddress = beginAddress;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setLoadNum(int loadNum) {
                this.loadNum = loadNum;
            }

            /**
             * Writes only the numeric half of the pair; loadWeightStr keeps its old text until
             * setLoadWeightStr is called.
             */
            public void setLoadWeight(Long loadWeight) {
                this.loadWeight = loadWeight;
            }

            public void setLoadWeightStr(String loadWeightStr) {
                this.loadWeightStr = loadWeightStr;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOrderOtherPrice(Long orderOtherPrice) {
                this.orderOtherPrice = orderOtherPrice;
            }

            public void setOrderOtherPriceStr(String orderOtherPriceStr) {
                this.orderOtherPriceStr = orderOtherPriceStr;
            }

            public void setOrderPrice(Long orderPrice) {
                this.orderPrice = orderPrice;
            }

            public void setOrderPriceStr(String orderPriceStr) {
                this.orderPriceStr = orderPriceStr;
            }

            public void setOrderTransPrice(Long orderTransPrice) {
                this.orderTransPrice = orderTransPrice;
            }

            public void setOrderTransPriceStr(String orderTransPriceStr) {
                this.orderTransPriceStr = orderTransPriceStr;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public void setOwnerNo(String ownerNo) {
                this.ownerNo = ownerNo;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }

            public void setReceiveAddress(String receiveAddress) {
                this.receiveAddress = receiveAddress;
            }

            public void setScheduleNo(String scheduleNo) {
                this.scheduleNo = scheduleNo;
            }

            public void setSettleNum(int settleNum) {
                this.settleNum = settleNum;
            }

            public void setSettleWeight(Long settleWeight) {
                this.settleWeight = settleWeight;
            }

            public void setSettleWeightStr(String settleWeightStr) {
                this.settleWeightStr = settleWeightStr;
            }

            public void setSignNum(int signNum) {
                this.signNum = signNum;
            }

            public void setSignWeight(Long signWeight) {
                this.signWeight = signWeight;
            }

            public void setSignWeightStr(String signWeightStr) {
                this.signWeightStr = signWeightStr;
            }

            /**
             * Only the int is replaced here; statusDesc is left as it was.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public void setTransportTypeDesc(String transportTypeDesc) {
                this.transportTypeDesc = transportTypeDesc;
            }

            public void setWaybillNo(String waybillNo) {
                this.waybillNo = waybillNo;
            }

            public void setWaybillOtherPrice(Long waybillOtherPrice) {
                this.waybillOtherPrice = waybillOtherPrice;
            }

            public void setWaybillOtherPriceStr(String waybillOtherPriceStr) {
                this.waybillOtherPriceStr = waybillOtherPriceStr;
            }

            public void setWaybillPrice(Long waybillPrice) {
                this.waybillPrice = waybillPrice;
            }

            public void setWaybillPriceStr(String waybillPriceStr) {
                this.waybillPriceStr = waybillPriceStr;
            }

            /**
             * Leaves waybillPrice and waybillTransPriceStr unchanged, since each of the three
             * fields is written only by its own setter.
             */
            public void setWaybillTransPrice(Long waybillTransPrice) {
                this.waybillTransPrice = waybillTransPrice;
            }

            /**
             * Stores the text as given; no check ties it to the numeric waybillTransPrice value.
             */
            public void setWaybillTransPriceStr(String waybillTransPriceStr) {
                this.waybillTransPriceStr = waybillTransPriceStr;
            }
        }
    }
}
