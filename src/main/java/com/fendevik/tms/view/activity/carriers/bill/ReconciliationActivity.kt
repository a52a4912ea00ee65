package com.fendevik.tms.view.activity.carriers.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.PriceBillListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestPageData
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.ReconciliationnAdapter
import com.fendevik.tms.view.ui.dialog.MyConfirmEasyDialog

import kotlinx.android.synthetic.main.common_list.*
import kotlinx.android.synthetic.main.layout_head_bill.view.*

import org.simple.eventbus.Subscriber

class ReconciliationActivity : BaseActivity() {
    private var mode = 0// 0 待对账列表 1 已对账列表
    lateinit var adapter: ReconciliationnAdapter
    private var listCmd = ""
    var verifyCmd = ""

    override fun getPageTitle(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.common_list
    }

    override fun initData() {
        // mode is read here, so onExtrasReceived must already have run; otherwise the adapter is
        // built with the default 0.
        adapter = ReconciliationnAdapter(mode)
        adapter.setHeaderAndEmpty(true)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_detail -> {//对账详情
                    val bundle = Bundle()
                    // The item is force-unwrapped; position is the adapter's data index, not
                    // counting the header view.
                    bundle.putString("statementNo",adapter.data[position]!!.statementNo)
                    bundle.putString("acTitle", "对账详情")
                    openActivityWithBundle(BillPriceDetailActivity::class.java, bundle)
                }
                R.id.btn_confirm -> {//确认对账
                    val statementNo = adapter.data[position]!!.statementNo
                    confirmReconciliation(statementNo)
                }
            }
        }
        rv_content.adapter = adapter
        addHeadView()
    }

    override fun initView() {
        setTitle(if (mode == 0) "待对账列表" else "已对账列表")
        // Only login types 1 and 2 set the commands; any other value leaves both empty, and
        // onSuccess would then match any cmd equal to the empty string.
        when (KvUtils.getInt(context, "com.fendevik.tms.loginType")) {
            1 -> {
                listCmd = "financeStatementOrder/page"
                verifyCmd = "financeStatementOrder/verify"
            }
            2 -> {
                listCmd = "financeStatementWaybill/page"
                verifyCmd = "financeStatementWaybill/verify"
            }
        }
        setListeners()
    }

    override fun initListeners() {
        val requestVo = ReCommonData()
        requestVo.pageRequestVo = BaseRequestPageData.PageRequestVoEntity(pageNum, pageSize)
        // Status 1 requests the list awaiting reconciliation when mode is 0, 2 the reconciled one otherwise.
        requestVo.status = if (mode == 0) 1 else 2
        NetUtils.postJsonWithSilentCallback(this, context, PriceBillListData::class.java, requestVo, listCmd)
    }

    /**
     * The success path arrives through onSuccess; both list pages and the verify result are told
     * apart only by comparing cmd with the strings set in initView.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        if (cmd == listCmd) {
            val responseData = data as PriceBillListData
            totalPrice.text = "${responseData.data?.totalRecord?.sumTotalAmount}元"
            // pages and pageNum are force-unwrapped, so a response without them throws here;
            // total is what the load-more listener compares page against.
            total = responseData.data?.pages!!
            pageNum = responseData.data?.pageNum!!
            if (pageNum == 1) {
                srl_content.setNoMoreData(false)
                if (!Tools.isListEmpty(responseData.data!!.list)) {
                    adapter.setNewData(responseData.data!!.list)
                    // A first page shorter than pageSize means there is nothing further, so
                    // load-more is disabled right away instead of after one more empty request.
                    if (responseData.data!!.list.size < pageSize) {
                        srl_content.setNoMoreData(true)
                    }
                } else {
                    // Clearing the data before setting the empty view keeps the header visible
                    // with the empty view, since setHeaderAndEmpty(true) was set in initData.
                    adapter.setNewData(null)
                    val emptyView = Tools.createEmptyView(context)
                    adapter.emptyView = emptyView
                }
            } else {
                if (!Tools.isListEmpty(responseData.data!!.list)) {
                    adapter.addData(responseData.data!!.list)
                } else {
                    showToast("暂无更多数据")
                }
            }
        } else if (cmd == verifyCmd) {
            showToast("对账成功")
            // After a successful verify the whole list is reloaded from page 1, so the confirmed
            // statement drops out of the status 1 list.
            srl_content.autoRefresh()
        }
    }

    override fun showError(cmd: String) {
        // Only list requests stop the refresh spinner; a failed verify leaves it untouched. A
        // failed load-more gives back its page, so the next one asks for the same page again.
        if (cmd == listCmd && pageNum > 1) pageNum--
        if (cmd == listCmd)
            finishRefreshOrLoadMore(srl_content)
    }

    override fun onExtrasReceived(extras: Bundle?) {
        mode = extras!!.getInt("mode")
    }

    @Subscriber(tag = "reconciliationRefresh")
    fun reconciliationRefresh(str: String) {
        srl_content.autoRefresh()
    }

    /**
     * Assigned in addHeadView, which initData calls; onSuccess writes the total into it, so a list
     * response before initData would throw.
     */
    lateinit var totalPrice: TextView
    private fun addHeadView() {
        val headView = LayoutInflater.from(context).inflate(R.layout.layout_head_bill, null)
        totalPrice = headView.findViewById<TextView>(R.id.tv_total_price)
        headView.ll_detail.visibility = View.GONE
        headView.iv_triangle.visibility = View.GONE
        adapter.addHeaderView(headView)
    }

    private fun setListeners() {
        srl_content.setOnRefreshListener {
            pageNum = 1
            initListeners()
        }
        srl_content.setOnLoadMoreListener {
            // page < total: with 3 pages, loading stops after page 3 is shown and further
            // pulls end with no more data.
            if (pageNum < total) {
                pageNum++
                initListeners()
            } else finishRefreshingNoMore(srl_content)
        }
    }

    //确认对账
    fun confirmReconciliation(statementNo: String) {
        MyConfirmEasyDialog(context, "确认对账吗", object : MyConfirmEasyDialog.IMyConfirmDialogCallBack {
            override fun onConfirm() {
                val requestData = ReCommonData()
                requestData.statementNo = statementNo
                // The dialog callback is an anonymous object, so the activity must be named
                // explicitly as the callback target.
                NetUtils.postJsonWithPlainCallback(this@ReconciliationActivity, context, BaseData::class.java, requestData, verifyCmd)
            }
        }).show()
    }
}
