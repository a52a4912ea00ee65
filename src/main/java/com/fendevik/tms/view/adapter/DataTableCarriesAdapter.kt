/*
 * Binds each carrier statistics item into one row of the shared data-table layout. The item's
 * date, dispatched count and signed count fill the three text columns.
 */
package com.fendevik.tms.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.CarriesStatisticalData

/**
 * 承运数据表
 */
class DataTableCarriesAdapter : BaseQuickAdapter<CarriesStatisticalData.DataEntity.ItemsEntity, BaseViewHolder>(R.layout.item_data_table) {

    override fun convert(holder: BaseViewHolder?, entity: CarriesStatisticalData.DataEntity.ItemsEntity?) {

        holder?.run {
            // entity!! throws if the library passes a null item. Both counts are shown via
            // toString.
            setText(R.id.tv_date_time, entity!!.date)
            setText(R.id.tv_process_number, entity.hasDispatch.toString())
            setText(R.id.tv_signed_in, entity.hasSigned.toString())
        }
    }
}
