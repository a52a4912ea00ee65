/*
 * Binds quote-record rows from the same cargo listing entity as the quote hall. Each row shows
 * only the route, the formatted update time and the load, with no button or countdown logic.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.HallGoodsData
import com.fendevik.tms.utils.DateUtils

/**
 * 摘牌大厅数据
 */
class QuoteRecordAdapter(mContext: Context) : BaseQuickAdapter<HallGoodsData.DataEntity.ListEntity,
        BaseViewHolder>(R.layout.item_quote_record) {


    override fun convert(holder: BaseViewHolder?, entity: HallGoodsData.DataEntity.ListEntity?) {

        holder?.run {

            setText(R.id.tv_send_address, entity!!.beginAddress)

            setText(R.id.tv_receiver_address, entity.receiveAddress)

            val time = entity.updateTime
            setText(R.id.tv_time, DateUtils.formatDateTime(time))

            // The load text follows the hall format, e.g. weightStr "8" and num 2 give "8吨
            // 2件". entity!! above throws on a null item.
            setText(R.id.tv_goods_des, entity.weightStr + "吨      " + entity.num + "件")

        }
    }
}
