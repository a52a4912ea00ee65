/*
 * Looks up the transport track of one order. The order number typed in the search box is posted to
 * "transPort/getScheduleByOrderNo", and onSuccess puts the returned list into PathQueryAdapter or
 * shows an empty view. A search runs once from initListeners with the box's current text, and
 * again each time the keyboard's search action fires with non-empty text.
 */
package com.fendevik.tms.view.activity.shipper

import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.PathQueryData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.PathQueryAdapter
import kotlinx.android.synthetic.main.activity_transport_path_query.*

class TransportPathQueryActivity : BaseActivity() {

    // Created in initAdapter; onSuccess dereferences it with !!, so it must be set before any
    // reply is handled.
    private var pathAdapter: PathQueryAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_transport_path_query
    }


    override fun getPageTitle(): String {
        return "轨迹查询"
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "transPort/getScheduleByOrderNo" -> {
                data as PathQueryData

                // An empty or missing list clears earlier results and shows the empty view.
                if (!Tools.isListEmpty(data.data)) pathAdapter!!.setNewData(data.data)
                else {
                    pathAdapter!!.setNewData(null)
                    pathAdapter!!.setEmptyView(Tools.createEmptyView(context))
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initListeners() {
        // There is no empty-text check on this path, so the first request may carry an empty order
        // number.
        searchSchedule()
    }

    override fun initView() {
        rl_finish.setOnClickListener({finish()})
        hideHead()
        initSearchBox()
        initAdapter()
    }

    private fun searchSchedule() {
        val reData = ReCommonData()
        reData.orderNo = et_search_content.text.toString()
        NetUtils.postJsonWithSilentCallback(this, context,
                PathQueryData::class.java, reData, "transPort/getScheduleByOrderNo")
    }

    /**
     * 初始化列表
     */
    private fun initAdapter() {
        pathAdapter = PathQueryAdapter(context)
        rv_content.adapter = pathAdapter
        // Every row click only shows a toast; no row opens anything.
        pathAdapter!!.setOnItemClickListener { _, _, _ ->
            showToast(this, "该功能正在开发中,敬请期待")
        }
    }


    /**
     * 初始化搜索框
     */
    private fun initSearchBox() {

        //搜索
        et_search_content.isFocusable = true
        et_search_content.isFocusableInTouchMode = true
        // Focus is requested so the user can type straight away.
        et_search_content.requestFocus()
        et_search_content.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 搜索
                if (TextUtils.isEmpty(et_search_content.text.toString())) {
                    // Empty input stops here with a toast, and no request is sent.
                    ToastUtil.showToast(context, "请输入搜索内容")
                } else searchSchedule()
            }
            // Returning false leaves the action unconsumed, so the keyboard still runs its default
            // handling.
            false
        }

    }

}
