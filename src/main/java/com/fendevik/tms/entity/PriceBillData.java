/*
 * Holds the bill page totals as one data object. For each of three groups (not checked, not
 * invoiced, invoiced) it has an amount as text and a count. The same shape serves both the waybill
 * and order statement queries, so callers read it the same way for either.
 */
package com.fendevik.tms.entity;

/**
 * Statement totals of the bill page (financeStatementWaybill/myPage, financeStatementOrder/myPage).
 */
public class PriceBillData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields come in pairs, an amount string followed by a count, with one pair per group.
     */
    public static class DataBean {
        /**
         * Amounts are text, so they are shown as sent and cannot be summed without parsing.
         */
        public String unCheckAmountStr;
        /**
         * Counts are primitive ints, so a missing count reads 0, the same value as an empty group.
         */
        public int unCheckCount;
        public String unInvoiceAmountStr;
        public int unInvoiceCount;
        public String hasInvoiceAmountStr;
        public int hasInvoiceCount;

        public String getUnCheckAmountStr() {
            return unCheckAmountStr;
        }

        public void setUnCheckAmountStr(String unCheckAmountStr) {
            this.unCheckAmountStr = unCheckAmountStr;
        }

        public int getUnCheckCount() {
            return unCheckCount;
        }

        public void setUnCheckCount(int unCheckCount) {
            this.unCheckCount = unCheckCount;
        }

        public String getUnInvoiceAmountStr() {
            return unInvoiceAmountStr;
        }

        public void setUnInvoiceAmountStr(String unInvoiceAmountStr) {
            this.unInvoiceAmountStr = unInvoiceAmountStr;
        }

        public int getUnInvoiceCount() {
            return unInvoiceCount;
        }

        public void setUnInvoiceCount(int unInvoiceCount) {
            this.unInvoiceCount = unInvoiceCount;
        }

        public String getHasInvoiceAmountStr() {
            return hasInvoiceAmountStr;
        }

        public void setHasInvoiceAmountStr(String hasInvoiceAmountStr) {
            this.hasInvoiceAmountStr = hasInvoiceAmountStr;
        }

        public int getHasInvoiceCount() {
            return hasInvoiceCount;
        }

        public void setHasInvoiceCount(int hasInvoiceCount) {
            this.hasInvoiceCount = hasInvoiceCount;
        }
    }
}
