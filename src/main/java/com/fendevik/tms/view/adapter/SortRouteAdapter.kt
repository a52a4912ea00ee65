/*
 * Binds route sort options. The checked option is drawn in the highlight colour with its tick
 * shown, and unchecked ones are drawn in dark grey with the tick gone.
 */
package com.fendevik.tms.view.adapter

import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseCheckData

class SortRouteAdapter : BaseQuickAdapter<BaseCheckData, BaseViewHolder>(R.layout.item_route_sort) {
    override fun convert(holder: BaseViewHolder?, data: BaseCheckData?) {
        holder ?: throw NullPointerException()

        holder.setText(R.id.tv_sort_type, data?.name)

        if (data?.isCheck!!) {
            holder.setTextColor(R.id.tv_sort_type, ContextCompat.getColor(mContext, R.color.color539FEE))
            holder.setGone(R.id.iv_sel, true)
        } else {
            holder.setTextColor(R.id.tv_sort_type, ContextCompat.getColor(mContext, R.color.font_gray_dark))
            holder.setGone(R.id.iv_sel, false)
        }
        // setGone shows the view when passed true, so the divider appears under every row except
        // the one at the last data index.
        holder.setGone(
                R.id.v_divider,
                holder.adapterPosition != data?.let { data -> this@SortRouteAdapter.data.size - 1 })
    }

}
