/*
 * Binds carrier order rows: route, order number, goods summary, pickup time and transport type.
 * Each row also has an action button that depends on the status, and taps on it go to the
 * adapter's item-child click listener.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.CarriersOrderListData
import com.fendevik.tms.utils.DateUtils

class ShippersOrderListAdapter(mContext: Context) :
        BaseQuickAdapter<CarriersOrderListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_order_list) {

    override fun convert(holder: BaseViewHolder?, bean: CarriersOrderListData.DataBean.ListBean?) {
        holder?.setText(R.id.tv_address_start, bean?.beginAddress)
        holder?.setText(R.id.tv_address_end, bean?.receiveAddress)
        holder?.setText(R.id.tv_code, bean?.orderNo)
        // For example, weightStr "10" and num 5 give "10吨   5件".
        holder?.setText(R.id.tv_goods_des, "${bean?.weightStr}吨   ${bean?.num}件")
        holder?.setText(R.id.tv_time,"提货时间："+ DateUtils.formatDateTime(bean?.sendTime!!))
        holder?.setText(R.id.tv_type, bean?.transportTypeDesc)
        val btnView = holder?.getView<TextView>(R.id.tv_state)
        // Status 0 offers publish and status 2 offers confirm, both on the orange background;
        // every other status hides the button.
        when (bean?.status) {
            0 -> {
                btnView?.visibility = View.VISIBLE
                btnView?.text = "发布"
                btnView?.setBackgroundResource(R.drawable.shape_15px_solid_orange)
            }
            2 -> {
                btnView?.visibility = View.VISIBLE
                btnView?.text = "确认"
                btnView?.setBackgroundResource(R.drawable.shape_15px_solid_orange)
            }
            else -> {
                btnView?.visibility = View.GONE
            }
        }

        // The listener is registered for every row, but a gone button cannot be tapped.
        holder?.addOnClickListener(R.id.tv_state)
    }
}
