/*
 * Shows plain strings, one per row, in the same search-result layout used for breeds, writing each
 * string straight into the title view.
 */
package com.fendevik.tms.view.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fendevik.tms.R

class SelFactoryAdapter(mContext: Context) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_result) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.title, item)
    }
}
