/*
 * Shows online questions with asker, time and message. The reply block is revealed only for
 * entries that have an answer.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.OnlineMessageData

class OnlineMessageListAdapter(mContext: Context) : BaseQuickAdapter<OnlineMessageData.DataBean, BaseViewHolder>(R.layout.item_online_message) {


    override fun convert(holder: BaseViewHolder?, bean: OnlineMessageData.DataBean?) {

        holder?.setText(R.id.tv_question_name, bean?.userName)
        holder?.setText(R.id.tv_question_time, bean?.createTimeStr)
        holder?.setText(R.id.tv_question_content, bean?.message)

        val layoutReply = holder?.getView<LinearLayout>(R.id.ll_reply)
        // TextUtils.isEmpty counts both null and an empty string as no answer, so either case
        // hides the block.
        if (!TextUtils.isEmpty(bean?.answer)) {
            layoutReply?.visibility = View.VISIBLE
            //回复时间
            holder?.setText(R.id.tv_reply_time, bean?.createTimeStr)
            //回复内容
            holder?.setText(R.id.tv_reply_content, bean?.answer)
        } else {
            // Setting GONE explicitly matters because holders are recycled. Without it, a row
            // bound earlier with an answer would keep its reply block visible.
            layoutReply?.visibility = View.GONE
        }

    }
}
