/*
 * Shows a month-bill screen whose items are filled locally from Tools.createEmptyBaseDataList,
 * with no network request. Refresh and load-more only stop their spinners, and initListeners does
 * nothing. Tapping an item's detail area opens BillingActivity in the same mode.
 */
package com.fendevik.tms.view.activity.carriers.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.fendevik.tms.R
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.BillingMonthAdapter
import kotlinx.android.synthetic.main.common_list.*

/**
 *月账单
 */
class BillingMonthActivity : BaseActivity() {
    // Read from the extras; 0 gives the pending title, and any other value gives the issued title.
    var mode = 0
    lateinit var adapter: BillingMonthAdapter

    override fun initData() {
        adapter = BillingMonthAdapter(mode)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_detail -> {
                    val bundle = Bundle()
                    // Opens the list in this screen's own mode.
                    bundle.putInt("mode",mode)
                    openActivityWithBundle(BillingActivity::class.java,bundle)
                }
            }
        }
        rv_content.setAdapter(adapter)
        // The items come only from this local list, so the screen always shows the same content.
        adapter.addData(Tools.createEmptyBaseDataList())
        addHeadView()
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.common_list
    }

    override fun initView() {
        setTitle(if (mode == 0) "待开票账单" else "已开票账单")
        // There is nothing to fetch, so both gestures end right away.
        srl_content.setOnRefreshListener{ refreshLayout: RefreshLayout? ->
            finishRefreshOrLoadMore(srl_content)
        }
        srl_content.setOnLoadMoreListener{ refreshLayout: RefreshLayout? ->
            finishRefreshOrLoadMore(srl_content)
        }
    }

    fun addHeadView() {
        val headView = LayoutInflater.from(context).inflate(R.layout.layout_head_bill, null)
        val bottom = headView.findViewById<RelativeLayout>(R.id.rl_header)
        val triangle = headView.findViewById<ImageView>(R.id.iv_triangle)
        // Hides part of the shared header layout, leaving the rest of the header visible.
        bottom.visibility = View.GONE
        triangle.visibility = View.GONE
        adapter.addHeaderView(headView)
    }

    override fun onExtrasReceived(extras: Bundle?) {
        // Throws if the screen starts without extras; a missing "mode" key gives 0.
        mode = extras!!.getInt("mode")
    }

    override fun initListeners() {}
}
