/*
 * Shows a carrier's waybills one status group at a time, loaded page by page from "waybill/page".
 * The category given through setCategory picks the status filter for each request. loadList builds
 * that request from the shared pageNo and pageSize, and onSuccess replaces or appends rows
 * depending on the page number the server returns. It also stores the total page count that
 * load-more checks. Row buttons act by waybill status: confirming a status-1 waybill posts
 * "waybill/verify", and its success reloads from page 1, while statuses 2 and 3 open the
 * car-and-driver selection screen.
 */
package com.fendevik.tms.view.fragment.carriers.order

import android.os.Bundle
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.CarriersOrderListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.reentity.ReWayBillListData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.carriers.order.COrderDetailActivity
import com.fendevik.tms.view.activity.carriers.order.SelectCarDriverActivity
import com.fendevik.tms.view.adapter.CarriersOrderListAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import kotlinx.android.synthetic.main.fragment_cway_bill_category.*
import org.simple.eventbus.Subscriber

/**
 * Description:运单列表
 */
class COrderListCategoryFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_cway_bill_category

    override fun initViews() {
        // The first request goes out as soon as the views exist, so setCategory has to run before
        // then or the default category 0 (status 1) is used.
        loadList()
    }

    var adapter: CarriersOrderListAdapter? = null


    override fun initListeners() {
        initRefresh();
        initAdapter();
    }

    /**
     * Every request carries the current pageNo. The response handler, not this method, decides
     * whether rows replace or extend the list.
     */
    private fun loadList() {
        val reWayBillListData = ReWayBillListData()
        val pageRequestVoBean = ReCommonPageData.PageRequestVoBean()
        pageRequestVoBean.pageSize = pageSize
        pageRequestVoBean.pageNum = pageNo
        reWayBillListData.pageRequestVo = pageRequestVoBean
        // Categories 0 to 2 map to one status each (0 gives status 1). Category 3 asks for either
        // status 9 or 10 through manyStatus instead. Any other value sends no status filter at
        // all.
        when (category) {
            0 -> reWayBillListData.status = 1
            1 -> reWayBillListData.status = 2
            2 -> reWayBillListData.status = 3
            3 -> reWayBillListData.manyStatus = listOf(9, 10)
        }

        NetUtils.postJsonWithSilentCallback(
                this,
                context,
                CarriersOrderListData::class.java,
                reWayBillListData,
                "waybill/page")
    }

    private fun initAdapter() {
        adapter = CarriersOrderListAdapter(context)
        rv_content.adapter = adapter
        // A tap on the row opens the detail screen, keyed only by the waybill number.
        adapter?.setOnItemClickListener { _, _, position ->
            val listBean = adapter?.data?.get(position)!!
            val bundle = Bundle()
            bundle.putString("waybillNo", listBean.waybillNo)
            openActivity(COrderDetailActivity::class.java, bundle)
        }
        adapter?.setOnItemChildClickListener { _, _, position ->

            val listBean = adapter?.data?.get(position)!!
            // Child clicks are routed by the row's own status. Any status other than 1, 2 or 3
            // does nothing.
            when (listBean.status) {
                1-> {

                    MyConfirmDialog(context, "是否确认该订单", object : MyConfirmDialog.IMyConfirmDialogCallBack {
                                override fun onConfirm() {
                                    // The reload happens only after the server accepts the verify,
                                    // in the "waybill/verify" branch of onSuccess.
                                    verifyWaybill(listBean.id, listBean.waybillNo)
                                }

                                override fun onCancel() {

                                }

                            }).show()

                }
                2 -> {
                    val bundle = Bundle()
                    bundle.putString("waybillNo", listBean.waybillNo)
                    openActivity(SelectCarDriverActivity::class.java, bundle)
                }
                3 ->{
                    val bundle = Bundle()
                    bundle.putString("waybillNo", listBean.waybillNo)
                    openActivity(SelectCarDriverActivity::class.java, bundle)
                }

            }


        }
    }

    private fun initRefresh() {
        srl_content.setOnRefreshListener {
            pageNo = 1
            loadList()
        }
        srl_content.setOnLoadMoreListener {
            // itemCount holds the total page count from the last response. For example, with
            // pageNo 2 and 3 pages, page 3 is requested. At pageNo 3 the layout is told there is
            // no more data.
            if (pageNo < itemCount) {
                ++pageNo
                loadList()
            } else {
                finishRefreshWithNoMoreData(srl_content)
            }
        }
    }


    private var category = 0

    override fun loadData() {

    }

    /**
     * Event bus hook that restarts the list from page 1. The string payload is not read.
     */
    @Subscriber(tag = "refreshOrderList")
    fun refreshOrderList(str: String) {
        pageNo = 1
        loadList()
    }

    fun setCategory(cate: Int) {
        category = cate
    }


    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybill/verify" -> {
                pageNo = 1
                loadList()

            }
            "waybill/page" -> {
                val reData = data as CarriersOrderListData
                // The server's page number overwrites the local one, so later load-more steps
                // continue from what was actually returned.
                itemCount = reData.data.pages
                pageNo = reData.data.pageNum
                if (pageNo == 1) {
                    srl_content.setNoMoreData(false)
                    if (!Tools.isListEmpty(reData.data.list)) {
                        adapter!!.setNewData(reData.data.list)
                        // A short first page means there is nothing after it. For example, with
                        // pageSize 10 and 7 rows, load-more is switched off at once.
                        if (reData.data.list.size < pageSize) {
                            srl_content.setNoMoreData(true)
                        }
                    } else {

                        // An empty first page clears old rows before the empty view is shown, so a
                        // filter change or refresh leaves no stale items.
                        adapter!!.setNewData(null)
                        adapter!!.emptyView = Tools.createEmptyView(context)
                    }
                } else {
                    if (!Tools.isListEmpty(reData.data.list)) {
                        adapter!!.addData(reData.data.list)
                    } else {
                        ToastUtil.showToast(context, "暂无更多数据")
                    }
                }
            }

            else -> {
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun verifyWaybill(id: Long, no: String) {
        val data = ReCommonData()
        data.waybillNo = no
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, data, "waybill/verify")
    }


    override fun showError(cmd: String) {
        when (cmd) {
            // A failed load-more gives back its page, so the next one asks for the same page again.
            "waybill/page" -> {
                if (pageNo > 1) pageNo--
                finishRefreshOrLoadMore(srl_content)
            }
        }
    }


}
