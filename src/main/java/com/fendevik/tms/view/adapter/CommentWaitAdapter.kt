/*
 * Binds rows awaiting review: the waybill number chosen by login role as in the completed list,
 * the driver name, and a comment button reported through the child-click listener.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.CommentListData
import com.fendevik.tms.utils.KvUtils

class CommentWaitAdapter(mContext: Context) : BaseQuickAdapter<CommentListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_comment_wait) {

    override fun convert(holder: BaseViewHolder?, bean: CommentListData.DataBean.ListBean?) {
        when (KvUtils.getInt(mContext, "com.fendevik.tms.loginType", -1)) {
        // 货主
            1 -> holder?.setText(R.id.tv_code, "运单号：${bean?.ownerNo}")
        // 车队
            2 -> {
                holder?.setText(R.id.tv_code, "运单号：${bean?.scheduleNo}")
            }
        }
        // A null or empty driver name leaves just the label, so "null" is never shown.
        if (TextUtils.isEmpty(bean?.driverName))
            holder?.setText(R.id.tv_driver_name, "司机姓名：")
        else holder?.setText(R.id.tv_driver_name, "司机姓名：${bean?.driverName}")
        holder?.addOnClickListener(R.id.tv_comment)
    }
}
