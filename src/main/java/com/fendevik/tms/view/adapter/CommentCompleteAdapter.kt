/*
 * Binds finished-review rows: the waybill number chosen by login role, the combined and driver
 * scores, an optional note and the creation time.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.CommentListData
import com.fendevik.tms.utils.KvUtils

class CommentCompleteAdapter(mContext: Context) : BaseQuickAdapter<CommentListData.DataBean.ListBean, BaseViewHolder>(R.layout.item_comment_complete) {

    override fun convert(holder: BaseViewHolder?, bean: CommentListData.DataBean.ListBean?) {
        // The role is read from key-value storage on every bind. 1 shows ownerNo and 2 shows
        // scheduleNo. Any other value, such as the -1 default when unset, leaves tv_code as it
        // was.
        when (KvUtils.getInt(mContext, "com.fendevik.tms.loginType", -1)) {
            // 货主
            1 -> holder?.setText(R.id.tv_code, "运单号：${bean?.ownerNo}")
            // 车队
            2 -> {
                holder?.setText(R.id.tv_code, "运单号：${bean?.scheduleNo}")
            }
        }
        holder?.setText(R.id.tv_grade, "综合评分：${bean?.totalScore}     司机评分：${bean?.driverScore}")
        var tvNote = holder?.getView<TextView>(R.id.tv_note)
        // A null or empty note hides the view and clears its text; otherwise the view is shown
        // with the note.
        if (TextUtils.isEmpty(bean?.note)) {
            tvNote?.visibility = View.GONE
            tvNote?.text = ""
        } else {
            tvNote?.visibility = View.VISIBLE
            tvNote?.text = bean?.note
        }
        holder?.setText(R.id.tv_time, bean?.createTimeStr)
    }
}
