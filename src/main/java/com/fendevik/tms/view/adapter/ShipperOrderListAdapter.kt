/*
 * Binds shipper order rows: start and receive addresses, the order number and a fixed order-number
 * caption. The constructor is protected and passes 0 as the layout id to the base adapter.
 */
package com.fendevik.tms.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.ShipperOrderListData

class ShipperOrderListAdapter protected constructor() :
        BaseQuickAdapter<ShipperOrderListData.DataBean.ListBean, BaseViewHolder>(0) {


    override fun convert(holder: BaseViewHolder?, bean: ShipperOrderListData.DataBean.ListBean?) {
        holder?.setText(R.id.tv_address_start, bean?.beginAddress)
        holder?.setText(R.id.tv_address_end, bean?.receiveAddress)
        holder?.setText(R.id.tv_code, bean?.orderNo)
        holder?.setText(R.id.tv_no_title, "订单号")
    }

}
