/*
 * Renders a waybill's pickup and signing details from WayBillDetailData. Pickup rows go in the top
 * container and signing rows in the bottom one, and attachment photos are split between two
 * picture views. setInfo rebuilds all of it and reads data.load, data.sign and data.attachments
 * directly.
 */
package com.fendevik.tms.view.ui.custom

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.fendevik.tms.R
import com.fendevik.tms.entity.WayBillDetailData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2

class TakeSignLayout(
    context: Context
) : LinearLayout(context) {

    private val topContainer: LinearLayout
    private val bottomContainer: LinearLayout
    private val signPicView: PicUploadFlexView2
    private val takePicView: PicUploadFlexView2
    private val mContext: Context = context

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_take_sign, this, true)
        topContainer = findViewById(R.id.ll_top)
        bottomContainer = findViewById(R.id.ll_sign)
        signPicView = findViewById(R.id.pic_sign)
        takePicView = findViewById(R.id.pic_take)
    }

    fun setInfo(wayBillDetailData: WayBillDetailData) {
        // Both containers are emptied so that calling setInfo again with new data does not stack
        // duplicate rows.
        topContainer.removeAllViews()
        bottomContainer.removeAllViews()
        val load = wayBillDetailData.data.load
        topContainer.addView(
            CommonItemLayout(
                mContext,
                "装运时间：",
                DateUtils.formatDateTime(load.loadTime)
            )
        )
        topContainer.addView(CommonItemLayout(mContext, "提货备注：", load.note))
        val sign = wayBillDetailData.data.sign
        bottomContainer.addView(CommonItemLayout(mContext, "收货单位：", sign.signCompany))
        bottomContainer.addView(CommonItemLayout(mContext, "签收人：", sign.signName))
        // The address row and its coordinate row appear together, and only when an address is set.
        // The coordinate row shows lng first, then lat, as given.
        if (!TextUtils.isEmpty(sign.address)) {
            bottomContainer.addView(CommonItemLayout(mContext, "签收地址：", sign.address))
            bottomContainer.addView(
                CommonItemLayout(
                    mContext,
                    "签收地址经纬度：", "经度:" + sign.lng + ",纬度:" + sign.lat
                )
            )
        }

        bottomContainer.addView(
            CommonItemLayout(
                mContext,
                "签收时间：",
                DateUtils.formatDateTime(sign.signTime)
            )
        )
        bottomContainer.addView(CommonItemLayout(mContext, "签收备注：", sign.signNote))
        val attachments = wayBillDetailData.data.attachments
        val signPicList: ArrayList<String> = ArrayList()
        val takePicList: ArrayList<String> = ArrayList()
        signPicList.clear()
        takePicList.clear()
        // attachment type 1 holds pickup photos, type 2 holds signing photos
        for (bean in attachments) {
            if (bean.attachmentType == 1) {
                takePicList.add(bean.location)
            } else if (bean.attachmentType == 2) {
                signPicList.add(bean.location)
            }
        }
        signPicView.childEditVisible = false
        takePicView.childEditVisible = false
        // Each view's maxPic matches its list size, so the two signing photos above give maxPic 2.
        // These settings and childEditVisible are applied before setPicList loads the locations.
        signPicView.maxPic = signPicList.size
        takePicView.maxPic = takePicList.size
        signPicView.setPicList(signPicList)
        takePicView.setPicList(takePicList)
    }

}
