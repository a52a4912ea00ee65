/*
 * Shows message-center entries as a bracketed title, a red dot and a formatted creation time.
 * setGone keeps the dot visible only when isRead equals 1 and removes it from the layout for any
 * other value.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.MsgCenterData
import com.fendevik.tms.utils.DateUtils

/**
 * 消息中心的adapter
 */
class MsgCenterAdapter(mContext: Context) : BaseQuickAdapter<MsgCenterData.DataEntity.ListEntity, BaseViewHolder>(R.layout.item_msg_center) {

    override fun convert(holder: BaseViewHolder?, entity: MsgCenterData.DataEntity.ListEntity?) {

        holder?.run {
            //标题
            if (entity!!.title.contains("重新认证")) {
                //蓝色字体
                val title = entity.title.replace("重新认证", "<font color='#589AF8'>重新认证</font>")
                // Here the title already holds a blue font tag around "重新认证". For example, "请重新认证"
                // becomes "【请<font color='#589AF8'>重新认证</font>】", so Html.fromHtml colors only
                // that phrase inside the brackets.
                setText(R.id.tv_msg_title, Html.fromHtml("【$title】"))
            } else {
                // Titles without the phrase are set as plain text, not parsed as HTML.
                setText(R.id.tv_msg_title, "【${entity.title}】")
            }
            //未读-红点
            setGone(R.id.iv_red_point, entity.isRead == 1)
            //时间
            setText(R.id.tv_date_time, DateUtils.formatDateTime(entity.createTime))
        }
    }

}
