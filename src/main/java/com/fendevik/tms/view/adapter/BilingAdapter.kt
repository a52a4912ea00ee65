/*
 * Binds reconciliation-statement rows. The invoiceType fixed for the whole adapter chooses between
 * the pending-invoice look and the invoiced look for every row.
 */
package com.fendevik.tms.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.PriceBillListData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.getMyColor

class BilingAdapter(val invoiceType: Int) : BaseQuickAdapter<PriceBillListData.DataEntity.ListEntity, BaseViewHolder>(R.layout.item_billing) {

    override fun convert(holder: BaseViewHolder?, entity: PriceBillListData.DataEntity.ListEntity?) {
        if (holder != null) {
            // Both branches set the status text, time label, colour and confirm button, so a
            // recycled row never keeps the other type's state. setGone shows the view when passed
            // true, so only type 0 shows the confirm button.
            if (invoiceType == 0) {
                holder.setText(R.id.tv_status, "待开票")
                holder.setText(R.id.tv_lable_time, "对账时间:   ")
                holder.setTextColor(R.id.tv_status, mContext.getMyColor(R.color.colorOrange))
                holder.setGone(R.id.btn_confirm, true)
            } else {
                holder.setText(R.id.tv_status, "已开票")
                holder.setText(R.id.tv_lable_time, "开票时间:   ")
                holder.setTextColor(R.id.tv_status, mContext.getMyColor(R.color.colorBlue))
                holder.setGone(R.id.btn_confirm, false)
            }
            // Throws if the item is null.
            holder.setText(R.id.tv_no, "对账单号:" + entity!!.statementNo)
            holder.setText(R.id.tv_time, DateUtils.formatDateTime(entity.createTime))
            holder.setText(R.id.tv_weight, entity.totalWeightStr + "吨")
            holder.setText(R.id.tv_total_price, entity.totalAmountStr + "元")
            // Taps on these buttons go to the adapter's child-click listener, not the row click.
            holder.addOnClickListener(R.id.btn_detail)
            holder.addOnClickListener(R.id.btn_confirm)
        }
    }
}
