/*
 * Lists saved addresses with contact, phone and full address. The modify and delete icons are
 * exposed as child click targets.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.OftenAddressListData

class OftenAddressAdapter(mContext: Context) : BaseQuickAdapter<OftenAddressListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_often_address) {

    override fun convert(holder: BaseViewHolder?, bean: OftenAddressListData.DataBean.ListBean?) {

        holder?.setText(R.id.tv_name, bean?.contractor)
        holder?.setText(R.id.tv_phone, bean?.mobile)
        // Area and detail address are joined with no separator. If either is null, the text "null"
        // appears in its place.
        holder?.setText(R.id.tv_default_or_no, bean?.area + bean?.detailAddress)
        holder?.addOnClickListener(R.id.iv_modify)
        holder?.addOnClickListener(R.id.iv_delete)
    }
}
