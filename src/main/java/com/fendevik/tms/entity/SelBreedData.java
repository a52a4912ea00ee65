/*
 * Lists goods categories, each a DataEntity with a code and a name. DataEntity also serves as the
 * event payload when a category is picked, carrying the row position, so one type covers both the
 * reply and the event.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Goods categories (base/category).
 */
public class SelBreedData extends BaseData {
    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * A category; also the "selBreed" event for the goods row at position.
     */
    public static class DataEntity {
        public String code;
        public String name;
        /**
         * Only meaningful in the event. On a category that is never given a position it keeps the
         * int default of 0.
         */
        public int position;

        /**
         * Builds an event payload; position tells the receiver which goods row to update with this
         * code and name.
         */
        public DataEntity(String code, String name, int position) {
            this.code = code;
            this.name = name;
            this.position = position;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
