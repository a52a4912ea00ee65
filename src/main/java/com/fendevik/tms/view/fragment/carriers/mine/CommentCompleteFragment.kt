/*
 * Lists the comments that have already been evaluated by paging through
 * waybillScheduleEvaluate/page with evaState 2. requestPage sends the shared pageNo and pageSize,
 * and the pull-to-refresh and load-more listeners change pageNo before calling it. onSuccess
 * overwrites pageNo and itemCount from the response and either replaces or appends the adapter
 * data, while showError rolls pageNo back. The total count is also posted on the event bus under
 * the rightTotalCount tag.
 */
package com.fendevik.tms.view.fragment.carriers.mine

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.CommentListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommentListData
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.adapter.CommentCompleteAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_comment_list.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class CommentCompleteFragment : BaseFragment() {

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
        data.evaState = 2
        // The evaluation type is the login type stored in KvUtils; if none was saved, -1 is sent.
        data.evaType = KvUtils.getInt(
                context,
                "com.fendevik.tms.loginType",
                -1
        )

        NetUtils.postJsonWithSilentCallback(
                this@CommentCompleteFragment,
                context,
                CommentListData::class.java,
                data,
                "waybillScheduleEvaluate/page"
        )
    }

    private var adapter: CommentCompleteAdapter? = null

    private fun setupAdapter() {
        adapter = CommentCompleteAdapter(context)
        rv_content.adapter = adapter
    }

    private fun setupListeners() {
        srl_content.setOnRefreshListener {
            pageNo = 1
            requestPage()
        }
        srl_content.setOnLoadMoreListener {
            // itemCount holds the page count from the last response, so with 3 pages and pageNo 3
            // no request goes out and the footer switches to no more data.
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
                // Taking pageNo from the response keeps the local counter in step with the page
                // the server actually returned.
                pageNo = commentData.data.pageNum
                EventBus.getDefault().post(commentData.data.total, "rightTotalCount")
                if (pageNo == 1) {
                    srl_content.setNoMoreData(false)
                    if (!Tools.isListEmpty(commentData.data.list)) {
                        // The adapter!! calls rely on setupAdapter having run before the first
                        // response arrives.
                        adapter!!.setNewData(commentData.data.list)
                        // A first page shorter than pageSize means everything fits; with pageSize
                        // 10 and 7 items, the list is marked complete at once.
                        if (commentData.data.list.size < pageSize) {
                            srl_content.setNoMoreData(true)
                        }
                    } else {
                        adapter!!.setNewData(null)
                        adapter!!.emptyView = Tools.createEmptyViewWithImage(context, "暂无已评价数据", R.mipmap.comment_empty)
                    }
                } else {
                    if (!Tools.isListEmpty(commentData.data.list)) {
                        adapter!!.addData(commentData.data.list)
                    } else {
                        // An empty later page leaves the list as it is and only shows a toast.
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
