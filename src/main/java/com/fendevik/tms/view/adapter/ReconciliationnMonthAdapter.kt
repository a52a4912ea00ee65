/*
 * Binds reconciliation month rows; taps on the detail area reach the adapter's item-child click
 * listener.
 */
package com.fendevik.tms.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData

class ReconciliationnMonthAdapter(val status: Int) :BaseQuickAdapter<BaseData, BaseViewHolder>(R.layout.item_reconciliation_month){

    override fun convert(holder: BaseViewHolder?, data: BaseData?) {

        holder?.apply {
            addOnClickListener(R.id.ll_detail)

            // Status 0 shows the pending label, and any other value shows the reconciled one.
            setText(R.id.tv_status,if (status ==0)"待对账详情" else "已对账详情")
        }


    }

}
