/*
 * Shows one status tab of a shipper's order list, paged from the order/page endpoint into a
 * pull-to-refresh list, and lets the user publish or confirm orders from their rows. The status
 * set through setStatus picks the filter sent with every page request. Refresh, load-more, the
 * refreshSOrderList event and each successful status change all go back through requestOrderPage.
 * Replies come back to onSuccess, keyed by endpoint path, and the adapter built in initListeners
 * must exist by then, since a null adapter there throws.
 */
package com.fendevik.tms.view.fragment.shipper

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
import com.fendevik.tms.view.activity.shipper.SOrderDetailActivity
import com.fendevik.tms.view.adapter.ShippersOrderListAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import kotlinx.android.synthetic.main.fragment_cway_bill_category.*
import org.simple.eventbus.Subscriber

class SOrderListCategoryFragment : BaseFragment() {
    override fun initViews() {
        // Loads the first page as soon as the views are set up, using whatever status was set
        // before this point.
        requestOrderPage()
    }

    override fun initListeners() {
        setupRefreshListeners()
        setupAdapter()
    }

    private fun requestOrderPage() {
        val reCommonData = ReWayBillListData()

        val pageRequestVoBean = ReCommonPageData.PageRequestVoBean()
        pageRequestVoBean.pageSize = pageSize
        pageRequestVoBean.pageNum = pageNo
        reCommonData.pageRequestVo = pageRequestVoBean
        // Tabs 0 to 3 send the same number as a single status, tab 4 sends the pair 9 and 10 as
        // manyStatus, and any other value sets neither field.
        when (status) {
            0 -> reCommonData.status = 0
            1 -> reCommonData.status = 1
            2 -> reCommonData.status = 2
            3 -> reCommonData.status = 3
            4 -> {
                val list = ArrayList<Int>()
                list.add(9);
                list.add(10)
                reCommonData.manyStatus = list
            }
            else -> {}
        }
        NetUtils.postJsonWithPlainCallback(this, context, CarriersOrderListData::class.java, reCommonData, "order/page")
    }

    private var adapter: ShippersOrderListAdapter? = null

    private fun setupAdapter() {
        adapter = ShippersOrderListAdapter(context)
        rv_content.adapter = adapter
        // Opening a row passes its orderNo and waybillNo to the detail screen; a position with no
        // data throws.
        adapter?.setOnItemClickListener { _, view, position ->
            val bean = adapter?.data?.get(position)
            bean ?: throw NullPointerException()
            val bundle = Bundle()
            bundle.putString("orderNo", bean.orderNo)
            bundle.putString("waybillNo", bean.waybillNo)
            openActivity(SOrderDetailActivity::class.java, bundle)
        }
        // Child clicks act only on orders with status 0 (publish by id) or 2 (confirm with bidding
        // data), each behind a confirm dialog whose cancel does nothing.
        adapter?.setOnItemChildClickListener { _, view, position ->
            val bean = adapter?.data?.get(position)
            bean ?: throw NullPointerException()
            when (bean.status) {
                //立即发布
                0 -> {
                    MyConfirmDialog(context, "是否发布该订单", object : MyConfirmDialog.IMyConfirmDialogCallBack {
                        override fun onConfirm() {
                            publishOrder(bean.id)
                        }

                        override fun onCancel() {}
                    }).show()
                }
                //确认订单
                2 -> {
                    MyConfirmDialog(context, "是否确认该订单", object : MyConfirmDialog.IMyConfirmDialogCallBack {
                        override fun onConfirm() {
                            confirmOrder(bean)
                        }

                        override fun onCancel() {}
                    }).show()
                }
                else -> {}
            }
        }
    }

    private fun setupRefreshListeners() {
        srl_content.setOnRefreshListener { it ->
            pageNo = 1
            requestOrderPage()
        }
        srl_content.setOnLoadMoreListener {
            // itemCount holds the total page count from the last list response, so with 3 pages
            // and pageNo at 3 load-more ends with no more data and sends no request.
            if (pageNo < itemCount) {
                pageNo++
                requestOrderPage()
            } else {
                finishRefreshWithNoMoreData(srl_content)
            }
        }
    }

    /**
     * Any post with this tag reloads from page 1; the string payload is not used.
     */
    @Subscriber(tag = "refreshSOrderList")
    fun refreshSOrderList(str: String) {
        pageNo = 1
        requestOrderPage()
    }

    private var status = 0

    /**
     * Must be called before initViews for the first request to use this filter.
     */
    fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * This callback is where responses for all three endpoints arrive, routed by
     * cmd. Each success case for a status change resets to page 1 and reloads, so the list
     * reflects the new order state.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "order/page" -> {
                val bean = data as CarriersOrderListData
                // Both values come from the server, so pageNo follows the page actually returned.
                itemCount = bean.data.pages
                pageNo = bean.data.pageNum
                // Page 1 replaces the list: with pageSize 10 and 7 items the footer is set to no
                // more data at once, and an empty page clears the list and shows the empty view;
                // later pages are appended, or only toast when empty.
                if (pageNo == 1) {
                    srl_content.setNoMoreData(false)
                    if (!Tools.isListEmpty(bean.data.list)) {
                        adapter?.setNewData(bean.data.list) ?: throw NullPointerException()
                        if (bean.data.list.size < pageSize) {
                            srl_content.setNoMoreData(true)
                        }
                    } else {
                        adapter?.setNewData(null) ?: throw NullPointerException()
                        adapter!!.emptyView = Tools.createEmptyView(context)
                    }
                } else {
                    if (!Tools.isListEmpty(bean.data.list)) {
                        adapter?.addData(bean.data.list) ?: throw NullPointerException()
                    } else {
                        ToastUtil.showToast(context, "暂无更多数据")
                    }
                }
            }
            "order/updateStatusWithConfirm" -> {
                ToastUtil.showToastCancelling(context, "确认成功")
                pageNo = 1
                requestOrderPage()
            }
            "order/updateStatusWithRelease" -> {
                ToastUtil.showToast(context, "发布成功")
                pageNo = 1
                requestOrderPage()
            }
            else -> {}
        }
    }

    private fun confirmOrder(listBean: CarriersOrderListData.DataBean.ListBean) {
        val commonData = ReCommonData()
        commonData.id = listBean.id
        // For quotation type 2 the bid with status 2 supplies pId and biddingNo; if several match
        // the last one wins, and if none match both stay unset.
        if (listBean.quotationType == 2) {
            val biddingQuoteList = listBean.biddingQuoteList
            for (item in biddingQuoteList) {
                if (item.status == 2) {
                    commonData.pId = item.id
                    commonData.biddingNo = item.biddingNo
                }
            }
        }
        // This reply is parsed as CarriersOrderListData while publish uses BaseData, but onSuccess
        // only checks the cmd for either.
        NetUtils.postJsonWithPlainCallback(this, context, CarriersOrderListData::class.java, commonData, "order/updateStatusWithConfirm")
    }

    private fun publishOrder(id: Long) {
        val commonData = ReCommonData()
        commonData.id = id
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, commonData, "order/updateStatusWithRelease")
    }

    override fun showError(cmd: String) {
        when (cmd) {
            "order/page" -> {
                // On a list request error the refresh or load-more indicator is stopped, and a
                // failed load-more gives back its page, so the next one asks for the same page again.
                if (pageNo > 1) pageNo--
                finishRefreshOrLoadMore(srl_content)
            }
            else -> {}
        }
    }

    override fun loadData() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_cway_bill_category
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
