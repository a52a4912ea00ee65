/*
 * Wraps one page of schedule evaluations: DataBean takes its paging from PageData and adds
 * nothing, and each ListBean holds one schedule's identifiers, driver, scores, note and creation
 * time.
 */
package com.fendevik.tms.entity;

/**
 * Paged schedule evaluations (waybillScheduleEvaluate/page).
 */
public class CommentListData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends PageData<DataBean.ListBean> {

        public static class ListBean {
            /**
             * Boxed Long, so it reads null rather than 0 when absent; the two text numbers beside
             * it are kept as sent.
             */
            public Long scheduleId;
            public String ownerNo;
            public String scheduleNo;
            public String driverName;
            /**
             * Two separate primitive scores that read 0 until set; totalScore is not derived from
             * driverScore here, and no range is enforced.
             */
            public int totalScore;
            public int driverScore;
            /**
             * Free-text remark left with the evaluation; null until set.
             */
            public String note;
            /**
             * Creation time arrives preformatted as text, so no date parsing or time zone handling
             * happens in this class.
             */
            public String createTimeStr;

            public Long getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(Long scheduleId) {
                this.scheduleId = scheduleId;
            }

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

            public String getDriverName() {
                return driverName;
            }

            public void setDriverName(String driverName) {
                this.driverName = driverName;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(int totalScore) {
                this.totalScore = totalScore;
            }

            public int getDriverScore() {
                return driverScore;
            }

            public void setDriverScore(int driverScore) {
                this.driverScore = driverScore;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            public void setCreateTimeStr(String createTimeStr) {
                this.createTimeStr = createTimeStr;
            }
        }
    }
}
