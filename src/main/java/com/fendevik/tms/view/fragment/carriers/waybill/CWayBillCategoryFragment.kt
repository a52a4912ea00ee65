/*
 * Shows one category of carrier waybills as a paged list and sends item taps to detail or action
 * screens. The category, set through setCategory before the first request, becomes a status
 * filter. requestWayBillList posts to a driver or general endpoint depending on the stored login
 * type. onSuccess then replaces or appends adapter data according to the page number the server
 * returns. Pull-to-refresh, load-more, a confirmed verify and the refreshWayBillList event all
 * change pageNo and call requestWayBillList again, and showError steps pageNo back after a failed
 * page.
 */
package com.fendevik.tms.view.fragment.carriers.waybill

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.WayBillListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.reentity.ReWayBillListData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.carriers.waybill.SelectGoodsActivity
import com.fendevik.tms.view.activity.carriers.waybill.UpSignBillActivity
import com.fendevik.tms.view.activity.carriers.waybill.WayBillDetailActivity
import com.fendevik.tms.view.adapter.WayBillAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import org.simple.eventbus.Subscriber

/**
 * 承运方运单列表分类fragment
 */
class CWayBillCategoryFragment : BaseFragment() {

    private var adapter: WayBillAdapter? = null
    /**
     * Read only by requestWayBillList. Because initViews sends the first request, setCategory has
     * to run before the view is set up, or the default 0 filter is used.
     */
    private var category: Int = 0

    fun setCategory(category: Int) {
        this.category = category
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cway_bill_category
    }

    /**
     * The first request goes out from initViews. Its response is handled in onSuccess, which
     * dereferences the adapter created in initListeners.
     */
    override fun initViews() {
        requestWayBillList()
    }

    override fun loadData() {

    }

    override fun initListeners() {
        setupRefreshLayout()
        setupAdapter()
    }

    fun getAdapter(): WayBillAdapter? {
        return adapter
    }

    private fun requestWayBillList() {
        val data = ReWayBillListData()
        val pageRequestVoBean = ReCommonPageData.PageRequestVoBean()
        pageRequestVoBean.pageSize = pageSize
        pageRequestVoBean.pageNum = pageNo
        data.pageRequestVo = pageRequestVoBean
        // Categories 0 to 4 send a status one higher, so category 2 sends status 3. Category 5
        // sends the pair 9 and 10 through manyStatus. Any other value sends no status filter at
        // all.
        when (category) {
            0 -> data.status = 1
            1 -> data.status = 2
            2 -> data.status = 3
            3 -> data.status = 4
            4 -> data.status = 5
            5 -> data.manyStatus = listOf(9, 10)
        }
        // login type 3 uses the driver-side list endpoint
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType", -1) == 3) {
            NetUtils.postJsonWithSilentCallback(this, context, WayBillListData::class.java, data, "waybillSchedule/driverPage")
        } else {
            NetUtils.postJsonWithSilentCallback(this, context, WayBillListData::class.java, data, "waybillSchedule/page")
        }
    }

    private fun setupAdapter() {
        adapter = WayBillAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        // The detail screen gets ownerNo when the login type is 1 and scheduleNo for any other
        // login type.
        adapter!!.setOnItemClickListener { _, _, position ->
            val bean = adapter?.data?.get(position)!!
            val bundle = Bundle()
            if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1) {
                bundle.putString("ownerNo", bean.ownerNo)
            } else {
                bundle.putString("scheduleNo", bean.scheduleNo)
            }
            openActivity(WayBillDetailActivity::class.java, bundle)
        }
        // The child-view action depends on the row's status. Status 1 opens goods selection with
        // the waybill number, schedule number and id. Status 2 opens the sign-bill upload. Status
        // 4 asks for confirmation before verifying. Any other status does nothing.
        adapter?.setOnItemChildClickListener { _, _, position ->
            val bean = adapter?.data?.get(position)!!
            when (bean.status) {
                1 -> {
                    val bundle = Bundle()
                    bundle.putString("waybillNo", bean.waybillNo)
                    bundle.putString("scheduleNo", bean.scheduleNo)
                    bundle.putLong("id", bean.id)
                    openActivity(SelectGoodsActivity::class.java, bundle)
                }
                2 -> {
                    val bundle = Bundle()
                    bundle.putString("scheduleNo", bean.scheduleNo)
                    bundle.putString("waybillNo", bean.waybillNo)
                    openActivity(UpSignBillActivity::class.java, bundle)
                }
                4 -> {
                    MyConfirmDialog(context, "是否确认该运单", object : MyConfirmDialog.IMyConfirmDialogCallBack {
                        override fun onConfirm() {
                            verifyWayBill(bean.id)
                        }

                        override fun onCancel() {

                        }
                    }).show()
                }
            }
        }
    }

    private fun setupRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_content).setOnRefreshListener { refreshLayout ->
            run {
                // Going back to page 1 makes onSuccess replace the adapter data instead of
                // appending to it.
                pageNo = 1
                requestWayBillList()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_content).setOnLoadMoreListener { refreshLayout ->
            run {
                // itemCount holds the total page count from the last response. With 3 pages and
                // pageNo already 3, no request is sent and the layout is marked as having no more
                // data.
                if (pageNo < itemCount) {
                    pageNo++
                    requestWayBillList()
                } else {
                    finishRefreshWithNoMoreData(requireView().findViewById<SmartRefreshLayout>(R.id.srl_content))
                }
            }
        }
    }

    /**
     * Both list endpoints share one branch. The verify endpoint reloads the list from the start.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybillSchedule/driverPage", "waybillSchedule/page" -> {
                val baseData = data as WayBillListData
                // pageNo is overwritten with the server's pageNum, so the local counter follows
                // the page that actually came back.
                itemCount = baseData.data.pages
                pageNo = baseData.data.pageNum
                // A first page clears any earlier no-more flag and replaces the list. If it holds
                // fewer rows than pageSize, for example 7 rows with a pageSize of 10, load-more is
                // disabled at once. An empty first page clears the list and shows an empty view.
                if (pageNo == 1) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_content).setNoMoreData(false)
                    if (!Tools.isListEmpty(baseData.data.list)) {
                        adapter!!.setNewData(baseData.data.list)
                        if (baseData.data.list.size < pageSize) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.srl_content).setNoMoreData(true)
                        }
                    } else {
                        adapter!!.setNewData(null)
                        adapter!!.emptyView = Tools.createEmptyView(context)
                    }
                } else {
                    // Later pages are appended. An empty later page leaves the list as it is and
                    // only shows a toast.
                    if (!Tools.isListEmpty(baseData.data.list)) {
                        adapter!!.addData(baseData.data.list)
                    } else {
                        ToastUtil.showToast(context, "暂无更多数据")
                    }
                }
            }
            "waybillSchedule/verify" -> {
                ToastUtil.showToastCancelling(context, "确认成功")
                // After a successful verify, the list reloads from page 1 so the row shows the
                // status the server now reports.
                pageNo = 1
                requestWayBillList()
            }
        }
    }

    /**
     * The id is the one from the row whose status-4 action was confirmed. The success response is
     * handled in onSuccess under the verify command.
     */
    private fun verifyWayBill(id: Long) {
        val data = ReCommonData()
        data.id = id
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, data, "waybillSchedule/verify")
    }

    override fun showError(cmd: String) {
        when (cmd) {
            // A failed load-more gives back its page, so the next one asks for the same page again.
            "waybillSchedule/page", "waybillSchedule/driverPage" -> {
                if (pageNo > 1) pageNo--
                finishRefreshOrLoadMore(requireView().findViewById<SmartRefreshLayout>(R.id.srl_content))
            }
        }
    }

    /**
     * Any post on this event-bus tag reloads the list from page 1. The string payload is not used.
     */
    @Subscriber(tag = "refreshWayBillList")
    fun refreshWayBillList(str: String) {
        pageNo = 1
        requestWayBillList()
    }
}
