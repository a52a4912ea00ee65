/*
 * Shows location search results as a name plus a hyphen-joined region line.
 */
package com.fendevik.tms.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.LocationSearchData

class LocationSearchAdapter : BaseQuickAdapter<LocationSearchData.DataEntity, BaseViewHolder>(R.layout.item_location_search) {

    override fun convert(holder: BaseViewHolder?, item: LocationSearchData.DataEntity) {

        holder?.run {
            setText(R.id.tv_name, item.name)
            // With pname "P", cityname "C", adname "A" and address "X" the line reads "P-C-A-X". A
            // null part appears as "null".
            setText(R.id.tv_address_detail, "${item.pname}-${item.cityname}-${item.adname}-${item.address}")
        }
    }
}
