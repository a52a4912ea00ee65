/*
 * Shows a bill screen whose list is filled from Tools.createEmptyBaseDataList(), under a header
 * bill view with its detail row and triangle hidden. Tapping an item's ll_detail opens
 * ReconciliationActivity in this screen's mode (0 awaiting reconciliation, 1 reconciled). Refresh
 * and load-more only end the spinner. initListeners posts an empty BaseRequestData to
 * financeStatementWaybill/myPage.
 */
package com.fendevik.tms.view.activity.carriers.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.PriceBillData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.ReconciliationnMonthAdapter

import kotlinx.android.synthetic.main.common_list.*
import kotlinx.android.synthetic.main.layout_head_bill.view.*

class ReconciliationMonthActivity : BaseActivity() {
    private var mode = 0// 0 待对账账单 1 已对账账单
    private lateinit var adapter: ReconciliationnMonthAdapter

    override fun getPageTitle(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.common_list
    }

    // mode is handed to the adapter here, so the adapter only gets the value from onExtrasReceived
    // if that method has already run.
    override fun initData() {
        adapter = ReconciliationnMonthAdapter(mode)
        adapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.ll_detail -> {//进入对账列表
                    val bundle = Bundle()
                    // The detail list opens in this screen's own mode.
                    bundle.putInt("mode", mode)
                    openActivityWithBundle(ReconciliationActivity::class.java, bundle)
                }
            }
        }
        rv_content.adapter = adapter
        // The rows come from this helper, not from a server response.
        adapter.addData(Tools.createEmptyBaseDataList())
        addHeadView()
    }

    override fun initView() {
        setTitle(if (mode == 0) "待对账账单" else "已对账账单")
        // Neither listener reloads anything; both only close the refresh or load-more indicator.
        srl_content.setOnRefreshListener {
            finishRefreshOrLoadMore(srl_content)
        }
        srl_content.setOnLoadMoreListener {
            finishRefreshOrLoadMore(srl_content)
        }
    }

    override fun initListeners() {
        val requestVo = BaseRequestData()
        val cmd = "financeStatementWaybill/myPage"
        NetUtils.postJsonWithSilentCallback(this, context, PriceBillData::class.java, requestVo, cmd)
    }

    private fun addHeadView() {
        val headView = LayoutInflater.from(context).inflate(R.layout.layout_head_bill, null)
        headView.ll_detail.visibility = View.GONE
        headView.iv_triangle.visibility = View.GONE
        adapter.addHeaderView(headView)
    }

    override fun onExtrasReceived(extras: Bundle?) {
        // A missing extras bundle throws here; a bundle without mode gives 0.
        mode = extras!!.getInt("mode")
    }
}
