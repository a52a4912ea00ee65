/*
 * Shows a billing summary for the carrier and opens the reconciliation and billing screens. Each
 * time the fragment resumes, it posts an empty request to financeStatementWaybill/myPage.
 * onSuccess then writes the returned amounts and counts into the summary texts. Each of the four
 * tiles opens one of two activities and passes a mode flag that separates the waiting list from
 * the finished one.
 */
package com.fendevik.tms.view.fragment.carriers.bill

import android.os.Bundle
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.PriceBillData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.carriers.bill.BillingActivity
import com.fendevik.tms.view.activity.carriers.bill.ReconciliationActivity
import com.fendevik.tms.view.fragment.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cbill.*

class CBillFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_cbill
    }

    override fun initViews() {

    }

    override fun initListeners() {
        // The fragment itself is the click listener, so every tile tap lands in onClick below.
        setClickListeners(
                this,
                rl_wait_reconcile,
                rl_already_reconcile,
                rl_wait_bill,
                rl_already_bill
        )
    }

    override fun onClick(v: View?) {
        // Tiles are matched by view identity. Waiting tiles send mode 0 and finished tiles send
        // mode 1, so one activity serves both lists.
        when (v) {
            rl_wait_reconcile -> {
                val bundle = Bundle()
                bundle.putInt("mode", 0)
                openActivity(ReconciliationActivity::class.java, bundle)
            }
            rl_already_reconcile -> {
                val bundle = Bundle()
                bundle.putInt("mode", 1)
                openActivity(ReconciliationActivity::class.java, bundle)
            }
            rl_wait_bill -> {
                val bundle = Bundle()
                bundle.putInt("mode", 0)
                openActivity(BillingActivity::class.java, bundle)
            }
            rl_already_bill -> {
                val bundle = Bundle()
                bundle.putInt("mode", 1)
                openActivity(BillingActivity::class.java, bundle)
            }
        }
    }

    override fun loadData() {

    }

    override fun onResume() {
        // Requesting here, not in loadData, refreshes the totals each time the user comes back
        // from a reconciliation or billing screen.
        super.onResume()
        NetUtils.postJsonWithSilentCallback(
                this,
                context,
                PriceBillData::class.java,
                BaseRequestData(),
                "financeStatementWaybill/myPage"
        )
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "financeStatementWaybill/myPage" -> {
                // A response with no data body returns early and leaves the previous figures on
                // screen; with unCheckCount 3, the waiting count reads 3 followed by the unit
                // suffix.
                val bean = (data as PriceBillData).data ?: return
                tv_wait_reconcile_price.text = "${bean.unCheckAmountStr}元"
                tv_already_billing_price.text = "${bean.unInvoiceAmountStr}元"
                tv_wait_reconcile_count.text = "${bean.unCheckCount}单"
                tv_wait_bill_count.text = "${bean.unInvoiceCount}单"
                tv_already_bill_count.text = "${bean.hasInvoiceCount}单"
                tv_already_bill_price_detail.text = bean.hasInvoiceAmountStr
            }
        }
    }

    companion object {
        fun newInstance(title: String): CBillFragment {
            val fragment = CBillFragment()
            val bundle = Bundle()
            fragment.setTitle(title)
            bundle.putString("", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
