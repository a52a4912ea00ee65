/*
 * Binds selectable goods rows. Each bind rebuilds the detail area from two label/value rows and
 * sets the checkbox to the item's selection flag. Checkbox taps go to the adapter's item-child
 * click listener, so any change to the selection is handled outside this class.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.SelectGoodsListData
import com.fendevik.tms.view.ui.custom.CommonItemLayout

class SelectGoodsAdapter(mContext: Context) :
        BaseQuickAdapter<SelectGoodsListData.DataBean, BaseViewHolder>(R.layout.item_select_goods) {

    override fun convert(holder: BaseViewHolder?, bean: SelectGoodsListData.DataBean?) {
        val goodDetailLl = holder?.getView<LinearLayout>(R.id.ll_good_detail)
        // A recycled holder still holds the previous item's rows, so clearing first keeps exactly
        // two rows per bind.
        goodDetailLl?.removeAllViews()
        if (goodDetailLl != null) {

            var goodDetailRow1 = CommonItemLayout(mContext, "品名：", bean?.categoryName, "规格：", bean?.spec)
            goodDetailLl.addView(goodDetailRow1)
        }
        if (goodDetailLl != null) {
            // For example, num 4 and weightStr "1.2" give "4件" and "1.2吨".
            var goodDetailRow2 = CommonItemLayout(mContext, "数量：", bean?.num.toString() + "件", "重量：", bean?.weightStr + "吨")
            goodDetailLl.addView(goodDetailRow2)
        }
        holder?.getView<CheckBox>(R.id.cb_check).apply {
            this?.isChecked = bean!!.isSelect
        }
        holder?.addOnClickListener(R.id.cb_check)

    }
}
