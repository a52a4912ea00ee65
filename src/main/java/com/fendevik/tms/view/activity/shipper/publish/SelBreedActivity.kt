/*
 * Lets the user pick a goods category for one row of the publish form and can filter the list by a
 * keyword. Tapping an entry stamps it with the row position received in the extras, posts it under
 * the EventBus tag "selBreed" for GoodsStep4Activity, and closes this screen.
 */
package com.fendevik.tms.view.activity.shipper.publish

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.SelBreedData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.SelBreedAdapter
import kotlinx.android.synthetic.main.activity_sel_breed.*
import org.simple.eventbus.EventBus

class SelBreedActivity : BaseActivity() {
    /**
     * 对应goodslayout的item位置
     */
    var position = -1

    override fun onExtrasReceived(bundle: Bundle?) {
        // Bundle.getInt returns 0 when the key is missing, so the first row would be the target.
        this.position = bundle!!.getInt("position")
    }

    override fun getPageTitle(): String {
        return "选择品种"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sel_breed
    }

    lateinit var mAdapter: SelBreedAdapter
    override fun initView() {
        setClickListeners(this, tv_ok)
        mAdapter = SelBreedAdapter(context).apply {
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                mAdapter.data[position].position = this@SelBreedActivity.position
                EventBus.getDefault().post(mAdapter.data[position], "selBreed")
                finish()
            }
        }
        rv_content.adapter = mAdapter
    }

    override fun initData() {
        // The first load uses whatever is already in the keyword field, which at startup is
        // normally empty.
        requestCategories()
    }

    override fun initListeners() {}
    override fun onClick(view: View?) {
        when (view) {
            tv_ok -> {
                // The ok button runs the search again with the current keyword.
                requestCategories()
            }
        }
    }

    /**
     * 请求品种列表
     */
    private fun requestCategories() {
        val keyWord = et_keyword.text.toString()
        val reCommonData = ReCommonData()
        // The keyword is sent as the name filter exactly as typed, including when it is empty.
        reCommonData.name = keyWord
        NetUtils.postJsonWithPlainCallback(this, context, SelBreedData::class.java, reCommonData, "base/category")
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        if (cmd == "base/category") {

            // The adapter's list is replaced with the returned categories rather than added to.
            mAdapter.setNewData((data as SelBreedData).data)
        }
    }
}
