/*
 * Binds a transport guide-price row: price, route, port-collection method, final warehouse, goods
 * type, cycle and remark.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.CarriagePriceListData

class CarriagePriceAdapter(mContext: Context) : BaseQuickAdapter<CarriagePriceListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_carriage_price) {

    override fun convert(holder: BaseViewHolder?, bean: CarriagePriceListData.DataBean.ListBean?) {

        holder?.setText(R.id.tv_price, "运输指导价(含税)：${bean?.price}")
        holder?.setText(R.id.tv_start, bean?.startPoint)
        holder?.setText(R.id.tv_end, bean?.endPoint)

        holder?.setText(R.id.tv_transport_type, "集港方式：${bean?.portWay}")
        // A null final warehouse leaves only the label, so "null" is not interpolated.
        if (bean?.finalArrival != null) {
            holder?.setText(R.id.tv_final_warehouse, "终到库：${bean?.finalArrival}")
        } else {
            holder?.setText(R.id.tv_final_warehouse, "终到库：")
        }


        holder?.setText(R.id.tv_goods_type, bean?.goodType)
        holder?.setText(R.id.tv_cycle, bean?.shipCycle)

        val note = bean?.note
        // The remark follows the same rule: null shows just the label.
        if (note != null) {
            holder?.setText(R.id.tv_remark, "备注：${bean?.note}")
        } else {
            holder?.setText(R.id.tv_remark, "备注：")
        }

        // setGone shows the view on true, so the type and cycle rows appear only for transportType
        // 2; any other type, or a null item, hides them.
        holder?.setGone(R.id.rl_type, bean != null && bean.transportType == 2)
        holder?.setGone(R.id.ll_cycle, bean != null && bean.transportType == 2)
    }

}
