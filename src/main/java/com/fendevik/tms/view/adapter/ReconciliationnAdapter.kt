/*
 * Binds reconciliation statements with order number, creation time, total weight and total amount.
 * One status, fixed per adapter instance, decides the label, its color and the confirm button for
 * every row.
 */
package com.fendevik.tms.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.PriceBillListData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.getMyColor

class ReconciliationnAdapter(val status: Int) : BaseQuickAdapter<PriceBillListData.DataEntity.ListEntity,
        BaseViewHolder>(R.layout.item_reconciliation) {
    override fun convert(holder: BaseViewHolder?, entity: PriceBillListData.DataEntity.ListEntity?) {
        holder?.run {

            // Status 0 shows the orange pending label with the confirm button visible. Any other
            // value shows the blue done label, and setGone(id, false) removes the button.
            if (status == 0) {
                setText(R.id.tv_status, "待对账")
                setTextColor(R.id.tv_status, mContext.getMyColor(R.color.colorOrange))
                setGone(R.id.btn_confirm, true)
            } else {
                setText(R.id.tv_status, "已对账")
                setTextColor(R.id.tv_status, mContext.getMyColor(R.color.colorBlue))
                setGone(R.id.btn_confirm, false)
            }
            setText(R.id.tv_order_no, "对账单号:${entity!!.statementNo}")
            setText(R.id.tv_create_time, DateUtils.formatDateTime(entity.createTime))
            setText(R.id.tv_car_num, "${entity.totalWeightStr}吨")
            setText(R.id.tv_total_price, "${entity.totalAmountStr}元")
            addOnClickListener(R.id.btn_detail)
            // Both buttons report through the child click listener. btn_confirm is registered even
            // while it is hidden.
            addOnClickListener(R.id.btn_confirm)
        }
    }

}
