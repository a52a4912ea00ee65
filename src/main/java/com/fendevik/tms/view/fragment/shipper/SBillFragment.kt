/*
 * A shipper screen that summarises statement reconciliation and invoicing. Each time the fragment
 * resumes it silently posts an empty BaseRequestData to "financeStatementOrder/myPage", and
 * onSuccess copies the amounts and counts from the PriceBillData reply into the text views of the
 * fragment_cbill layout. Four tappable rows open ReconciliationActivity or BillingActivity,
 * passing an int "mode" extra of 0 or 1.
 */
package com.fendevik.tms.view.fragment.shipper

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

class SBillFragment : BaseFragment() {

    companion object {
        fun newInstance(title: String): SBillFragment {
            val f = SBillFragment()
            val b = Bundle()
            f.title = title
            // The title is stored both on the fragment field and in the arguments bundle.
            b.putString("", title)
            f.arguments = b
            return f
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cbill
    }

    override fun initViews() {
    }

    override fun initListeners() {
        setClickListeners(this, rl_wait_reconcile, rl_already_reconcile, rl_wait_bill, rl_already_bill)
    }

    override fun loadData() {
    }

    override fun onClick(v: View?) {
        when (v) {
            // The same two activities serve both states: the "wait" rows pass mode 0 and the
            // "already" rows pass mode 1.
            rl_wait_reconcile -> openActivity(ReconciliationActivity::class.java, Bundle().apply { putInt("mode", 0) })
            rl_already_reconcile -> openActivity(ReconciliationActivity::class.java, Bundle().apply { putInt("mode", 1) })
            rl_wait_bill -> openActivity(BillingActivity::class.java, Bundle().apply { putInt("mode", 0) })
            rl_already_bill -> openActivity(BillingActivity::class.java, Bundle().apply { putInt("mode", 1) })
        }
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "financeStatementOrder/myPage" -> {
                // The cast relies on this cmd always being requested with PriceBillData as the
                // response class (see onResume); any other type would throw ClassCastException
                // here.
                data as PriceBillData
                val dataBean = data.data
                // A null payload leaves whatever text the views already showed.
                if (dataBean != null) {
                    tv_wait_reconcile_price.text = "${dataBean.unCheckAmountStr}元"
                    tv_already_billing_price.text = "${dataBean.unInvoiceAmountStr}元"
                    tv_wait_reconcile_count.text = "${dataBean.unCheckCount}单"
                    tv_wait_bill_count.text = "${dataBean.unInvoiceCount}单"
                    tv_already_bill_count.text = "${dataBean.hasInvoiceCount}单"
                    tv_already_bill_price_detail.text = dataBean.hasInvoiceAmountStr
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Requesting from onResume instead of loadData refreshes the figures every time the
        // fragment comes back to the foreground. The reply reaches onSuccess with this same cmd
        // string, which picks the branch there.
        NetUtils.postJsonWithSilentCallback(this, context, PriceBillData::class.java, BaseRequestData(), "financeStatementOrder/myPage")
    }

}
