/*
 * Lists saved routes with start address, destination address and the formatted update time. The
 * modify and delete icons are exposed as child click targets.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.OftenLineListData
import com.fendevik.tms.utils.DateUtils

class OftenLineAdapter(mContext: Context) : BaseQuickAdapter<OftenLineListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_often_line) {

    override fun convert(holder: BaseViewHolder?, bean: OftenLineListData.DataBean.ListBean?) {

        holder?.setText(R.id.tv_send_address, bean?.beginAddress)
        holder?.setText(R.id.tv_receiver_address, bean?.receiveAddress)
        // updateTime!! throws when the bean or its updateTime is null, so every row needs a time
        // before binding.
        holder?.setText(R.id.tv_add_time, DateUtils.formatDateTime(bean?.updateTime!!))
        holder?.addOnClickListener(R.id.iv_modify)
        holder?.addOnClickListener(R.id.iv_delete)
    }
}
