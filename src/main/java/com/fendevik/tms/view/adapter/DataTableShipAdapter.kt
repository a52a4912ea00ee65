/*
 * Fills the same three-column data-table row as the carrier table, but from a shipping statistics
 * entry: its time, processing count and signed count.
 */
package com.fendevik.tms.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.ShipStatisticalData

/**
 * 发货数据表
 */
class DataTableShipAdapter : BaseQuickAdapter<ShipStatisticalData.DataEntity.TableListEntity, BaseViewHolder>(R.layout.item_data_table) {

    override fun convert(holder: BaseViewHolder?, entity: ShipStatisticalData.DataEntity.TableListEntity?) {

        holder?.run {
            // A null entry fails here through entity!!, before any text is set.
            setText(R.id.tv_date_time, entity!!.time)
            setText(R.id.tv_process_number, entity.processCount.toString())
            setText(R.id.tv_signed_in, entity.hasSignedCount.toString())
        }
    }
}
