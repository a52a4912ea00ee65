package com.fendevik.tms.view.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.PathQueryData
import com.fendevik.tms.utils.DateUtils

class PathQueryAdapter(mContext: Context) : BaseQuickAdapter<PathQueryData.DataBean, BaseViewHolder>(R.layout.item_path_query) {

    override fun convert(holder: BaseViewHolder?, bean: PathQueryData.DataBean?) {
        holder?.setText(R.id.tv_send_address, bean?.beginAddress)
        holder?.setText(R.id.tv_receiver_address, bean?.receiveAddress)
        holder?.setText(R.id.tv_code, bean?.ownerNo)
        // The label is fixed for every row. tv_code shows ownerNo beneath it.
        holder?.setText(R.id.tv_no_title, "运单号")
        // The double bang throws when the bean or createTime is null, unlike adapters that use
        // formatDateTime with a nullable time.
        holder?.setText(R.id.tv_time, "创建时间：${DateUtils.formatDateTime(bean?.createTime!!)}")
        holder?.setText(R.id.tv_car_type, bean?.transportTypeDesc)
    }
}
