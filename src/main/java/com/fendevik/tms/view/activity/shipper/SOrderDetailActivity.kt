/*
 * Shows one shipper order and lets the user act on it. `loadOrderDetail` posts the order number.
 * The `"order/getOrderDetail"` branch of `onSuccess` then stores the result and redraws every
 * section. It also sets the status-dependent buttons and remembers which quote has status 2. Each
 * button opens a `MyConfirmDialog`, and confirming it posts a cancel, confirm, delete or release
 * request. Every success toasts and posts the `"refreshSOrderList"` event; delete then closes the
 * screen, and the others reload the detail.
 */
package com.fendevik.tms.view.activity.shipper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.ShipperOrderDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.shipper.publish.GoodsStep1Activity
import com.fendevik.tms.view.ui.custom.CommonItemLayout
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import org.simple.eventbus.EventBus

class SOrderDetailActivity : BaseActivity() {
    /**
     * Assigned only when the detail response arrives; reading it earlier throws
     * `UninitializedPropertyAccessException`, so edit and the cancel/confirm requests depend on a
     * finished load.
     */
    lateinit var orderDetail: ShipperOrderDetailData
    /**
     * Copied from the quote with status 2 in the last loaded detail; stays null if no such quote
     * was seen, and is sent only when `quotationType` is 2.
     */
    var biddingNo: String? = null
    var pId: Long? = null
    override fun getPageTitle() = "订单详情"
    override fun getLayoutId() = R.layout.activity_order_detail

    /**
     * Fetching from here means the detail request goes out as listeners are set up; `orderNo` must
     * already hold the extra by then.
     */
    override fun initListeners() {
        loadOrderDetail()
    }

    /**
     * This activity is the listener for all three views; `onClick` tells them apart by comparing
     * against fresh `findViewById` results.
     */
    override fun initView() {
        setClickListeners(
            this, findViewById(R.id.tv_open_up),
            findViewById(R.id.tv_operate),
            findViewById(R.id.tv_edit)
        )
    }


    override fun initData() {

    }


    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tv_open_up)) {
            // The expanded state lives only in the label text: `"展开"` reveals `ll_goods_bottom`
            // and switches the label to `"收起"`, and any other text hides it again. A reload does
            // not reset either the label or the visibility.
            if (findViewById<TextView>(R.id.tv_open_up).text == "展开") {
                findViewById<TextView>(R.id.tv_open_up).text = "收起"
                findViewById<LinearLayout>(R.id.ll_goods_bottom).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_open_up).text = "展开"
                findViewById<LinearLayout>(R.id.ll_goods_bottom).visibility = View.GONE
            }
        } else if (v == findViewById<TextView>(R.id.tv_operate)) {
            // The action depends on the label written in `onSuccess`: status 0 sets `"发布"`
            // (release) and status 2 sets `"确认"` (confirm). Each action asks for confirmation
            // first, and cancelling the dialog does nothing.
            when (findViewById<TextView>(R.id.tv_operate).text) {
                "删除" -> {
                    MyConfirmDialog(context, "是否确删除该订单",
                        object : MyConfirmDialog.IMyConfirmDialogCallBack {
                            override fun onConfirm() {
                                requestDelete()
                            }

                            override fun onCancel() {
                            }
                        }).show()
                }

                "确认" -> {
                    MyConfirmDialog(context, "是否确认该订单",
                        object : MyConfirmDialog.IMyConfirmDialogCallBack {
                            override fun onConfirm() {
                                requestConfirm()
                            }

                            override fun onCancel() {
                            }
                        }).show()
                }

                "发布" -> {
                    MyConfirmDialog(context, "是否发布该订单",
                        object : MyConfirmDialog.IMyConfirmDialogCallBack {
                            override fun onConfirm() {
                                requestRelease()
                            }

                            override fun onCancel() {
                            }
                        }).show()
                }
            }
        }

        else if (v == findViewById<TextView>(R.id.tv_edit)) {
            // Hands the loaded order data, serialized under `"reUpdateOrderData"`, to
            // `GoodsStep1Activity` for editing.
            val bundle = Bundle()
            bundle.putSerializable("reUpdateOrderData", orderDetail.data)
            openActivityWithBundle(GoodsStep1Activity::class.java, bundle)
        }
    }

    /**
     * Reached from the right-hand title button, which `onSuccess` installs for statuses 1 and 2.
     */
    fun showCancelDialog() {
        MyConfirmDialog(context, "是否撤销该订单",
            object : MyConfirmDialog.IMyConfirmDialogCallBack {
                override fun onConfirm() {
                    requestCancel()
                }

                override fun onCancel() {
                }
            }).show()
    }

    /**
     * `orderId` comes from the last detail response and is -1 before one arrives.
     */
    fun requestCancel() {
        val reCommonData = ReCommonData()
        reCommonData.id = orderId
        // For quotation type 2, the request also names the accepted quote through `pId` and
        // `biddingNo`; for other types only the order id is sent.
        if (orderDetail.data.quotationType == 2) {
            reCommonData.pId = pId
            reCommonData.biddingNo= biddingNo
        }
        // The reply returns to `onSuccess` under this same path. That branch toasts, posts the
        // `"refreshSOrderList"` event and reloads the detail so the buttons match the new status.
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reCommonData, "order/updateStatusWithCancel")
    }


    /**
     * Builds the same payload as `requestCancel`, but posts to the confirm path; it is reached
     * from the `"确认"` label shown for status 2.
     */
    fun requestConfirm() {
        val reCommonData = ReCommonData()
        reCommonData.id = orderId
        if (orderDetail.data.quotationType == 2) {
            reCommonData.pId = pId
            reCommonData.biddingNo= biddingNo

        }
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reCommonData, "order/updateStatusWithConfirm")
    }


    /**
     * Installed as the right-hand title button only for status 0.
     */
    fun showDeleteDialog() {
        MyConfirmDialog(context, "是否删除该订单",
            object : MyConfirmDialog.IMyConfirmDialogCallBack {
                override fun onConfirm() {
                    requestDelete()
                }

                override fun onCancel() {
                }
            }).show()
    }

    /**
     * Sends just the order id; on success the screen closes instead of reloading.
     */
    fun requestDelete() {
        val reCommonData = ReCommonData()
        reCommonData.id = orderId
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reCommonData, "order/delete")
    }


    /**
     * Filled from the `"orderNo"` extra and used as the only lookup key for the detail request.
     */
    var orderNo: String = ""
    /**
     * The -1 placeholder stays until the first detail response replaces it with
     * `orderDetail.data.id`.
     */
    var orderId: Long = -1
    /**
     * Called once at start and again after each successful cancel, confirm or release; each call
     * re-runs the whole redraw in `onSuccess`.
     */
    fun loadOrderDetail() {
        val reCommonData = ReCommonData()
        reCommonData.orderNo = orderNo
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            ShipperOrderDetailData::class.java,
            reCommonData,
            "order/getOrderDetail"
        )
    }

    /**
     * Reached through the `"发布"` label set for status 0; the reply reloads the detail, which
     * redraws the buttons for the new status.
     */
    fun requestRelease(){
        val reCommonData = ReCommonData()
        reCommonData.id = orderId
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            BaseData::class.java,
            reCommonData,
            "order/updateStatusWithRelease"
        )
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // When the bundle or key is missing, `toString()` on null yields the text `"null"`, and
        // that text is what `loadOrderDetail` sends.
        orderNo = extras?.getString("orderNo").toString()
    }


    /**
     * Responses are dispatched on the cmd string, which must match the path passed to
     * postJsonWithPlainCallback exactly.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "order/getOrderDetail" -> {
                // The cast holds because `loadOrderDetail` passed
                // `ShipperOrderDetailData::class.java` as the response type for this path.
                orderDetail = data as ShipperOrderDetailData
                orderId = orderDetail.data.id

                // Remember the accepted quote (status 2) for cancel/confirm requests
                if (orderDetail.data.biddingQuoteList != null) {
                    // If several quotes have status 2, the last one wins. If none do, `pId` and
                    // `biddingNo` keep whatever they held before, null on the first load.
                    for (bean in orderDetail.data.biddingQuoteList){
                        if (bean.status == 2){
                            pId = bean.id
                            biddingNo =bean.biddingNo
                        }
                    }
                }
                // Status picks the title button, the bottom buttons and the label background. For
                // example, status 2 gives a cancel title button, a visible `"确认"` button, a hidden
                // edit button and `label_ico`.
                when (orderDetail.data.status) {
                    // Status 0 is the only case that shows the edit button and offers delete.
                    0 -> {
                        findViewById<TextView>(R.id.tv_operate).text = "发布"
                        findViewById<TextView>(R.id.tv_operate).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
                        showRightButton("删除", object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                showDeleteDialog()
                            }

                        })
                        findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.label_ico)
                    }

                    // Status 1 hides both bottom buttons but leaves `tv_operate`'s text untouched;
                    // only cancel is offered.
                    1 -> {
                        showRightButton("撤销", object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                showCancelDialog()
                            }

                        })
                        findViewById<TextView>(R.id.tv_operate).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.label_ico)
                    }
                    2 -> {
                        showRightButton("撤销", object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                showCancelDialog()
                            }

                        })
                        findViewById<TextView>(R.id.tv_operate).text = "确认"
                        findViewById<TextView>(R.id.tv_operate).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.label_ico)
                    }
                    // Statuses 9 and 10 share the gray label, while every other unlisted status
                    // gets the green one; neither group has any buttons.
                    9, 10 -> {
                        hideRightLayout()
                        findViewById<TextView>(R.id.tv_operate).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.gray_label)
                    }
                    else -> {
                        hideRightLayout()
                        findViewById<TextView>(R.id.tv_operate).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.green_label)
                    }

                }

                // Any description containing `"撤销"` is shown as the fixed text `"已撤销"`; otherwise
                // the description is shown as received.
                if (orderDetail.data.statusDesc.contains("撤销")){
                    findViewById<TextView>(R.id.tv_label).text = "已撤销"
                }else{
                    findViewById<TextView>(R.id.tv_label).text = orderDetail.data.statusDesc
                }
                findViewById<TextView>(R.id.tv_start_add).text = orderDetail.data.beginAddress
                findViewById<TextView>(R.id.tv_end_add).text = orderDetail.data.receiveAddress

                // Type 1 entries fill the pickup-time line and every other type fills the
                // unloading-time line. A later entry of the same kind overwrites an earlier one,
                // and a null `planTime` throws because of `!!`.
                for (msgBean in orderDetail.data.orderMessageList) {
                    if (msgBean.type == 1) {
                        findViewById<TextView>(R.id.tv_take_goods_time).text =
                            "提货时间：" + DateUtils.formatDateTime(
                                msgBean.planTime!!
                            )
                    } else {
                        findViewById<TextView>(R.id.tv_out_goods_time).text =
                            "卸货时间：" + DateUtils.formatDateTime(
                                msgBean.planTime!!
                            )
                    }
                }
                // Clearing first matters because this branch runs again after every reload;
                // without it each refresh would append duplicate rows.
                findViewById<LinearLayout>(R.id.ll_total_info).removeAllViews()
                findViewById<LinearLayout>(R.id.ll_total_info).addView(
                    CommonItemLayout(
                        context, "总数量：",
                        orderDetail.data.num.toString() + "件",
                        "总重量：",
                        orderDetail.data.weightStr + "吨"
                    )
                )
                findViewById<TextView>(R.id.tv_order_code).text = orderDetail.data.orderNo
                val goodsList =
                    orderDetail.data.orderItemList
                findViewById<LinearLayout>(R.id.ll_goods_top).removeAllViews()
                findViewById<LinearLayout>(R.id.ll_goods_bottom).removeAllViews()
                // The expand toggle appears only when there is something to hide, which means two
                // or more items.
                if (goodsList.size > 1) {
                    findViewById<TextView>(R.id.tv_open_up).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_open_up).visibility = View.GONE
                }
                // The first item goes to `ll_goods_top` and the rest to `ll_goods_bottom`, two
                // rows each. For example, three items give two rows on top and four rows below.
                for (n in goodsList.indices) {
                    if (n == 0) {
                        findViewById<LinearLayout>(R.id.ll_goods_top).addView(
                            CommonItemLayout(
                                context, "品名：", goodsList[n]
                                    .categoryName, "规格：",
                                goodsList[n].spec
                            )
                        )
                        findViewById<LinearLayout>(R.id.ll_goods_top).addView(
                            CommonItemLayout(
                                context, "数量：",
                                goodsList[n].originalNum.toString() + "件",
                                "重量：",
                                goodsList[n].weightStr + "吨"
                            )
                        )
                    } else {
                        findViewById<LinearLayout>(R.id.ll_goods_bottom).addView(
                            CommonItemLayout(
                                context, "品名：", goodsList[n]
                                    .categoryName, "规格：",
                                goodsList[n].spec
                            )
                        )
                        findViewById<LinearLayout>(R.id.ll_goods_bottom).addView(
                            CommonItemLayout(
                                context, "数量：",
                                goodsList[n].originalNum.toString() + "件",
                                "重量：",
                                goodsList[n].weightStr + "吨"
                            )
                        )
                    }
                }
                // The cost section is hidden entirely when the price list is empty.
                if (orderDetail.data.priceDTOList.size > 0) {
                    findViewById<LinearLayout>(R.id.ll_cost_info).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_cost_info).visibility = View.GONE
                }
                findViewById<LinearLayout>(R.id.ll_cost_info).removeAllViews()
                // Each price gets its own inflated item with type, unit-price and amount rows.
                for (j in orderDetail.data.priceDTOList.indices) {
                    val costView = LayoutInflater.from(context).inflate(
                        R.layout.layout_bill_cost_item,
                        null
                    )
                    val costDes = costView.findViewById<LinearLayout>(R.id.ll_cost_des)
                    val viewDash = costView.findViewById<View>(R.id.view_dash)
                    costDes.addView(
                        CommonItemLayout(
                            context,
                            "费用类型：",
                            orderDetail.data.priceDTOList[j].priceTypeDesc
                        )
                    )
                    costDes.addView(
                        CommonItemLayout(
                            context,
                            "单价：",
                            orderDetail.data.priceDTOList[j].priceStr + "元"
                        )
                    )
                    costDes
                        .addView(
                            CommonItemLayout(
                                context, "费用金额：",
                                orderDetail.data.priceDTOList[j].totalPriceStr + "元"
                            )
                        )
                    // The dashed divider is dropped after the last entry only. For example, with
                    // two prices the first keeps its dash and the second loses it.
                    if (j == orderDetail.data.priceDTOList.size - 1) {
                        viewDash.visibility = View.GONE
                    }
                    findViewById<LinearLayout>(R.id.ll_cost_info).addView(costView)
                }

            }
            "order/updateStatusWithCancel" -> {
                showToast(this, "撤销成功")
                // The empty payload is posted under the tag `"refreshSOrderList"`; the tag is what
                // subscribers match on.
                EventBus.getDefault().post("", "refreshSOrderList")
                loadOrderDetail()
            }
            "order/updateStatusWithConfirm" -> {
                showToast(this, "确认成功")
                EventBus.getDefault().post("", "refreshSOrderList")

                loadOrderDetail()
            }
            "order/delete" -> {
                showToast(this, "删除成功")
                EventBus.getDefault().post("", "refreshSOrderList")
               // After a delete there is no order left to show, so the screen closes instead of
               // reloading.
               finish()
            }
            "order/updateStatusWithRelease" -> {
                showToast(this@SOrderDetailActivity,"发布成功")
                EventBus.getDefault().post("", "refreshSOrderList")
                loadOrderDetail()
            }
        }
    }

}
