/*
 * Shows one billing statement in detail and lets the user confirm reconciliation, open the invoice
 * upload screen or phone a contact. initView picks the detail and verify request paths from the
 * stored login type. initListeners sends the detail request for the statement number. onSuccess
 * sorts every response by its command string: the detail response fills the view, the verify
 * response closes the screen and the contacts response starts a call. The operate button reads
 * detailData, so it depends on the detail response having arrived.
 */
package com.fendevik.tms.view.activity.carriers.bill

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.BillPriceDetailData
import com.fendevik.tms.entity.ContactPhoneData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2
import kotlinx.android.synthetic.main.activity_bill_price_detail.*
import org.simple.eventbus.EventBus

class BillPriceDetailActivity : BaseActivity() {
    private var statementNo = ""
    private var acTitle = ""
    private var detailCmd: String = ""
    private var verifyCmd: String = ""
    /**
     * Set only in onSuccess when the detail response arrives; reading it earlier (for example a
     * tap on the operate button before loading finishes) throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var detailData: BillPriceDetailData
    override fun getLayoutId(): Int {
        return R.layout.activity_bill_price_detail
    }

    fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun onExtrasReceived(bundle: Bundle?) {
        // The non-null assertion makes a missing extras bundle throw; both the statement number
        // and the page title come from it.
        statementNo = bundle!!.getString("statementNo")
        acTitle = bundle.getString("acTitle")
    }

    override fun initData() {
    }

    override fun initListeners() {
        val param = ReCommonData()
        param.statementNo = statementNo
        // Uses detailCmd, which initView sets, so initView must have run first or the command is
        // an empty string; the reply comes back through onSuccess with this same command.
        NetUtils.postJson(this, context, BillPriceDetailData::class.java, param, detailCmd)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setTitle(acTitle)
        setClickListeners(tv_contact_salesman, tv_operate)
        // Login type 1 selects the order statement endpoints and 2 the waybill ones; for any other
        // value both commands stay empty strings.
        val loginType = KvUtils[context, "com.fendevik.tms.loginType"]
        when (loginType) {
            1 -> {
                detailCmd = "financeStatementOrder/detail"
                verifyCmd = "financeStatementOrder/verify"
            }
            2 -> {
                detailCmd = "financeStatementWaybill/detail"
                verifyCmd = "financeStatementWaybill/verify"
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == tv_contact_salesman) {
            contactSalesman()
        } else if (v == tv_operate) {
            // Status 1 sends the verify request and status 2 opens invoice upload with the
            // statement number; any other status, such as 3, does nothing here.
            when (detailData.data.status) {
                1 -> {//确认对账
                    val param = ReCommonData()
                    param.statementNo = statementNo
                    NetUtils.postJsonWithPlainCallback(this, context
                            , BaseData::class.java, param, verifyCmd)
                }
                2 -> {//上传发票
                    val bundle = Bundle()
                    bundle.putString("statementNo", statementNo)
                    openActivityWithBundle(UpInvoiceActivity::class.java, bundle)
                }
            }
        }
    }

    //联系业务员
    fun contactSalesman() {
        val param = ReCommonData()
        // The contacts lookup carries the statement number in the code field, not in statementNo.
        param.code = statementNo
        NetUtils.postJsonWithPlainCallback(this, context,
                ContactPhoneData::class.java, param, "base/queryContacts")
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        if (cmd == detailCmd) {//账单明细
            detailData = data as BillPriceDetailData
            bindDetail()
        } else if (cmd == verifyCmd) {//确认对账
            showToast("对账成功")
            // The screen closes first, then an empty payload tagged "reconciliationRefresh" is
            // posted so subscribers to that tag can reload their lists.
            finish()
            EventBus.getDefault().post("", "reconciliationRefresh")
        } else if (cmd == "base/queryContacts") {
            val contactPhoneData = data as ContactPhoneData
            // Dials the returned mobile with the creator as the name only when a contact exists
            // and its mobile is non-empty; otherwise it dials the fixed number with an empty name.
            if (contactPhoneData.data != null
                    && !TextUtils.isEmpty(contactPhoneData.data.mobile)) {
                Tools.callPhone(context, contactPhoneData.data.mobile, contactPhoneData.data.creator)
            } else {
                Tools.callPhone(context, "400-000-0000", "")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindDetail() {
        val detail = detailData.data
        tv_label.text = detail.statusDesc
        // Status 3 gets the label_ico background and every other status the green tag.
        tv_label.setBackgroundResource(if (detail.status == 3) R.mipmap.label_ico else R.mipmap.tag_green)
        // Status 1 labels the figures as reconciliation weight and amount; every other status
        // labels them as invoiced weight and amount.
        if (detail.status == 1) {
            tv_weight_lable.text = "对账重量:"
            tv_price_lable.text = "对账金额:"
        } else {
            tv_weight_lable.text = "开票重量:"
            tv_price_lable.text = "开票金额:"
        }
        when (detail.status) {
            1 -> {
                ll_bottom.visibility = View.VISIBLE
                tv_operate.text = "确认对账"
            }
            2 -> {
                ll_bottom.visibility = View.VISIBLE
                tv_operate.text = "上传发票"
            }
            3 -> {
                ll_bottom.visibility = View.GONE
                tv_operate.text = "已开票"
            }
        }
        // The start address comes from the first message of type 1 and the end address from the
        // first of type 2; if none matches, the text is set to null.
        tv_start_add.text = detail.messages.firstOrNull{
            it.type == 1
        }?.addressDetail
        tv_end_add.text = detail.messages.firstOrNull{
            it.type == 2
        }?.addressDetail
        tv_bill_no.text = detail.statementNo
        tv_bill_time.text = DateUtils.formatDateTime(detail.createTime)
        // Login type 1 shows the order number and type 2 the waybill number; other values leave
        // the field untouched.
        when (KvUtils[context, "com.fendevik.tms.loginType"]) {
            1 -> {
                tv_order_code.text = detail.orderNo
            }
            2 -> {
                tv_order_code.text = detail.waybillNo
            }
        }
        tv_weight.text = detail.totalWeightStr + "吨"
        tv_price.text = detail.totalAmountStr + "元"
        // Each schedule becomes one inflated block appended to ll_bill_info, and this loop does
        // not clear existing children first.
        for ((index, schedule) in detail.schedules.withIndex()) {
            val item = LayoutInflater.from(context).inflate(R.layout.layout_bill_detail_tem, null)
            val tvBillCode = item.findViewById<TextView>(R.id.tv_bill_code)
            val llDetail = item.findViewById<LinearLayout>(R.id.llDynamic)
            val viewDash = item.findViewById<View>(R.id.view_dash)
            // Only the last block hides its dashed divider; with three schedules, only index 2
            // hides it.
            if (index == detail.schedules.size - 1) {
                viewDash.visibility = View.GONE
            }
            // The block header shows ownerNo for login type 1 and scheduleNo for type 2.
            when (KvUtils[context, "com.fendevik.tms.loginType"]) {
                1 -> {
                    tvBillCode.text = schedule.ownerNo
                }
                2 -> {
                    tvBillCode.text = schedule.scheduleNo
                }
            }
            // Each price adds one row to this schedule's block, showing unit price per ton and
            // total in yuan.
            for (price in schedule.prices) {
                val childView = LayoutInflater.from(context).inflate(R.layout.layout_bill_detail_child_item, null)
                val tvPriceType = childView.findViewById<TextView>(R.id.tv_type)
                val tvUnitPrice = childView.findViewById<TextView>(R.id.tv_unit_price)
                val tvTotalPrice = childView.findViewById<TextView>(R.id.tv_total_price)
                tvPriceType.text = price.priceTypeDesc
                tvUnitPrice.text = price.priceStr + "元/吨"
                tvTotalPrice.text = price.totalPriceStr + "元"
                llDetail.addView(childView)
            }
            ll_bill_info.addView(item)
        }
        // Invoiced statements (status 3) show their attachments with the edit controls hidden;
        // setPicList is called only when the attachment list is not empty.
        if (detail.status == 3) {
            ll_img.visibility = View.VISIBLE
            puf_pic_path.isEnabled = true
            puf_pic_path.isClickable = true
            puf_pic_path.setChildEditVisible(false)
            val picList = ArrayList<String>()
            if (!Tools.isListEmpty(detail.attachments)) {
                for (uploadBean in detail.attachments) {
                    picList.add(uploadBean.location)
                }
                puf_pic_path.setPicList(picList)
            }
        } else {
            ll_img.visibility = View.GONE
        }
    }
}
