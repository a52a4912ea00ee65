/*
 * Holds a statistics payload as nested plain beans: the outer object extends BaseData and carries
 * one DataEntity, which has two overall counts and a list of per-time rows. Each field is public
 * and is also reached through a getter and setter that read or write it directly, with no checks
 * and no derived values.
 */
package com.fendevik.tms.entity;

import java.util.List;

public class ShipStatisticalData extends BaseData {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The two sum counts are stored separately from tableList, and this class never adds up the
     * rows. For example, rows with process counts 3 and 4 leave sumProcessCount at whatever was
     * set, or 0 if it was never set.
     */
    public static class DataEntity {
        public int sumHasSignedCount;
        public int sumProcessCount;
        public List<TableListEntity> tableList;

        public int getSumHasSignedCount() {
            return sumHasSignedCount;
        }

        public int getSumProcessCount() {
            return sumProcessCount;
        }

        public List<TableListEntity> getTableList() {
            return tableList;
        }

        public void setSumHasSignedCount(int sumHasSignedCount) {
            this.sumHasSignedCount = sumHasSignedCount;
        }

        public void setSumProcessCount(int sumProcessCount) {
            this.sumProcessCount = sumProcessCount;
        }

        public void setTableList(List<TableListEntity> tableList) {
            this.tableList = tableList;
        }

        /**
         * One row of the statistics; time is kept as a plain String with no parsing or ordering
         * applied.
         */
        public static class TableListEntity {
            public int hasSignedCount;
            public int processCount;
            public String time;

            public int getHasSignedCount() {
                return hasSignedCount;
            }

            public int getProcessCount() {
                return processCount;
            }

            public String getTime() {
                return time;
            }

            public void setHasSignedCount(int hasSignedCount) {
                this.hasSignedCount = hasSignedCount;
            }

            public void setProcessCount(int processCount) {
                this.processCount = processCount;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
