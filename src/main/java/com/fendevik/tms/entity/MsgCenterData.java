/*
 * Pages through push messages, where data is a PageData page of ListEntity rows. Each row has an
 * id, a type code, a source id, a title, a creation time and a read flag. The type code decides
 * how sourceId is read, so callers branch on type before using it.
 */
package com.fendevik.tms.entity;

/**
 * Paged push messages (userPush/recordPage).
 */
public class MsgCenterData extends BaseData {
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity extends PageData<DataEntity.ListEntity> {

        /**
         * type 2/3 company binding, 4 order, 5 waybill, 6 bid (sourceId names it);
         * isRead 1 unread, 2 read.
         */
        public static class ListEntity {
            /**
             * id and createTime are boxed and may be null; unbox them only after a null check.
             */
            public Long id;
            /**
             * A primitive, so a missing type reads 0, which matches none of the listed codes.
             */
            public int type;
            /**
             * Always a string, even when it refers to a numeric record, so parse it if a number is
             * needed.
             */
            public String sourceId;
            public String title;
            public Long createTime;
            /**
             * A missing value reads 0, which is neither 1 nor 2. Compare with 1 or 2 explicitly
             * rather than treating every non-1 value as read.
             */
            public int isRead;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}
