/*
 * Models the statement detail reply: BaseData's code and message plus one data body. The body
 * reuses invoice attachment entries from ReUpInvoiceData and fee entries from
 * ShipperOrderDetailData, so a change to either of those types changes this reply too. Route
 * addresses sit in one typed list and fees are grouped per schedule, with totals already formatted
 * as text.
 */
package com.fendevik.tms.entity;

import com.fendevik.tms.reentity.ReUpInvoiceData;
import java.util.List;

/**
 * Statement detail (financeStatementOrder/detail, financeStatementWaybill/detail).
 */
public class BillPriceDetailData extends BaseData {
    /**
     * Stays null until set; the same holds for every list field of the body.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status: 1 reconciling, 2 awaiting invoice, 3 invoiced; attachments are the invoices.
     */
    public static class DataBean {
        public int status;
        /**
         * Text for status as sent; this class does not derive it from the number.
         */
        public String statusDesc;
        /**
         * Each identifier is its own field and is not checked against the others here.
         */
        public String statementNo;
        public String orderNo;
        public String waybillNo;
        /**
         * Weight and amount totals arrive as preformatted strings, so no sums or rounding happen
         * in this class.
         */
        public String totalWeightStr;
        public String totalAmountStr;
        /**
         * A primitive long, so it reads 0 until set, not null.
         */
        public long createTime;
        /**
         * Route addresses; read type on each entry to tell the start from the end, since list
         * order is not checked here.
         */
        public List<MessagesBean> messages;
        /**
         * Fees live inside each schedule, so a statement-wide fee list means walking the prices of
         * every schedule.
         */
        public List<SchedulesBean> schedules;
        /**
         * Uses ReUpInvoiceData's attachment entry type rather than a type of its own.
         */
        public List<ReUpInvoiceData.AttachmentsEntity> attachments;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getStatementNo() {
            return statementNo;
        }

        public void setStatementNo(String statementNo) {
            this.statementNo = statementNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getWaybillNo() {
            return waybillNo;
        }

        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }

        public String getTotalWeightStr() {
            return totalWeightStr;
        }

        public void setTotalWeightStr(String totalWeightStr) {
            this.totalWeightStr = totalWeightStr;
        }

        public String getTotalAmountStr() {
            return totalAmountStr;
        }

        public void setTotalAmountStr(String totalAmountStr) {
            this.totalAmountStr = totalAmountStr;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public void setMessages(List<MessagesBean> messages) {
            this.messages = messages;
        }

        public List<SchedulesBean> getSchedules() {
            return schedules;
        }

        public void setSchedules(List<SchedulesBean> schedules) {
            this.schedules = schedules;
        }

        public List<ReUpInvoiceData.AttachmentsEntity> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<ReUpInvoiceData.AttachmentsEntity> attachments) {
            this.attachments = attachments;
        }

        /**
         * An address of the route; type 1 start, 2 end.
         */
        public static class MessagesBean {
            /**
             * A primitive int, so an entry without a type reads 0, which is neither start nor end.
             */
            public int type;
            public String addressDetail;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public void setAddressDetail(String addressDetail) {
                this.addressDetail = addressDetail;
            }
        }

        /**
         * One schedule of the statement with its fees.
         */
        public static class SchedulesBean {
            /**
             * Both are plain text identifiers of the schedule; nothing here links them to the
             * statement numbers above.
             */
            public String ownerNo;
            public String scheduleNo;
            /**
             * Shares its fee entry type with ShipperOrderDetailData.DataBean.
             */
            public List<ShipperOrderDetailData.DataBean.PriceDTOListBean> prices;

            public String getOwnerNo() {
                return ownerNo;
            }

            public void setOwnerNo(String ownerNo) {
                this.ownerNo = ownerNo;
            }

            public String getScheduleNo() {
                return scheduleNo;
            }

            public void setScheduleNo(String scheduleNo) {
                this.scheduleNo = scheduleNo;
            }

            public List<ShipperOrderDetailData.DataBean.PriceDTOListBean> getPrices() {
                return prices;
            }

            public void setPrices(List<ShipperOrderDetailData.DataBean.PriceDTOListBean> prices) {
                this.prices = prices;
            }
        }
    }
}
