/*
 * Describes one schedule in detail. It extends the waybill list row, so every list field is
 * present, and adds the schedule type, driver phone, total price text, note, messages, prices,
 * goods items, pickup and signing records, and pictures. messages and prices reuse the shipper
 * order detail's beans, while load, sign and attachments reuse the sign bill request's beans, so
 * these parts already have that request's shape. ItemsBean extends the order item with this
 * schedule's ids and loaded weight.
 */
package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReSignBillData;
import java.util.List;

/**
 * Schedule detail (waybillSchedule/detail/..): the waybill row plus pickup, signing, fees,
 * goods and pictures.
 */
public class WayBillDetailData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status 1-5, anything else is cancelled; load, sign and attachments mirror ReSignBillData.
     */
    public static class DataBean extends WayBillListData.DataBean.ListBean {
        /**
         * Boxed, so it is null when the reply has no type. Compare with equals or check for null
         * first, because unboxing null throws.
         */
        public Integer waybillScheduleType;
        public String driverMobile;
        /**
         * Total as text; nothing here derives it from prices.
         */
        public String totalPriceStr;
        public String note;
        /**
         * Because messages and prices reuse the shipper order detail's beans, a change to those
         * beans changes this reply's shape too.
         */
        public List<ShipperOrderDetailData.DataBean.OrderMessageListBean> messages;
        public List<ShipperOrderDetailData.DataBean.PriceDTOListBean> prices;
        /**
         * Goods on this schedule. SelectGoodsListData rows extend ItemsBean, so the two shapes
         * stay in step.
         */
        public List<ItemsBean> items;
        /**
         * load and sign are single records and each may be null; attachments is a list that may be
         * null or empty.
         */
        public ReSignBillData.LoadBean load;
        public ReSignBillData.SignBean sign;
        public List<ReSignBillData.AttachmentsBean> attachments;

        public Integer getWaybillScheduleType() {
            return waybillScheduleType;
        }

        public void setWaybillScheduleType(Integer waybillScheduleType) {
            this.waybillScheduleType = waybillScheduleType;
        }

        public String getDriverMobile() {
            return driverMobile;
        }

        public void setDriverMobile(String driverMobile) {
            this.driverMobile = driverMobile;
        }

        public String getTotalPriceStr() {
            return totalPriceStr;
        }

        public void setTotalPriceStr(String totalPriceStr) {
            this.totalPriceStr = totalPriceStr;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public List<ShipperOrderDetailData.DataBean.OrderMessageListBean> getMessages() {
            return messages;
        }

        public void setMessages(List<ShipperOrderDetailData.DataBean.OrderMessageListBean> messages) {
            this.messages = messages;
        }

        public List<ShipperOrderDetailData.DataBean.PriceDTOListBean> getPrices() {
            return prices;
        }

        public void setPrices(List<ShipperOrderDetailData.DataBean.PriceDTOListBean> prices) {
            this.prices = prices;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public ReSignBillData.LoadBean getLoad() {
            return load;
        }

        public void setLoad(ReSignBillData.LoadBean load) {
            this.load = load;
        }

        public ReSignBillData.SignBean getSign() {
            return sign;
        }

        public void setSign(ReSignBillData.SignBean sign) {
            this.sign = sign;
        }

        public List<ReSignBillData.AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<ReSignBillData.AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

        /**
         * An order item on this schedule.
         */
        public static class ItemsBean extends ShipperOrderDetailData.DataBean.OrderItemListBean {
            /**
             * orderItemId and waybillItemId are boxed and may be null; check them before unboxing.
             */
            public Long orderItemId;
            public Long waybillItemId;
            /**
             * Loaded weight as text; nothing here converts it to a number.
             */
            public String loadWeightStr;

            public Long getOrderItemId() {
                return orderItemId;
            }

            public void setOrderItemId(Long orderItemId) {
                this.orderItemId = orderItemId;
            }

            public Long getWaybillItemId() {
                return waybillItemId;
            }

            public void setWaybillItemId(Long waybillItemId) {
                this.waybillItemId = waybillItemId;
            }

            public String getLoadWeightStr() {
                return loadWeightStr;
            }

            public void setLoadWeightStr(String loadWeightStr) {
                this.loadWeightStr = loadWeightStr;
            }
        }
    }
}
