/*
 * Binds waybill rows whose content depends on both the stored login type and the waybill status.
 * Login type 1 shows the owner number and hides the action button. Any other login type shows the
 * schedule number and an action that depends on the status. The goods summary switches to the
 * load, sign or settle figures as the status advances. Action taps go to the adapter's item-child
 * click listener.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.WayBillListData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.KvUtils

class WayBillAdapter(mContext: Context) :
        BaseQuickAdapter<WayBillListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_way_bill) {

    override fun convert(holder: BaseViewHolder?, bean: WayBillListData.DataBean.ListBean?) {
        val tvState = holder?.getView<TextView>(R.id.tv_state)
        holder?.setText(R.id.tv_address_start, bean?.beginAddress)
        holder?.setText(R.id.tv_address_end, bean?.receiveAddress)

        // The login type is read from key-value storage on every bind, so a change takes effect at
        // the next rebind.
        if (KvUtils.getInt(mContext, "com.fendevik.tms.loginType") == 1) {
            holder?.setText(R.id.tv_code, bean?.ownerNo)
        } else {
            holder?.setText(R.id.tv_code, bean?.scheduleNo)
        }
        holder?.setText(R.id.tv_no_title, "运单号")
        holder?.setText(R.id.tv_time,"创建时间："+ DateUtils.formatDateTime(bean?.createTime!!))
        holder?.setText(R.id.tv_type, bean?.transportTypeDesc)
        val status = bean?.status
        // Status 1 and unknown statuses hide the summary; 2 uses loaded figures, 3 signed, and
        // both 4 and 5 settled. For example, status 3 with signWeightStr "8" and signNum 2 shows
        // "8吨  2件".
        when (status) {
            1 -> {
                holder?.setVisible(R.id.tv_goods_des, false)
            }
            2 -> {
                holder?.setVisible(R.id.tv_goods_des, true)
                holder?.setText(R.id.tv_goods_des, "${bean?.loadWeightStr}吨  ${bean?.loadNum}件")
            }
            3 -> {
                holder?.setVisible(R.id.tv_goods_des, true)
                holder?.setText(R.id.tv_goods_des, "${bean?.signWeightStr}吨  ${bean?.signNum}件")
            }
            4 -> {
                holder?.setVisible(R.id.tv_goods_des, true)
                holder?.setText(R.id.tv_goods_des, "${bean?.settleWeightStr}吨  ${bean?.settleNum}件")
            }
            5 -> {
                holder?.setVisible(R.id.tv_goods_des, true)
                holder?.setText(R.id.tv_goods_des, "${bean?.settleWeightStr}吨  ${bean?.settleNum}件")
            }
            else -> {
                holder?.setVisible(R.id.tv_goods_des, false)
            }
        }
        // For login types other than 1, status 1 offers pickup, 2 sign-for and 4 confirm, while 3,
        // 5 and all others hide the button.
        if (KvUtils.getInt(mContext, "com.fendevik.tms.loginType") == 1) {
            tvState?.visibility = View.GONE
        } else {
            tvState?.visibility = View.VISIBLE
            when (bean?.status) {
                1 -> {
                    tvState?.visibility = View.VISIBLE
                    tvState?.text = "提货"
                }
                2 -> {
                    tvState?.visibility = View.VISIBLE
                    tvState?.text = "签收"
                }
                4 -> {
                    tvState?.visibility = View.VISIBLE
                    tvState?.text = "确认"
                }
                else -> {
                    tvState?.visibility = View.GONE
                }
            }
        }
        holder?.addOnClickListener(R.id.tv_state)
    }

}
