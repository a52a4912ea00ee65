/*
 * Binds carrier waybill rows: addresses, waybill number, weight and piece count, transport type
 * and pickup time. It also shows a quotation badge and an action button whose label depends on the
 * order status. Taps on the button are reported through the adapter's child-click listener.
 */
package com.fendevik.tms.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.CarriersOrderListData
import com.fendevik.tms.utils.DateUtils

class CarriersOrderListAdapter(mContext: Context) : BaseQuickAdapter<CarriersOrderListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_order_list) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder?, bean: CarriersOrderListData.DataBean.ListBean?) {
        holder?.setText(R.id.tv_start_address, bean?.beginAddress)
        holder?.setText(R.id.tv_end_address, bean?.receiveAddress)
        holder?.setText(R.id.tv_code, bean?.waybillNo)
        // For example, weightStr "10.5" and num 3 give "10.5吨   3件".
        holder?.setText(R.id.tv_goods_des, (bean?.weightStr + "吨" + "   " + bean?.num.toString() + "件"))
        holder?.setText(R.id.tv_transport_desc, bean?.transportTypeDesc)
        // Throws if the item or its sendTime is null.
        holder?.setText(R.id.tv_time, "提货时间：" + DateUtils.formatDateTime(bean?.sendTime!!))

        //操作按钮
        val btnOperate = holder?.getView<TextView>(R.id.btn_operate)
        val tvGompetitionProduct = holder?.getView<TextView>(R.id.tv_gompetition_product)
        tvGompetitionProduct?.visibility = View.VISIBLE
        // Any quotationType other than 1, null included, shows "竞".
        if (bean?.quotationType == 1) {
            tvGompetitionProduct?.text = "派"
        } else {
            tvGompetitionProduct?.text = "竞"
        }
        // Statuses 1, 2 and 3 show the button labelled confirm, dispatch and re-dispatch, all with
        // the same orange background. Any other status, or a null item, hides it. Visibility is
        // set in every branch, so recycled rows stay correct.
        when (bean?.status) {
            1 -> {
                btnOperate?.visibility = View.VISIBLE
                btnOperate?.text = "确认"
                btnOperate?.setBackgroundResource(R.drawable.shape_15px_solid_orange)
            }
            2 -> {
                btnOperate?.visibility = View.VISIBLE
                btnOperate?.text = "调度"
                btnOperate?.setBackgroundResource(R.drawable.shape_15px_solid_orange)
            }
            3 -> {
                btnOperate?.visibility = View.VISIBLE
                btnOperate?.text = "重新调度"
                btnOperate?.setBackgroundResource(R.drawable.shape_15px_solid_orange)
            }
            else -> btnOperate?.visibility = View.GONE

        }
        // Registered whatever the status, so the handler has to read the item's status to know
        // which action the tap means.
        holder?.addOnClickListener(R.id.btn_operate)
    }
}
