/*
 * Shows a carrier's order detail: loadDetail posts the waybill number to "waybill/detail", and
 * onSuccess fills the route, times, totals, goods rows and cost rows from the response. onSuccess
 * also sets the operate button's text and the status label's background from the status code. The
 * button's text then decides what a click does: it either opens SelectCarDriverActivity or asks
 * for confirmation and posts "waybill/verify". Every request and the dispatch screen read
 * waybillNo, so it must be set from the extras before loadDetail runs. A verify success posts
 * "refreshOrderList" on EventBus and reloads the detail, and a "refreshOrderDetail" event reloads
 * it too.
 */
package com.fendevik.tms.view.activity.carriers.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.CarriersOrderDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.ui.custom.CommonItemLayout
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * @desc 承运商的订单详情
 */

class COrderDetailActivity : BaseActivity() {
    /**
     * Waybill key shared by both requests and by the bundle passed to the dispatch screen; it
     * stays empty until onExtrasReceived sets it.
     */
    private var waybillNo: String = ""

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    /**
     * 初始化View
     */
    override fun initView() {
        // Both views route to this activity's onClick, which tells them apart by comparing the
        // clicked view with the same findViewById results.
        setClickListeners(
            this,
            findViewById<TextView>(R.id.tv_open_up),
            findViewById<TextView>(R.id.tv_operate)
        )
    }

    /**
     * 初始化监听
     */
    override fun initListeners() {
        // The first detail request is sent from here, since initData does nothing.
        loadDetail()
    }

    /**
     * 布局文件id
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    /**
     * 页面标题
     */
    override fun getPageTitle(): String {
        return "订单详情"
    }

    /**
     * 页面传值
     */
    override fun onExtrasReceived(bundle: Bundle?) {
        super.onExtrasReceived(bundle)
        // If the bundle or the "waybillNo" key is missing, toString() on the null result gives the
        // text "null", and that text is what both requests send.
        waybillNo = bundle?.getString("waybillNo").toString()
    }

    /**
     * The String payload is ignored; any post with this tag simply refetches the detail so status
     * and button match the server.
     */
    @Subscriber(tag = "refreshOrderDetail")
    fun refreshOrderDetail(data: String) {
        loadDetail()
    }

    /**
     * 加载数据
     */
    fun loadDetail() {
        // The body carries only the waybill number; the reply is parsed as CarriersOrderDetailData
        // and reaches onSuccess under the "waybill/detail" cmd.
        val data = ReCommonData()
        data.waybillNo = waybillNo
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            CarriersOrderDetailData::class.java,
            data,
            "waybill/detail"
        )
    }

    override fun onClick(view: View) {
        when (view) {
            findViewById<TextView>(R.id.tv_open_up) -> {
                // The toggle's own text is the only expanded/collapsed state: "展开" means
                // collapsed, so a click shows ll_goods_bottom and switches the text to "收起", and
                // the next click reverses both.
                if ((findViewById(R.id.tv_open_up) as TextView).text == "展开") {
                    (findViewById(R.id.tv_open_up) as TextView).text = "收起"
                    (findViewById(R.id.ll_goods_bottom) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (findViewById(R.id.tv_open_up) as TextView).text = "展开"
                    (findViewById(R.id.ll_goods_bottom) as LinearLayout).visibility = View.GONE
                }
            }

            findViewById<TextView>(R.id.tv_operate) -> {
                // The action is chosen by the button text set in the "waybill/detail" branch of
                // onSuccess, so the labels there and here must stay identical.
                when ((findViewById(R.id.tv_operate) as TextView).text) {
                    "调度", "重新调度" -> {
                        // Reached for status 2 or 3; the dispatch screen gets the same waybill
                        // number under the same key that this screen reads.
                        val mBundle = Bundle()
                        mBundle.putString("waybillNo", waybillNo)
                        openActivityWithBundle(SelectCarDriverActivity::class.java, mBundle)
                    }

                    "确认" -> {
                        // Reached only for status 1; verifyWaybill runs only on confirm, and
                        // cancel leaves the screen unchanged.
                        MyConfirmDialog(
                            context,
                            "是否确认该订单",
                            object : MyConfirmDialog.IMyConfirmDialogCallBack {
                                override fun onConfirm() {
                                    verifyWaybill()
                                }

                                override fun onCancel() {}
                            }).show()
                    }
                }
            }
        }
    }

    /**
     * The verify reply is parsed as plain BaseData because onSuccess uses only the fact that it
     * succeeded, not any payload fields.
     */
    fun verifyWaybill() {
        val data = ReCommonData()
        data.waybillNo = waybillNo
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            BaseData::class.java,
            data,
            "waybill/verify"
        )
    }

    /**
     * The result handler for both requests: cmd carries the request path passed to NetUtils, so
     * each branch must match that path string exactly.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybill/detail" -> {
                // The explicit cast throws ClassCastException if the reply is not a
                // CarriersOrderDetailData; after it, the branch reads data through that type.
                data as CarriersOrderDetailData
                // Status decides the button and label background: 1 shows "确认", 2 shows "调度", 3
                // shows "重新调度"; 4 to 6 hide the button with a green label, 9 and 10 use gray, and
                // any other code hides it with the default label. For example, status 3 gives a
                // visible "重新调度" button on a green label, and clicking it opens the dispatch
                // screen.
                when (data.data.status) {
                    1 -> {
                        (findViewById(R.id.tv_operate) as TextView).text = "确认"
                        (findViewById(R.id.tv_operate) as TextView).visibility = View.VISIBLE
                        (findViewById(R.id.tv_label) as TextView).setBackgroundResource(R.mipmap.label_ico)
                    }

                    2 -> {
                        (findViewById(R.id.tv_operate) as TextView).text = "调度"
                        (findViewById(R.id.tv_operate) as TextView).visibility = View.VISIBLE
                        (findViewById(R.id.tv_label) as TextView).setBackgroundResource(R.mipmap.label_ico)
                    }

                    3 -> {
                        (findViewById(R.id.tv_operate) as TextView).text = "重新调度"
                        (findViewById(R.id.tv_operate) as TextView).visibility = View.VISIBLE
                        (findViewById(R.id.tv_label) as TextView).setBackgroundResource(R.mipmap.green_label)
                    }

                    4 -> {
                        (findViewById(R.id.tv_label) as TextView).setBackgroundResource(R.mipmap.green_label)
                        (findViewById(R.id.tv_operate) as TextView).visibility = View.GONE
                    }

                    5 -> {
                        (findViewById(R.id.tv_label) as TextView).setBackgroundResource(R.mipmap.green_label)
                        (findViewById(R.id.tv_operate) as TextView).visibility = View.GONE
                    }

                    6 -> {
                        (findViewById(R.id.tv_label) as TextView).setBackgroundResource(R.mipmap.green_label)
                        (findViewById(R.id.tv_operate) as TextView).visibility = View.GONE
                    }

                    9, 10 -> {
                        (findViewById(R.id.tv_operate) as TextView).visibility = View.GONE
                        (findViewById(R.id.tv_label) as TextView).setBackgroundResource(R.mipmap.gray_label)
                    }

                    else -> {
                        (findViewById(R.id.tv_operate) as TextView).visibility = View.GONE
                        (findViewById(R.id.tv_label) as TextView).setBackgroundResource(R.mipmap.label_ico)
                    }
                }

                // Any description containing "撤销" is shown as the fixed text "已撤销", whatever the
                // status code; all other descriptions are shown unchanged.
                if (data.data.statusDesc.contains("撤销")) {
                    (findViewById(R.id.tv_label) as TextView).text = "已撤销"
                } else {
                    (findViewById(R.id.tv_label) as TextView).text = data.data.statusDesc
                }
                (findViewById(R.id.tv_start_add) as TextView).text = data.data.beginAddress
                (findViewById(R.id.tv_end_add) as TextView).text = data.data.receiveAddress
                // Type 1 messages set the pickup time and every other type sets the unloading
                // time, so with two messages of one type the later one wins; a null planTime
                // throws at the !! operator.
                for (bean in data.data.messages) {
                    if (bean.type == 1) {
                        (findViewById(R.id.tv_take_goods_time) as TextView).text =
                            "提货时间：${DateUtils.formatDateTime(
                                bean.planTime!!
                            )}"
                    } else {
                        (findViewById(R.id.tv_out_goods_time) as TextView).text =
                            "卸货时间：${DateUtils.formatDateTime(
                                bean.planTime!!
                            )}"
                    }
                }
                (findViewById(R.id.ll_total_info) as LinearLayout).removeAllViews()
                (findViewById(R.id.ll_total_info) as LinearLayout).addView(
                    CommonItemLayout(
                        context,
                        "总数量：",
                        "${data.data.num}件",
                        "总重量：",
                        "${data.data.weightStr}吨"
                    )
                )
                (findViewById(R.id.ll_total_info) as LinearLayout).addView(
                    CommonItemLayout(
                        context,
                        "合计：",
                        "${data.data.totalPriceStr}元"
                    )
                )
                (findViewById(R.id.tv_order_code) as TextView).text = data.data.waybillNo

                // Both goods containers are cleared before rows are added, so a reload after
                // verify or a refresh event does not duplicate entries.
                val list = data.data.items
                (findViewById(R.id.ll_goods_top) as LinearLayout).removeAllViews()
                (findViewById(R.id.ll_goods_bottom) as LinearLayout).removeAllViews()

                // The toggle appears only with two or more items; with three, ll_goods_top gets
                // item 0's two rows and ll_goods_bottom gets four rows for items 1 and 2. A reload
                // does not reset the bottom's visibility or the toggle text.
                if (list.size > 1) {
                    (findViewById(R.id.tv_open_up) as TextView).visibility = View.VISIBLE
                } else {
                    (findViewById(R.id.tv_open_up) as TextView).visibility = View.GONE
                }
                // Each item adds two rows: name with spec, then count with weight; only the first
                // item goes to the always-visible top container.
                for (i in list.indices) {
                    if (i == 0) {
                        (findViewById(R.id.ll_goods_top) as LinearLayout).addView(
                            CommonItemLayout(
                                context,
                                "品名：",
                                list[i].categoryName,
                                "规格：",
                                list[i].spec
                            )
                        )
                        (findViewById(R.id.ll_goods_top) as LinearLayout).addView(
                            CommonItemLayout(
                                context,
                                "数量：",
                                "${list[i].originalNum}件",
                                "重量：",
                                "${list[i].weightStr}吨"
                            )
                        )
                    } else {
                        (findViewById(R.id.ll_goods_bottom) as LinearLayout).addView(
                            CommonItemLayout(
                                context,
                                "品名：", list[i].categoryName, "规格：", list[i].spec
                            )
                        )
                        (findViewById(R.id.ll_goods_bottom) as LinearLayout).addView(
                            CommonItemLayout(
                                context,
                                "数量：",
                                "${list[i].originalNum}件",
                                "重量：",
                                "${list[i].weightStr}吨"
                            )
                        )
                    }
                }


                // 费用信息
                val costInfo = data.data.prices
                (findViewById(R.id.ll_cost_info) as LinearLayout).removeAllViews()
                // Each price entry inflates its own layout_bill_cost_item holding three rows: fee
                // type, unit price and amount.
                for (i in costInfo.indices) {
                    val mView =
                        LayoutInflater.from(context)
                            .inflate(R.layout.layout_bill_cost_item, null)
                    // The rows go into that item's ll_cost_des, not straight into ll_cost_info, so
                    // each entry keeps its own dashed divider.
                    val mLLContent = mView.findViewById<LinearLayout>(R.id.ll_cost_des)
                    val mViewDash = mView.findViewById<View>(R.id.view_dash)
                    mLLContent.addView(
                        CommonItemLayout(
                            context,
                            "费用类型：",
                            costInfo[i].priceTypeDesc
                        )
                    )
                    mLLContent.addView(
                        CommonItemLayout(
                            context,
                            "单价：",
                            "${costInfo[i].priceStr}元"
                        )
                    )
                    mLLContent.addView(
                        CommonItemLayout(
                            context,
                            "费用金额：",
                            "${costInfo[i].totalPriceStr}元"
                        )
                    )
                    // Only the last entry hides its divider, so dashes fall between entries; with
                    // three entries, the first two show one.
                    if (i == costInfo.size - 1) {
                        mViewDash.visibility = View.GONE
                    }
                    (findViewById(R.id.ll_cost_info) as LinearLayout).addView(mView)

                }

            }

            "waybill/verify" -> {
                // The empty string is only a payload for the "refreshOrderList" tag; reloading
                // afterwards updates the button, which after confirmation no longer shows "确认".
                EventBus.getDefault().post("", "refreshOrderList")
                loadDetail()
            }

        }
    }
}
