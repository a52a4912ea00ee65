/*
 * Binds boat rows: a one-based index, number, size, type, load, attribute, expiry date and an
 * optional read-only photo strip. Each optional field is written on every bind, and left blank
 * when absent, because recycled views keep what the last item left. The edit and delete icons are
 * registered as child clicks, so the hosting screen decides what they do.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.BoatListData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.toImgUrl
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2

class ShipManagerAdapter(mContext: Context) :
        BaseQuickAdapter<BoatListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_boat_manager) {

    override fun convert(holder: BaseViewHolder?, bean: BoatListData.DataBean.ListBean?) {
        // holder.position is zero-based, so the first row shows "1".
        holder?.setText(R.id.tv_position,"${holder.position+1}")
        holder?.setText(R.id.tv_num, bean?.carNo)
        var boatLength: Double? = null
        // A null length blanks the field rather than skipping it, so a recycled row never keeps
        // the previous boat's value; width works the same way.
        bean?.boatLength?.let {
            boatLength = it
            holder?.setText(R.id.tv_long, "${boatLength}")
        } ?: kotlin.run {
            holder?.setText(R.id.tv_long, "")
        }
        var boatWidth: Double? = null
        bean?.boatWidth?.let {
            boatWidth = it
            holder?.setText(R.id.tv_width, "${boatWidth}")
        } ?: kotlin.run {
            holder?.setText(R.id.tv_width, "")
        }
        holder?.setText(R.id.tv_boat_type, bean?.boatTypeStr)
        // A null load becomes an empty string rather than the text "null".
        holder?.setText(R.id.tv_load, bean?.boatLoad?.toString() ?: "")
        holder?.setText(R.id.tv_property, bean?.boatAttrStr)
        var expireTime: Long? = null
        // A null expireTime blanks the due date, so a recycled row does not keep the old one.
        bean?.expireTime?.let {
            expireTime = it
            holder?.setText(R.id.tv_due_time, "${DateUtils.formatDate(expireTime!!)}")
        } ?: kotlin.run {
            holder?.setText(R.id.tv_due_time, "")
        }
        var picFlexView: PicUploadFlexView2? = null
        picFlexView = holder?.getView<PicUploadFlexView2>(R.id.picFlex)
        if (!Tools.isListEmpty(bean?.fileList)) {
            picFlexView!!.visibility = View.VISIBLE
            // Old pictures are cleared before the new list is set, so a reused strip does not mix
            // two boats' photos.
            picFlexView!!.clearPics()
            var urlList = ArrayList<String>().apply {
                bean?.fileList!!.forEach {
                    add(it.location.toImgUrl())
                }
            }
            picFlexView!!.setPicList(urlList)
            // Edit controls are hidden, so the strip is display-only in this list.
            picFlexView!!.childEditVisible = false
        } else {
            // With no files the whole strip is gone and takes no space.
            picFlexView!!.visibility = View.GONE
        }

        holder?.addOnClickListener(R.id.iv_modify)
        holder?.addOnClickListener(R.id.iv_delete)

    }
}
