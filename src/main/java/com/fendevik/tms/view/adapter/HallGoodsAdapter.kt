/*
 * Renders each quote-hall cargo listing with its route, transport type, last update time and load.
 * It then sets the quote button and the countdown label from the item's remaining countdown and
 * its quote flag. A positive countdown means quoting is still open. Only items that are open and
 * not yet quoted get an orange, clickable button; every other state shows a gray button.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.HallGoodsData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.Tools

/**
 * 摘牌大厅数据
 */
class HallGoodsAdapter(mContext: Context) : BaseQuickAdapter<HallGoodsData.DataEntity.ListEntity, BaseViewHolder>(R.layout.item_hall_goods) {

    override fun convert(holder: BaseViewHolder?, entity: HallGoodsData.DataEntity.ListEntity?) {

        holder?.run {

            setText(R.id.tv_send_address, entity!!.beginAddress)
            setText(R.id.tv_receiver_address, entity.receiveAddress)
            setText(R.id.tv_car_type, entity.transportTypeDesc)
            val time = entity.updateTime
            setText(R.id.tv_time, DateUtils.formatDateTime(time))
            // For weightStr "12.5" and num 3 the line reads "12.5吨      3件".
            setText(R.id.tv_goods_des, entity.weightStr + "吨      " + entity.num + "件")

            //按钮控制
            val btnOperate = getView<Button>(R.id.btn_operate)
            val tvCountDownTime = getView<TextView>(R.id.tv_count_down_time)
            // Any countDown of zero or less is treated as closed, whatever isShowQuote holds.
            if (entity.countDown > 0) {
                //倒计时中
                Tools.setDurationText(mContext, tvCountDownTime, entity.countDown)
                //未报价
                if (entity.isShowQuote) {
                    btnOperate.text = "报价"
                    btnOperate.setBackgroundResource(R.drawable.shape_15px_solid_orange)
                    // Only this branch registers the button as a child click target.
                    addOnClickListener(R.id.btn_operate)
                } else {
                    btnOperate.text = "已报价"
                    btnOperate.setBackgroundResource(R.drawable.shape_15px_solid_gray)
                }
            } else {
                btnOperate.text = "报价结束"
                tvCountDownTime.text = "已结束"
                btnOperate.setBackgroundResource(R.drawable.shape_15px_solid_gray)
            }
        }
    }
}
