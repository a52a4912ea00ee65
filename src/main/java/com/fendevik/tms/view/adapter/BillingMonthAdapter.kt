/*
 * Binds month rows that show only a detail label chosen by invoiceType; the item data is never
 * read, and ll_detail taps go to the child-click listener.
 */
package com.fendevik.tms.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData

class BillingMonthAdapter(val invoiceType: Int) : BaseQuickAdapter<BaseData, BaseViewHolder>(R.layout.item_billing_month) {

    override fun convert(holder: BaseViewHolder?, data: BaseData?) {
        if (holder != null) {
            holder.addOnClickListener(R.id.ll_detail)
            holder.setText(R.id.tv_status, if (invoiceType == 0) "待开票详情" else "已开票详情")
        }
    }
}
