/*
 * Lets the user pick a steel-mill name from a list searched on the server, and hands the choice
 * back over the event bus. initData runs a search with the keyword box's text. The "base/factory"
 * response arrives in onSuccess and replaces the adapter's rows, and tv_ok repeats the search.
 * Tapping a row posts an EventFactoryData tagged "selFactory" that carries the tapped name and the
 * position received in the extras, then closes the screen.
 */
package com.fendevik.tms.view.activity.shipper.publish

import android.os.Bundle
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.EventFactoryData
import com.fendevik.tms.entity.SelFactoryData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.SelFactoryAdapter
import kotlinx.android.synthetic.main.activity_sel_breed.*
import org.simple.eventbus.EventBus

/**
 * @describe 选择钢厂
 */

class SelFactoryActivity : BaseActivity() {

    /**
     * Echoed back in every posted selection; the -1 lasts only until onExtrasReceived overwrites
     * it.
     */
    private var position: Int = -1


    override fun onExtrasReceived(bundle: Bundle?) {
        // Throws if no extras bundle was passed; a missing "position" key gives 0 from getInt,
        // replacing the -1 default.
        position = bundle!!.getInt("position")
    }

    override fun getPageTitle(): String {
        return "选择钢厂"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sel_breed
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "base/factory" -> {
                var factoryData = data as SelFactoryData
                // Replaces rather than appends, so each search shows only its own results;
                // mAdapter must already be set by initView, or the lateinit access throws.
                mAdapter.setNewData(factoryData.data)
            }
        }
    }

    override fun initData() {
        searchFactories()
    }

    override fun initListeners() {

    }

    private lateinit var mAdapter: SelFactoryAdapter

    override fun initView() {
        setClickListeners(tv_ok)

        mAdapter = SelFactoryAdapter(context)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var data = EventFactoryData()
            // The factory list holds plain names.
            data.name = mAdapter.data[position]
            // Qualified because the lambda's own position parameter, the tapped row, shadows the
            // field.
            data.position = this@SelFactoryActivity.position

            EventBus.getDefault().post(data, "selFactory")
            finish()
        }
        rv_content.adapter = mAdapter
    }

    fun searchFactories() {
        val keyword = et_keyword.text.toString()
        var data = ReCommonData()
        data.name = keyword
        NetUtils.postJsonWithPlainCallback(this, context, SelFactoryData::class.java, data,
                "base/factory")
    }

    override fun onClick(view: View?) {
        when (view) {
            tv_ok -> {
                searchFactories()
            }
        }
    }
}
