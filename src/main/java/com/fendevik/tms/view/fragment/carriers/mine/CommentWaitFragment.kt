/*
 * Lists the comments still waiting to be evaluated, using the same paging cycle as the completed
 * list but with evaState 1. requestPage posts pageNo and pageSize to waybillScheduleEvaluate/page,
 * and the refresh and load-more listeners set pageNo first. onSuccess adopts the server's page
 * number and page count, and showError steps back a failed load-more. Tapping a child view in a
 * row opens AddCommentActivity for that row's schedule, and the total is posted under the
 * leftTotalCount tag.
 */
package com.fendevik.tms.view.fragment.carriers.mine

import android.os.Bundle
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.CommentListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommentListData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.carriers.mine.AddCommentActivity
import com.fendevik.tms.view.adapter.CommentWaitAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_comment_list.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class CommentWaitFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_comment_list
    }

    override fun initViews() {
        requestPage()
    }

    override fun initListeners() {
        setupListeners()
        setupAdapter()
    }

    override fun loadData() {
    }

    private fun requestPage() {
        val data = ReCommentListData()
        val pageRequestVo = ReCommonPageData.PageRequestVoBean()
        pageRequestVo.pageSize = pageSize
        pageRequestVo.pageNum = pageNo
        data.pageRequestVo = pageRequestVo
        data.evaState = 1
        // The login type saved in KvUtils becomes evaType, and -1 is sent when nothing is stored.
        data.evaType = KvUtils.getInt(
                context,
                "com.fendevik.tms.loginType",
                -1
        )

        NetUtils.postJsonWithSilentCallback(
                this@CommentWaitFragment,
                context,
                CommentListData::class.java,
                data,
                "waybillScheduleEvaluate/page"
        )
    }

    private var adapter: CommentWaitAdapter? = null

    private fun setupAdapter() {
        adapter = CommentWaitAdapter(context)
        rv_content.adapter = adapter
        adapter?.setOnItemChildClickListener { _, _, position ->
            val item = adapter?.data?.get(position)!!
            val bundle = Bundle()
            // Only the scheduleId goes to AddCommentActivity, as a Long under the scheduleId key.
            bundle.putLong("scheduleId", item.scheduleId)
            openActivity(AddCommentActivity::class.java, bundle)
        }
    }

    private fun setupListeners() {
        srl_content.setOnRefreshListener {
            pageNo = 1
            requestPage()
        }
        srl_content.setOnLoadMoreListener {
            // itemCount is the page count from the last response; at pageNo 2 of 2, nothing is
            // requested and the footer shows no more data.
            if (pageNo < itemCount) {
                pageNo++
                requestPage()
            } else {
                finishRefreshWithNoMoreData(srl_content)
            }
        }
    }

    @Subscriber(tag = "refreshCommentList")
    fun refreshCommentList(message: String) {
        pageNo = 1
        requestPage()
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybillScheduleEvaluate/page" -> {
                val commentData = data as CommentListData
                itemCount = commentData.data.pages
                pageNo = commentData.data.pageNum
                EventBus.getDefault().post(commentData.data.total, "leftTotalCount")
                // Page 1 means a refresh, so the no-more flag is cleared and the list is replaced;
                // any other page is appended.
                if (pageNo == 1) {
                    srl_content.setNoMoreData(false)
                    if (!Tools.isListEmpty(commentData.data.list)) {
                        adapter!!.setNewData(commentData.data.list)
                        // With pageSize 10, a first page of 4 items marks the list complete
                        // without waiting for a load-more.
                        if (commentData.data.list.size < pageSize) {
                            srl_content.setNoMoreData(true)
                        }
                    } else {
                        adapter!!.setNewData(null)
                        adapter!!.emptyView = Tools.createEmptyViewWithImage(context, "暂无待评价数据", R.mipmap.comment_empty)
                    }
                } else {
                    if (!Tools.isListEmpty(commentData.data.list)) {
                        adapter!!.addData(commentData.data.list)
                    } else {
                        ToastUtil.showToast(context, "暂无更多数据")
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun showError(cmd: String) {
        when (cmd) {
            "waybillScheduleEvaluate/page" -> {
                // A failed load-more gives back its page, so the next one asks for the same page again.
                if (pageNo > 1) pageNo--
                finishRefreshOrLoadMore(srl_content)
            }
            else -> {
            }
        }
    }
}
