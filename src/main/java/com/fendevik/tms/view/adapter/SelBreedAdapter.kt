/*
 * Shows breed entries in the shared search-result row layout. Only each entry's name is bound,
 * into the title view, and no child clicks are registered here.
 */
package com.fendevik.tms.view.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R
import com.fendevik.tms.entity.SelBreedData

class SelBreedAdapter(mContext: Context) :
        BaseQuickAdapter<SelBreedData.DataEntity, BaseViewHolder>(R.layout.item_search_result) {

    override fun convert(helper: BaseViewHolder, item: SelBreedData.DataEntity) {
        helper.setText(R.id.title, item.name)
    }
}
