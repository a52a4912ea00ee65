/*
 * Shows a paged list of billing statements from the server, with a header showing the summed total
 * amount. The mode from the extras picks the title and the requested status, and a stored login
 * type picks the endpoint path. That path is also the command tag matched in onSuccess and
 * showError. Pull-to-refresh resets to page 1 and load-more moves to the next page; both post the
 * request in initListeners. onSuccess replaces the list on page 1 and appends on later pages.
 * initView and initData read mode, so it only takes effect if onExtrasReceived runs before them.
 */
package com.fendevik.tms.view.activity.carriers.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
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
import com.fendevik.tms.view.adapter.BilingAdapter
import kotlinx.android.synthetic.main.common_list.*
import org.simple.eventbus.Subscriber

/**
 * 待开票/已开票列表
 */
class BillingActivity : BaseActivity() {
    /**
     * 0 selects the pending view; any other value selects the issued view.
     */
    var mode: Int = 0

    /**
     * Set in initView from the stored login type and left empty for any type other than 1 or 2.
     */
    private var apiPath  = ""
    lateinit var adapter: BilingAdapter

    /**
     * Assigned in addHeadView; onSuccess writes to it, so the header must exist before any
     * response arrives.
     */
    lateinit var totalPrice:TextView

    override fun onSuccess(data: BaseData, cmd: String) {
        if (cmd == apiPath){
            val entity = data as PriceBillListData
            totalPrice.text = "${entity.data?.totalRecord?.sumTotalAmount}元"
            // Page count bounds load-more in setupRefreshListeners.
            total = data.data?.pages!!
            pageNum = data.data?.pageNum!!
            if (pageNum == 1) {
                srl_content.setNoMoreData(false)
                val entity = data.data!!
                if(!Tools.isListEmpty(entity.list)){
                    adapter.setNewData(entity.list)
                    // A first page shorter than a full page means no more pages; with a page size
                    // of 10 and 4 items, load-more is turned off.
                    if(entity.list!!.size < pageSize){
                        srl_content.setNoMoreData(true)
                    }
                }else{
                    adapter.setNewData(null)
                    // Shown together with the header, because setHeaderAndEmpty(true) was set.
                    adapter.setEmptyView(Tools.createEmptyView(context))
                }
            }else{
                val entity = data.data!!
                if(!Tools.isListEmpty(entity.list)){
                    adapter.addData(entity.list)
                }else{
                    // An empty later page leaves the current items as they are.
                    showToast(this,"暂无更多数据")
                }
            }
        }
    }

    /**
     * An event-bus post with this tag reloads the list from page 1 through the refresh listener.
     */
    @Subscriber(tag = "billingRefresh")
    fun billingRefresh(str:String) {
        srl_content.autoRefresh()
    }

    override fun initData() {
        adapter = BilingAdapter(mode)
        adapter.setHeaderAndEmpty(true)
        // Both buttons pass the row's statementNo to the screen they open.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_confirm -> {
                    val bundle = Bundle()
                    val data = adapter.data[position]
                    bundle.putString("statementNo", data.statementNo)
                    openActivityWithBundle(UpInvoiceActivity::class.java,bundle)
                }
                R.id.btn_detail -> {
                    val bundle = Bundle()
                    val data = adapter.data[position]
                    bundle.putString("statementNo", data.statementNo)
                    bundle.putString("acTitle", "开票详情")
                    openActivityWithBundle(BillPriceDetailActivity::class.java,bundle)
                }
            }
        }
        rv_content.setAdapter(adapter)
        addHeadView()
    }

    override fun initListeners() {
        val requestData = ReCommonData()
        requestData.pageRequestVo = BaseRequestPageData.PageRequestVoEntity(pageNum,pageSize)
        // Mode 0 requests status 2, and every other mode requests status 3.
        requestData.status = if (mode == 0) 2 else 3
        // The reply comes back tagged with apiPath, which is why onSuccess and showError compare
        // cmd with it.
        NetUtils.postJsonWithSilentCallback(this,context, PriceBillListData::class.java, requestData,apiPath)
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.common_list
    }

    override fun initView() {
        setTitle(if (mode == 0) "待开票列表" else "已开票列表")
        val loginType = KvUtils.getInt(context,"com.fendevik.tms.loginType")
        when(loginType){
            1->apiPath = "financeStatementOrder/page"
            2->apiPath = "financeStatementWaybill/page"
        }
        setupRefreshListeners()
    }

    fun addHeadView() {
        val headView = LayoutInflater.from(context).inflate(R.layout.layout_head_bill, null)
        totalPrice = headView.findViewById<TextView>(R.id.tv_total_price)
        val bottom = headView.findViewById<RelativeLayout>(R.id.rl_header)
        val triangle = headView.findViewById<ImageView>(R.id.iv_triangle)
        // Hides part of the shared header layout so that only the total price shows.
        bottom.visibility = View.GONE
        triangle.visibility = View.GONE
        adapter.addHeaderView(headView)
    }

    override fun onExtrasReceived(extras: Bundle?) {
        // Throws if the screen starts without extras; a missing "mode" key gives 0.
        mode = extras!!.getInt("mode")
    }

    fun setupRefreshListeners() {
        srl_content.setOnRefreshListener{ refreshLayout: RefreshLayout? ->
            pageNum = 1
            initListeners()
        }
        srl_content.setOnLoadMoreListener{ refreshLayout: RefreshLayout? ->
            if (pageNum < total){
                pageNum++
                initListeners()
            }else{
                finishRefreshingNoMore(srl_content)
            }
        }
    }
    override fun showError(cmd: String) {
        // Only stops the spinners when the error belongs to this list's request; a failed
        // load-more gives back its page, so the next one asks for the same page again.
        if (cmd == apiPath && pageNum > 1) pageNum--
        if (cmd == apiPath)
        finishRefreshOrLoadMore(srl_content)
    }

}
