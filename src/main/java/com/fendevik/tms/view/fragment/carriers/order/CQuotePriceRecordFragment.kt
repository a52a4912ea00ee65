/*
 * Lists the carrier's own quote records for one status, loaded page by page from "bidding/myPage".
 * newInstance puts the status into the arguments. initListeners reads it back before wiring
 * refresh and the adapter, and loadData triggers the first load. onSuccess keeps the server's page
 * number and page count, which the load-more listener compares before asking for the next page.
 * The "refreshQuoteList" event restarts the list through the refresh layout.
 */
package com.fendevik.tms.view.fragment.carriers.order

import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.HallGoodsData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestPageData
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.carriers.hall.QuotePriceDetailActivity
import com.fendevik.tms.view.adapter.QuoteRecordAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import kotlinx.android.synthetic.main.common_list.*
import org.simple.eventbus.Subscriber

/**
 * Description: 报价记录列表
 */
class CQuotePriceRecordFragment : BaseFragment(){
    override fun getLayoutId() = R.layout.common_list

    override fun initViews() {
    }
    companion object {
        /**
         * Builds the fragment with its tab title and the status filter. The status is carried in
         * the arguments so initListeners can read it later.
         */
        fun newInstance(title: String, status: Int): CQuotePriceRecordFragment {
            val fragment = CQuotePriceRecordFragment()
            val bundle = Bundle()
            fragment.title = title
            bundle.putString("", title)
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }
    var status = 0
    override fun loadData() {
        loadList()
    }
    /**
     * Gives outside code and the click listener access to the adapter, which stays null until
     * initAdapter runs.
     */
    fun getAdapter():QuoteRecordAdapter? = adapter
    private var adapter:QuoteRecordAdapter? = null
    override fun initListeners() {
        // The fragment only works when created through newInstance. Without arguments this line
        // throws.
        status = arguments?.getInt("status")!!
        initRefresh();
        initAdapter();
    }

    private fun loadList() {
        val reData = ReCommonData()
        reData.pageRequestVo = BaseRequestPageData.PageRequestVoEntity(
                pageNum = pageNo, pageSize = pageSize)
        // The status read from the arguments filters every page request, including refreshes and
        // load-more.
        reData.status = status
        NetUtils.postJsonWithSilentCallback(this, context, HallGoodsData::class.java, reData, "bidding/myPage")
    }

    private fun initAdapter() {
        adapter = QuoteRecordAdapter(context)
        rv_content.adapter = adapter
        adapter!!.setOnItemClickListener { _, view, position ->
            val bundle = Bundle()
            // A null row throws here.
            val listEntity = getAdapter()!!.data[position]!!
            bundle.putString("biddingNo", listEntity.biddingNo)
            openActivity(QuotePriceDetailActivity::class.java, bundle)
        }
    }

    private fun initRefresh() {
        srl_content.setOnRefreshListener {
            pageNo = 1
            loadList()
        }
        srl_content.setOnLoadMoreListener {
            if (pageNo < itemCount) {
                ++pageNo
                loadList()
            } else {
                finishRefreshWithNoMoreData(srl_content)
            }
        }
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        if (cmd == "bidding/myPage") {
            val reData = data as HallGoodsData
            // Both the page count and the current page must be present in the response. A missing
            // value throws here instead of leaving paging in an unknown state.
            itemCount = reData.data!!.pages!!
            pageNo = reData.data!!.pageNum!!
            if (pageNo == 1) {
                srl_content.setNoMoreData(false)
                if (!Tools.isListEmpty(reData.data.list)) {
                    adapter!!.setNewData(reData.data.list)
                    // A first page with fewer rows than pageSize is complete, so load-more is
                    // disabled straight away.
                    if (reData.data.list.size < pageSize) {
                        srl_content.setNoMoreData(true)
                    }
                } else {
                    // Clearing the rows before setting the empty view keeps an earlier result from
                    // showing under it.
                    adapter!!.setNewData(null)
                    adapter!!.emptyView = Tools.createEmptyView(context)
                }
            } else {
                if (!Tools.isListEmpty(reData.data.list)) {
                    adapter!!.addData(reData.data.list)
                } else {
                    // An empty later page leaves the existing rows alone and only shows a message.
                    activity!!.showToast("暂无更多数据")
                }
            }
        }
    }
    override fun showError(cmd: String) {
        if (cmd == "bidding/myPage") {
            // A failed load-more gives back its page, so the next one asks for the same page again.
            if (pageNo > 1) pageNo--
            finishRefreshOrLoadMore(srl_content)
        }
    }
    @Subscriber(tag = "refreshQuoteList")
    fun refreshQuoteList(string: String) {
        LogUtils.a("报价记录刷新")
        // The event only starts the layout's refresh. The reload then runs through the refresh
        // listener from initRefresh, which resets pageNo to 1.
        srl_content.autoRefresh()
    }

    override fun onDestroyView() {
        
        super.onDestroyView()
    }
}
