/*
 * Pages through statements. data is a PageData page of ListEntity rows plus a totalRecord holding
 * the summed amount for the query. The same class serves both order and waybill statements, and
 * each row carries the statement number, creation time, and weight and amount texts.
 */
package com.fendevik.tms.entity;

/**
 * Paged statements (financeStatementOrder/page, financeStatementWaybill/page).
 */
public class PriceBillListData extends BaseData {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Adds totalRecord to the paging fields from PageData. It sits beside the rows, not inside
     * each row.
     */
    public static class DataEntity extends PageData<DataEntity.ListEntity> {
        /**
         * May be null when the reply has no total; check it before reading sumTotalAmount.
         */
        public TotalRecordEntity totalRecord;

        public TotalRecordEntity getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(TotalRecordEntity totalRecord) {
            this.totalRecord = totalRecord;
        }

        public static class TotalRecordEntity {
            /**
             * The sum is a string, so it is shown as sent. Recomputing it from the rows would mean
             * parsing each totalAmountStr.
             */
            public String sumTotalAmount;

            public String getSumTotalAmount() {
                return sumTotalAmount;
            }

            public void setSumTotalAmount(String sumTotalAmount) {
                this.sumTotalAmount = sumTotalAmount;
            }
        }

        public static class ListEntity {
            public String statementNo;
            /**
             * Boxed, so a missing time is null; unbox it only after a check.
             */
            public Long createTime;
            public String totalWeightStr;
            /**
             * Amount as text, shown as sent.
             */
            public String totalAmountStr;

            public String getStatementNo() {
                return statementNo;
            }

            public void setStatementNo(String statementNo) {
                this.statementNo = statementNo;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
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
        }
    }
}
