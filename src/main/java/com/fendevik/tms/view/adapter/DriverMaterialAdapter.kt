/*
 * Lists driver records as numbered rows showing name, phone, identity number and driver type. The
 * modify and delete icons are exposed as child click targets.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.DriverMaterialData

class DriverMaterialAdapter(mContext: Context) : BaseQuickAdapter<DriverMaterialData.DataBean.ListBean, BaseViewHolder>(R.layout.item_driver_material) {

    override fun convert(holder: BaseViewHolder?, bean: DriverMaterialData.DataBean.ListBean?) {

        // Row numbers are one-based, so the holder at position 0 shows "1".
        holder?.setText(R.id.tv_position, (holder.position + 1).toString())
        holder?.setText(R.id.tv_name, bean?.name)
        holder?.setText(R.id.tv_phone, bean?.mobile)
        holder?.setText(R.id.tv_id_card, bean?.identity)
        holder?.setText(R.id.tv_drier_type, bean?.driverTypeDesc)
        // Clicks on these icons reach the adapter's item-child click listener, which tells them
        // apart by view id.
        holder?.addOnClickListener(R.id.iv_modify)
        holder?.addOnClickListener(R.id.iv_delete)
    }
}
