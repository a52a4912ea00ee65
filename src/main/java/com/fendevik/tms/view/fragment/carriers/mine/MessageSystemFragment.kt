/*
 * Same list and flow as the processing-message screen, but requestRecords asks for recordType 2,
 * the system messages, in the same layout. Replies come back through onSuccess by cmd:
 * "userPush/recordPage" replaces the rows on page 1 or appends them after that, and
 * "userPush/modify" marks the oldest row in readItems as read. Tapping a row stores its position,
 * then openDetail opens a screen chosen by the message type and, if the row is unread, queues it
 * and posts the read-mark. The adapter is created in initListeners, so list replies and taps need
 * that step to have run first.
 */
package com.fendevik.tms.view.fragment.carriers.mine

import android.os.Bundle
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.MsgCenterData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestPageData
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.carriers.hall.QuotePriceDetailActivity
import com.fendevik.tms.view.activity.carriers.mine.CompanyBindActivity
import com.fendevik.tms.view.activity.carriers.order.COrderDetailActivity
import com.fendevik.tms.view.activity.shipper.SOrderDetailActivity
import com.fendevik.tms.view.adapter.MsgCenterAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import kotlinx.android.synthetic.main.fragement_message_deal.*

/**
 * 描述：消息中心--系统消息
 */

class MessageSystemFragment : BaseFragment() {
    // A lateinit property set only in setupAdapter. onSuccess and openDetail both read it, so they
    // throw if it is used before initListeners.
    private lateinit var adapter: MsgCenterAdapter
    // Row index of the last tap, -1 until the first tap. The click listener sets it before
    // openDetail reads it.
    private var selectedPosition = -1
    // FIFO of rows waiting for a read-mark reply. Each modify reply or error removes the head, so
    // each reply is matched to the request sent earliest.
    private val readItems = ArrayList<MsgCenterData.DataEntity.ListEntity?>()

    override fun getLayoutId(): Int {
        return R.layout.fragement_message_deal
    }

    override fun initViews() {
    }

    override fun loadData() {
        requestRecords()
    }

    override fun initListeners() {
        setupRefreshListeners()
        setupAdapter()
    }

    // recordType 2 selects system messages. The reply is routed back to onSuccess through the
    // "userPush/recordPage" cmd.
    private fun requestRecords() {
        val vo = ReCommonData()
        vo.pageRequestVo = BaseRequestPageData.PageRequestVoEntity(pageNo, pageSize)
        vo.recordType = 2
        NetUtils.postJsonWithSilentCallback(this, context, MsgCenterData::class.java, vo, "userPush/recordPage")
    }

    fun setupAdapter() {
        adapter = MsgCenterAdapter(context)
        rv_content.adapter = adapter
        // The position is stored first because openDetail reads it from selectedPosition.
        adapter.setOnItemClickListener { _, _, position ->
            setSelectedPosition(position)
            openDetail()
        }
    }

    fun setupRefreshListeners() {
        srl_content.setOnRefreshListener { pageNo = 1; requestRecords() }
        srl_content.setOnLoadMoreListener {
            // Compares against the page count from the last reply. With 4 pages, load-more at
            // pageNo 4 stops and the footer shows that there is no more data.
            if (pageNo < itemCount) {
                pageNo++; requestRecords()
            } else {
                finishRefreshWithNoMoreData(srl_content)
            }
        }
    }

    // Goes through the refresh listener, so pageNo returns to 1 before the request.
    fun triggerAutoRefresh() {
        srl_content.autoRefresh()
    }

    private fun openDetail() {
        val data = adapter.data[selectedPosition]

        // Types 4, 5 and 6 pass sourceId to an order, waybill or quote detail screen. Types 2 and
        // 3 open CompanyBindActivity only when the stored bindStatus is 3. Other types skip
        // navigation and still reach the read check.
        when (data?.type) {
            2, 3 -> {
                if (KvUtils.getInt(context, "com.fendevik.tms.bindStatus") == 3) openActivity(CompanyBindActivity::class.java)
            }
            4 -> {
                val bundle = Bundle()
                bundle.putString("orderNo", data.sourceId)
                openActivity(SOrderDetailActivity::class.java, bundle)
            }
            5 -> {
                val bundle = Bundle()
                bundle.putString("waybillNo", data.sourceId)
                openActivity(COrderDetailActivity::class.java, bundle)
            }
            6 -> {
                val bundle = Bundle()
                bundle.putString("biddingNo", data.sourceId)
                openActivity(QuotePriceDetailActivity::class.java, bundle)
            }
        }

        // Rows already at read state 2 end here. A null row continues and queues a request with a
        // null id.
        if (data?.isRead == 2) return

        // 未读状态的处理：1.修改为已读 2.刷新视图
        val vo = ReCommonData()
        vo.id = data?.id
        // Added before the post so that the matching reply or error removes this row from the
        // head.
        readItems.add(data)
        NetUtils.postJsonWithSilentCallback(this, context, MsgCenterData::class.java, vo, "userPush/modify")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }


    // Receives the reply for each request, told apart by the cmd string given to
    // postJsonWithSilentCallback.
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "userPush/recordPage" -> {
                val responseData = data as MsgCenterData

                // pageNo is overwritten with the server's pageNum, so later load-more steps count
                // from the page actually returned.
                itemCount = responseData.data?.pages!!

                pageNo = responseData.data?.pageNum!!

                if (pageNo == 1) {
                    srl_content.setNoMoreData(false)
                    if (!Tools.isListEmpty(responseData.data.list)) {
                        adapter.setNewData(responseData.data.list)
                        // A first page shorter than pageSize, for example 3 rows of 10, marks the
                        // list complete at once.
                        if (responseData.data.list.size < pageSize)
                            srl_content.setNoMoreData(true)
                    } else {
                        // No rows on page 1 clears the adapter and shows the placeholder view
                        // instead.
                        adapter.setNewData(null)
                        adapter.setEmptyView(Tools.createEmptyView(context))
                    }
                } else {
                    if (!Tools.isListEmpty(responseData.data.list)) {
                        adapter.addData(responseData.data.list)
                    } else {
                        activity!!.showToast("暂无更多数据")
                    }
                }
            }

            "userPush/modify" -> {
                // Each reply marks the oldest row still waiting for one, so every row whose read-mark
                // was sent ends marked, wherever it now is; a refreshed list no longer holds it.
                val readItem = readItems.removeAt(0)
                readItem?.isRead = 2
                val position = adapter.data.indexOf(readItem)
                if (position >= 0) adapter.notifyItemChanged(position)
            }
        }
    }

    // For a failed "userPush/modify", the queue head is removed without marking it, which keeps
    // the later replies aligned with their rows.
    override fun showError(cmd: String) {
        // Only the list request ends the refresh or load-more spinner on error; a failed load-more
        // gives back its page, so the next one asks for the same page again.
        when (cmd) {
            "userPush/recordPage" -> {
                if (pageNo > 1) pageNo--
                finishRefreshOrLoadMore(srl_content)
            }
            "userPush/modify" -> readItems.removeAt(0)
        }
    }

    companion object
}
