/*
 * Binds a vehicle row with plate, dimensions, type, load, attribute and expiry date, plus a
 * picture strip built from the vehicle's files. The edit and delete icons report taps through the
 * adapter's child-click listener.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.CarListData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.toImgUrl
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2

class CarManagerAdapter(mContext: Context) : BaseQuickAdapter<CarListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_car_manager) {

    override fun convert(holder: BaseViewHolder?, bean: CarListData.DataBean.ListBean?) {

        // One-based row number: the holder at position 0 shows "1".
        holder?.setText(R.id.tv_position, (holder.position + 1).toString())
        holder?.setText(R.id.tv_num, bean?.carNo)
        // A null number becomes empty text instead of "null"; otherwise its toString() is shown.
        holder?.setText(R.id.tv_long, bean?.carLength?.toString() ?: "")
        holder?.setText(R.id.tv_width, bean?.carWidth?.toString() ?: "")
        holder?.setText(R.id.tv_type, bean?.carTypeDesc)
        holder?.setText(R.id.tv_weight, bean?.carLoad?.toString() ?: "")
        holder?.setText(R.id.tv_attribute, bean?.carAttrDesc)
        // When expireTime is null the date is blanked, so a recycled row does not keep the previous
        // row's date.
        if (bean?.expireTime != null && holder != null) holder.setText(R.id.tv_data_expire, DateUtils.formatDate(bean?.expireTime!!))
        else holder?.setText(R.id.tv_data_expire, "")

        var recyclerView = holder?.getView<PicUploadFlexView2>(R.id.car_pic_recycler_view)
        // Covers both a null and an empty file list, and either one hides the strip.
        if (!Tools.isListEmpty(bean?.fileList)) {
            recyclerView!!.visibility = View.VISIBLE
            // Cleared before filling because the view may be reused from another row and still
            // hold that row's pictures.
            recyclerView!!.clearPics()
            val urlList = ArrayList<String>()
            // toImgUrl turns each file location into the image URL the strip loads.
            bean?.fileList!!.forEach { urlList.add(toImgUrl(it.location)) }
            recyclerView!!.setPicList(urlList)
            recyclerView!!.setChildEditVisible(false)
        } else {
            // Throws if holder is null, since the view lookup then yields null.
            recyclerView!!.visibility = View.GONE
        }
        holder?.addOnClickListener(R.id.iv_modify)
        holder?.addOnClickListener(R.id.iv_delete)
    }
}
