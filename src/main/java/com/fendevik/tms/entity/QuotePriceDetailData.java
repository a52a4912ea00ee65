/*
 * Describes one bid in detail. It extends the hall list row, so every list field is present, and
 * adds the goods items and the quotes, both typed with the shipper order detail's beans.
 */
package com.fendevik.tms.entity;

import java.util.List;

/**
 * Bid detail (bidding/detail): the bid as listed, its goods and the quotes.
 */
public class QuotePriceDetailData extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inherits every ListEntity field, countDown included.
     */
    public static class DataBean extends HallGoodsData.DataEntity.ListEntity {
        public List<ShipperOrderDetailData.DataBean.OrderItemListBean> items;
        /**
         * Despite the name queries, this holds the quotes, typed as the bidding quote bean. items
         * and queries may each be null.
         */
        public List<ShipperOrderDetailData.DataBean.BiddingQuoteListBean> queries;

        public List<ShipperOrderDetailData.DataBean.OrderItemListBean> getItems() {
            return items;
        }

        public void setItems(List<ShipperOrderDetailData.DataBean.OrderItemListBean> items) {
            this.items = items;
        }

        public List<ShipperOrderDetailData.DataBean.BiddingQuoteListBean> getQueries() {
            return queries;
        }

        public void setQueries(List<ShipperOrderDetailData.DataBean.BiddingQuoteListBean> queries) {
            this.queries = queries;
        }
    }
}
