/*
 * Holds carrier totals for dispatched and signed waybills together with one count row per date.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Carrier statistics (waybill/carrierPage): totals and one row per date.
 */
public class CarriesStatisticalData extends BaseData {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Totals come as separate fields and are not summed from items here; with rows of 3 and 2
         * dispatched, sumHasDispatch still shows only what the reply held.
         */
        public int sumHasDispatch;
        public int sumHasSigned;
        /**
         * Per-date rows; null until set, and kept in the order they were sent.
         */
        public List<ItemsEntity> items;

        public int getSumHasDispatch() {
            return sumHasDispatch;
        }

        public void setSumHasDispatch(int sumHasDispatch) {
            this.sumHasDispatch = sumHasDispatch;
        }

        public int getSumHasSigned() {
            return sumHasSigned;
        }

        public void setSumHasSigned(int sumHasSigned) {
            this.sumHasSigned = sumHasSigned;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public static class ItemsEntity {
            /**
             * The date is text as sent, not parsed into a date type.
             */
            public String date;
            /**
             * Both counts are primitive ints and read 0 until set.
             */
            public int hasDispatch;
            public int hasSigned;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getHasDispatch() {
                return hasDispatch;
            }

            public void setHasDispatch(int hasDispatch) {
                this.hasDispatch = hasDispatch;
            }

            public int getHasSigned() {
                return hasSigned;
            }

            public void setHasSigned(int hasSigned) {
                this.hasSigned = hasSigned;
            }
        }
    }
}
