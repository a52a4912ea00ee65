/*
 * Lists the messages returned by the leaveMessage/query command in a pull-to-refresh RecyclerView
 * with load-more turned off, and opens AddOnlineMessageActivity from the confirm button. The
 * request carries an empty BaseRequestData, and its reply comes back to this activity through
 * onSuccess or showError, keyed by that same command string. A query is sent from initListeners,
 * on each pull-to-refresh, and whenever an EventBus event tagged refreshOnlineMessageList arrives.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.OnlineMessageData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.OnlineMessageListAdapter
import org.simple.eventbus.Subscriber

/**
 * 在线留言列表页
 */
class OnlineMessageListActivity : BaseActivity() {
    override fun getPageTitle(): String = "在线留言"

    override fun getLayoutId(): Int = R.layout.activity_online_message_list

    override fun initData() {

    }

    override fun initView() {
        // Both are set up here because onSuccess uses the lateinit adapter and the refresh view as
        // soon as the first list response arrives.
        initRefreshLayout()
        initAdapter()

        // 添加留言按钮
        this.findViewById<TextView>(R.id.tv_confirm).apply {
            setClickListeners(this@OnlineMessageListActivity, this)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            // The branch compares view instances: findViewById returns the same TextView that
            // initView registered, so a tap on it matches here.
            this.findViewById<TextView>(R.id.tv_confirm) -> {
                // 添加留言
                openActivity(AddOnlineMessageActivity::class.java)
            }

        }
    }

    override fun initListeners() {
        // 请求内容
        requestMessageList()
    }

    /**
     * 请求留言列表数据
     */
    private fun requestMessageList() {
        val requestParams = BaseRequestData()
        // The activity is passed as the callback target, so the parsed OnlineMessageData returns
        // to onSuccess, or a failure to showError, with cmd leaveMessage/query.
        NetUtils.postJsonWithPlainCallback(
            this, context, OnlineMessageData::class.java, requestParams, "leaveMessage/query"
        )
    }

    /**
     * 刷新留言列表
     */
    @Subscriber(tag = "refreshOnlineMessageList")
    fun refreshOnlineMessageList(str: String) {
        // The String payload is ignored; any post with this tag re-runs the same query.
        requestMessageList()
    }


    /**
     * 内容适配器
     */
    lateinit var adapter: OnlineMessageListAdapter

    /**
     * 初始化内容适配器
     */
    private fun initAdapter() {
        adapter = OnlineMessageListAdapter(context)
        this.findViewById<RecyclerView>(R.id.rv_content).apply {
            // The qualified this is needed because inside apply a bare adapter would name the
            // RecyclerView's own adapter property.
            adapter = this@OnlineMessageListActivity.adapter
        }
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefreshLayout() {
        this.findViewById<SmartRefreshLayout>(R.id.srl_content).apply {
            // 关闭加载更多
            setEnableLoadMore(false)
            // 刷新
            setOnRefreshListener {
                pageNum = 1
                requestMessageList()
            }
        }
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "leaveMessage/query" -> {
                val mData = data as OnlineMessageData
                // Clears any earlier no-more-data state on the refresh layout before the new list
                // is shown.
                this.findViewById<SmartRefreshLayout>(R.id.srl_content).setNoMoreData(false)
                // When the list is empty, the adapter is cleared and the image empty view is
                // installed; the return keeps setNewData(mData.data) below from running.
                if (Tools.isListEmpty(mData.data)) {
                    adapter.setNewData(null)
                    adapter.emptyView = Tools.createEmptyViewWithImage(
                        context,
                        "您暂时还没有发布留言",
                        R.mipmap.online_message_empty
                    )
                    return
                }
                adapter.setNewData(mData.data)
            }
        }
    }

    override fun showError(cmd: String) {
        when (cmd) {
            "leaveMessage/query" -> {
                // On failure only the refresh animation is stopped; the adapter keeps the list it
                // already showed.
                finishRefreshOrLoadMore(
                    this.findViewById<SmartRefreshLayout>(R.id.srl_content)
                )

            }
        }
    }
}
