/*
 * Shows the detail of one waybill and runs the status actions on it. Loading starts in
 * initListeners, which posts a detail request; the endpoint depends on the stored login type.
 * onSuccess routes each reply by its request path, and bindDetailViews binds the detail reply,
 * choosing the operate button, tabs, label and totals from the numeric status. updateTabs rebuilds
 * the tabs and refreshTabContent fills the area below them, and both read the shared
 * wayBillDetailData. The pick-up, sign, confirm and cancel actions use waybillNo and waybillId,
 * copied from the last bound reply; cancel and confirm reload the detail and post a list-refresh
 * event.
 */
package com.fendevik.tms.view.activity.carriers.waybill

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.ContactPhoneData
import com.fendevik.tms.entity.WayBillDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.ui.custom.CarInfoLayout
import com.fendevik.tms.view.ui.custom.CommonItemLayout
import com.fendevik.tms.view.ui.custom.MyTabLayout
import com.fendevik.tms.view.ui.custom.TakeSignLayout
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import com.fendevik.tms.view.ui.dialog.MyInputDialog
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 运单详情
 */
class WayBillDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_way_bill_detail
    }

    override fun getPageTitle(): String {
        return "运单详情"
    }

    /**
     * Both keys arrive through onExtrasReceived. When the stored login type is 1, ownerNo is the
     * key used for the detail and contact requests; for any other login type, scheduleNo is used.
     */
    private var ownerNo = ""
    private var scheduleNo = ""
    /**
     * These stay at "" and 0 until bindDetailViews copies them from a detail reply, so the operate
     * and cancel actions send these defaults if they run before the first load succeeds.
     */
    private var waybillNo = ""
    private var waybillId = 0L

    override fun initData() {

    }

    /**
     * Reads only the "ownerNo" and "scheduleNo" extras; the waybill number and id come later from
     * the server reply.
     */
    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        ownerNo = extras?.getString("ownerNo").toString()
        scheduleNo = extras?.getString("scheduleNo").toString()
    }

    /**
     * All four clickable views route to this activity's onClick. The tabs are not created here;
     * they only appear after a detail reply reaches updateTabs.
     */
    override fun initView() {
        val btnOpenUp = findViewById<TextView>(R.id.tv_open_up)
        val btnOperate = findViewById<TextView>(R.id.tv_operate)
        val btnContactSalesman = findViewById<TextView>(R.id.tv_contact_salesman)
        val btnLookPath = findViewById<RelativeLayout>(R.id.rl_look_path)
        setClickListeners(this, btnOpenUp, btnOperate, btnContactSalesman, btnLookPath)
        updateBottomBar()

        val tl = findViewById<MyTabLayout>(R.id.tl)
        tl.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Every selection clears and rebuilds the content area, so only the selected tab's
            // views exist at any time.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                refreshTabContent()
            }

        })
    }

    /**
     * The first detail request is sent from here; initData does nothing.
     */
    override fun initListeners() {
        loadWayBillDetail()
    }

    /**
     * 更新底部bar显示/隐藏
     */
    private fun updateBottomBar() {
        // Login type 1 hides the bottom action bar, and every other value shows it, so owners get
        // no contact or operate buttons here.
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1) {
            //货主
            findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_bottom)?.visibility = View.VISIBLE
        }
    }

    /**
     * 运单详情数据
     */
    private lateinit var wayBillDetailData: WayBillDetailData

    /**
     * 联系电话
     */
    private fun requestContacts() {
        // The contact lookup key follows the same rule as the detail request: ownerNo for login
        // type 1, scheduleNo for everyone else.
        val data = ReCommonData()
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1) {
            data.code = ownerNo
        } else {
            data.code = scheduleNo
        }
        // The reply comes back through onSuccess under the "base/queryContacts" path, which places
        // the call.
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            ContactPhoneData::class.java,
            data,
            "base/queryContacts"
        )
    }

    /**
     * 加载运单详情
     */
    private fun loadWayBillDetail() {
        // The owner branch sends both numbers to the ownerNo endpoint; the other branch sends only
        // scheduleNo. Both paths are handled by the same onSuccess case.
        val data = ReCommonData()
        //不管是货主还是车船的  都要传
        data.scheduleNo = scheduleNo
        //货主查询
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1) {
            data.ownerNo = ownerNo
            NetUtils.postJson(
                this,
                context,
                WayBillDetailData::class.java,
                data,
                "waybillSchedule/detail/ownerNo"
            )
        } else {//车船
            NetUtils.postJson(
                this,
                context,
                WayBillDetailData::class.java,
                data,
                "waybillSchedule/detail/scheduleNo"
            )
        }
    }

    /**
     * cmd is the same path string the request was posted with, so any new request path needs a
     * matching case here or its reply is ignored.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybillSchedule/detail/ownerNo", "waybillSchedule/detail/scheduleNo" -> {
                // This assignment must happen before bindDetailViews, and so before any tab
                // content is built, because those methods read the lateinit field.
                wayBillDetailData = data as WayBillDetailData
                bindDetailViews()
            }
            "waybillSchedule/cancel" -> {
                ToastUtil.showToastCancelling(context, "撤销成功")
                loadWayBillDetail()
                // After a successful cancel, the detail is reloaded so the screen shows the new
                // status, and the list screen is told to refresh through the "refreshWayBillList"
                // tag.
                EventBus.getDefault().post("", "refreshWayBillList")
            }
            "base/queryContacts" -> {
                data as ContactPhoneData
                // When the reply has no contact or an empty mobile number, a fixed number with an
                // empty name is dialled instead.
                if (data.data == null || data.data.mobile.isNullOrEmpty()) {
                    Tools.callPhone(context, "400-000-0000", "")
                } else {
                    Tools.callPhone(context, data.data.mobile, data.data.creator)
                }
            }
            "waybillSchedule/verify" -> {
                ToastUtil.showToastCancelling(context, "确认成功")
                loadWayBillDetail()
                EventBus.getDefault().post("", "refreshWayBillList")
            }
        }
    }

    /**
     * Each branch compares the clicked view with the view found by id, so only the four views
     * registered in initView reach a branch.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<RelativeLayout>(R.id.rl_look_path) -> {
                showToast(this, "该功能正在开发中,敬请期待")
            }

            findViewById<TextView>(R.id.tv_open_up) -> {
                // The expand state is kept only in the button's own text: "展开" shows the lower
                // goods section and switches the text, and any other text hides it again.
                if (findViewById<TextView>(R.id.tv_open_up).text == "展开") {
                    findViewById<TextView>(R.id.tv_open_up).text = "收起"
                    findViewById<LinearLayout>(R.id.ll_goods_bottom).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_open_up).text = "展开"
                    findViewById<LinearLayout>(R.id.ll_goods_bottom).visibility = View.GONE
                }
            }

            findViewById<TextView>(R.id.tv_contact_salesman) -> {
                requestContacts()
            }

            findViewById<TextView>(R.id.tv_operate) -> {
                // The action is chosen by the text bindDetailViews wrote: status 1 gives pick-up,
                // 2 gives sign and 4 gives confirm. For status 3, 5 and others the button is
                // hidden, so no branch runs.
                when (findViewById<TextView>(R.id.tv_operate).text) {
                    "提货" -> {
                        //运单编号,调度编号
                        val bundle = Bundle()
                        // Pick-up passes the waybill number, schedule number and numeric id. Sign
                        // below passes the two numbers but no id.
                        bundle.putString("waybillNo", waybillNo)
                        bundle.putString("scheduleNo", scheduleNo)
                        bundle.putLong("id", waybillId)
                        openActivityWithBundle(SelectGoodsActivity::class.java, bundle)
                    }
                    "签收" -> {
                        val bundle = Bundle()
                        bundle.putString("scheduleNo", scheduleNo)
                        bundle.putString("waybillNo", waybillNo)
                        openActivityWithBundle(UpSignBillActivity::class.java, bundle)
                    }
                    "确认" -> {
                        MyConfirmDialog(context, "是否确认该运单", object : MyConfirmDialog.IMyConfirmDialogCallBack {
                            override fun onCancel() {

                            }

                            override fun onConfirm() {
                                // Confirming sends only the id from the last bound reply; the
                                // result returns under "waybillSchedule/verify".
                                verifyWayBill(waybillId)
                            }

                        }).show()
                    }
                }
            }
        }
    }

    /**
     * Any post with the "refreshWayBillDetail" tag reloads the whole detail; the string payload is
     * not read.
     */
    @Subscriber(tag = "refreshWayBillDetail")
    fun refreshWayBillDetail(data: String) {
        loadWayBillDetail()
    }

    /**
     * 绑定详情数据
     */
    private fun bindDetailViews() {
        // The waybill number and id are cached here so the operate and cancel actions can use them
        // without reading the reply again.
        waybillNo = wayBillDetailData.data.waybillNo
        waybillId = wayBillDetailData.data.id
        // These defaults stay for status 1 and for unknown statuses, so the totals row then shows
        // "0件" and "0吨". For status 2 with loadNum 12, it shows "12件".
        var loadNum = "0"
        var loadWeight = "0"
        when (wayBillDetailData.data.status) {
            1 -> {
                updateTabs(2)
                findViewById<TextView>(R.id.tv_operate).text = "提货"
                findViewById<TextView>(R.id.tv_operate).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_look_path).visibility = View.GONE
                // The cancel button is added only for non-owners while the status is 1. The other
                // status branches call hideRightLayout to remove it.
                if (KvUtils.getInt(context, "com.fendevik.tms.loginType") != 1) {
                    setupCancelButton()
                }
                findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.label_ico)
            }
            2 -> {
                //显示提货数量和总重量
                updateTabs(2)
                findViewById<TextView>(R.id.tv_operate).text = "签收"
                findViewById<TextView>(R.id.tv_operate).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_look_path).visibility = View.VISIBLE
                loadNum = wayBillDetailData.data.loadNum.toString()
                loadWeight = wayBillDetailData.data.loadWeightStr
                hideRightLayout()
                findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.label_ico)
            }
            3 -> {
                //显示签收数量和总重量
                updateTabs(3)
                findViewById<TextView>(R.id.tv_operate).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_look_path).visibility = View.VISIBLE
                loadNum = wayBillDetailData.data.signNum.toString()
                loadWeight = wayBillDetailData.data.signWeightStr
                hideRightLayout()
                findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.green_label)
            }
            4 -> {
                //显示结算数量和总重量
                updateTabs(3)
                findViewById<TextView>(R.id.tv_operate).text = "确认"
                findViewById<TextView>(R.id.tv_operate).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_look_path).visibility = View.VISIBLE
                loadNum = wayBillDetailData.data.settleNum.toString()
                loadWeight = wayBillDetailData.data.settleWeightStr
                hideRightLayout()
                findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.label_ico)
            }
            5 -> {
                //显示结算数量和总重量
                updateTabs(3)
                findViewById<TextView>(R.id.tv_operate).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_look_path).visibility = View.VISIBLE
                loadNum = wayBillDetailData.data.settleNum.toString()
                loadWeight = wayBillDetailData.data.settleWeightStr
                hideRightLayout()
                findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.green_label)
            }
            else -> {
                updateTabs(2)
                findViewById<TextView>(R.id.tv_operate).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_look_path).visibility = View.GONE
                hideRightLayout()
                findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.mipmap.gray_label)
                //撤销原因
                if (!TextUtils.isEmpty(wayBillDetailData.data.note)) {
                    findViewById<TextView>(R.id.tv_back_out_result).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_back_out_result).text =
                        "撤销原因：${wayBillDetailData.data.note}"
                } else {
                    findViewById<TextView>(R.id.tv_back_out_result).visibility = View.GONE
                }
            }
        }

        // Any status description containing "撤销" is shown as "已撤销". Any other description is shown
        // unchanged, whatever the numeric status.
        if (wayBillDetailData.data.statusDesc.contains("撤销")) {
            findViewById<TextView>(R.id.tv_label).text = "已撤销"
        } else {
            findViewById<TextView>(R.id.tv_label).text = wayBillDetailData.data.statusDesc
        }
        findViewById<TextView>(R.id.tv_start_add).text = wayBillDetailData.data.beginAddress
        findViewById<TextView>(R.id.tv_end_add).text = wayBillDetailData.data.receiveAddress
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1) {
            findViewById<TextView>(R.id.tv_way_bill_no).text = wayBillDetailData.data.ownerNo
        } else {
            findViewById<TextView>(R.id.tv_way_bill_no).text = wayBillDetailData.data.scheduleNo
        }
        // Type 1 entries set the pick-up time and every other type sets the unloading time. When
        // several entries share a kind, the last one wins. A null planTime throws here.
        wayBillDetailData.data.messages.forEach {
            if (it.type == 1) {
                findViewById<TextView>(R.id.tv_take_goods_time).text =
                    "提货时间：${DateUtils.formatDateTime(it.planTime!!)}"
            } else {
                findViewById<TextView>(R.id.tv_out_goods_time).text =
                    "卸货时间：${DateUtils.formatDateTime(it.planTime!!)}"
            }
        }

        // The totals container is cleared before adding rows because every reload binds again;
        // without this, the rows would pile up.
        findViewById<LinearLayout>(R.id.ll_total_info).removeAllViews()
        findViewById<LinearLayout>(R.id.ll_total_info).addView(
            CommonItemLayout(
                context, "总数量：",
                "${loadNum}件",
                "总重量：",
                "${loadWeight}吨"
            )
        )
        findViewById<LinearLayout>(R.id.ll_total_info).addView(
            CommonItemLayout(
                context,
                "合计：",
                "${wayBillDetailData.data.totalPriceStr}元"
            )
        )

        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1) {
            findViewById<TextView>(R.id.tv_order_code).text = wayBillDetailData.data.orderNo
        } else {
            findViewById<TextView>(R.id.tv_order_code).text = wayBillDetailData.data.waybillNo
        }
    }

    /**
     * 根据状态显示tab
     */
    private fun updateTabs(status: Int) {
        // Tabs are rebuilt from scratch on each bind. refreshTabContent switches on the carrier
        // order of car info, fees, then pick-up/sign.
        findViewById<MyTabLayout>(R.id.tl).tabLayout.removeAllTabs()
        // Owners get at most one tab, and none at all when the argument is 2. Non-owners always
        // get car info and fees, and get pick-up/sign as well for any other argument.
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1) {
            //货主：只在状态参数不为2时显示 提货/签收
            if (status != 2) {
                findViewById<MyTabLayout>(R.id.tl).addTab("提货/签收")
            }
        } else {
            //车船  状态参数为2-》显示 车船信息、费用   其他-》显示 车船信息、费用、提货/签收
            if (status == 2) {
                findViewById<MyTabLayout>(R.id.tl).addTab("车船信息")
                findViewById<MyTabLayout>(R.id.tl).addTab("运单费用")
            } else {
                findViewById<MyTabLayout>(R.id.tl).addTab("车船信息")
                findViewById<MyTabLayout>(R.id.tl).addTab("运单费用")
                findViewById<MyTabLayout>(R.id.tl).addTab("提货/签收")
            }
        }
        // 刷新tab内容
        refreshTabContent()
    }

    private fun refreshTabContent() {
        // Content is rebuilt for the selected position only. An owner's single tab, at
        // position 0, is the pick-up/sign tab.
        findViewById<LinearLayout>(R.id.ll_tab_info).removeAllViews()
        // With no tabs, as for an owner when status 1 or 2 calls updateTabs(2), this is -1. No
        // branch below matches, so the area stays empty.
        val position = findViewById<MyTabLayout>(R.id.tl).tabLayout.selectedTabPosition
        // An owner's position 0 is mapped to 2, so their only tab shows pick-up/sign content.
        // Non-owner positions 0, 1 and 2 map straight to car info, fees and pick-up/sign.
        when (if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1 && position == 0) 2 else position) {
            0 -> {
                val carInfoLayout = CarInfoLayout(context)
                carInfoLayout.showCarInfo(
                    wayBillDetailData.data.companyName,
                    wayBillDetailData.data.carNo,
                    wayBillDetailData.data.driverName,
                    wayBillDetailData.data.driverMobile
                )
                //货主不能更改车船信息
                if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1 ||
                    KvUtils.getInt(context, "com.fendevik.tms.loginType") == 3
                ) {
                    carInfoLayout.setTvChangeVisible(View.GONE)
                } else {
                    // The change-car link appears only for login types other than 1 and 3, and
                    // only while the status is 1.
                    if (wayBillDetailData.data.status == 1) {
                        //待提货
                        carInfoLayout.setTvChangeVisible(View.VISIBLE)
                    } else {
                        //不是待提货状态
                        carInfoLayout.setTvChangeVisible(View.GONE)
                    }
                }
                // The click handler gets the current car, driver, schedule number and schedule
                // type even when the link is hidden.
                carInfoLayout.bindChangeCarClick(
                    wayBillDetailData.data.carNo,
                    wayBillDetailData.data.driverName,
                    wayBillDetailData.data.driverMobile,
                    scheduleNo,
                    wayBillDetailData.data.waybillScheduleType
                )
                findViewById<LinearLayout>(R.id.ll_tab_info).addView(carInfoLayout)
            }
            1 -> {
                if (wayBillDetailData.data.prices.isEmpty()){
                    findViewById<LinearLayout>(R.id.ll_tab_info).addView(Tools.createEmptyViewWithText(context,"暂无相关数据"))
                }else{
                    // Each price gets its own inflated card with type, unit price and amount rows.
                    // The dash divider is hidden on the last card only, so three prices give two
                    // dividers.
                    for (index in wayBillDetailData.data.prices.indices) {
                        val view = LayoutInflater.from(context)
                            .inflate(R.layout.layout_bill_cost_item, null)
                        val llCostItem = view.findViewById<LinearLayout>(R.id.ll_cost_des)
                        val dashView = view.findViewById<View>(R.id.view_dash)
                        llCostItem.addView(
                            CommonItemLayout(
                                context,
                                "费用类型：",
                                wayBillDetailData.data.prices[index].priceTypeDesc
                            )
                        )
                        llCostItem.addView(
                            CommonItemLayout(
                                context,
                                "单价：",
                                "${wayBillDetailData.data.prices[index].priceStr}元"
                            )
                        )
                        llCostItem.addView(
                            CommonItemLayout(
                                context,
                                "费用金额：",
                                "${wayBillDetailData.data.prices[index].totalPriceStr}元"
                            )
                        )
                        if (index == wayBillDetailData.data.prices.size - 1) {
                            dashView.visibility = View.GONE
                        }
                        findViewById<LinearLayout>(R.id.ll_tab_info).addView(view)
                    }
                }
            }
            2 -> {
                findViewById<LinearLayout>(R.id.ll_tab_info).addView(
                    TakeSignLayout(context).apply {
                        // The whole detail object is handed to the sign layout, which picks the
                        // fields it shows.
                        setInfo(wayBillDetailData)
                    }
                )
            }
        }
    }

    private fun setupCancelButton() {
        // The dialog is created again on every tap and stored in the field, because the confirm
        // callback reads its input through that field.
        showRightButton("撤销", object : View.OnClickListener {
            override fun onClick(v: View?) {
                myInputDialog = MyInputDialog(
                    context,
                    object : MyConfirmDialog.IMyConfirmDialogCallBack {
                        override fun onCancel() {
                        }

                        override fun onConfirm() {
                            // Empty input shows a prompt and leaves the dialog open. Otherwise the
                            // dialog is dismissed first and the cancel request is sent with the
                            // typed reason.
                            if (TextUtils.isEmpty(myInputDialog.getInput())) {
                                showToast(this@WayBillDetailActivity, "请输入撤销原因")
                            } else {
                                myInputDialog.dismiss()
                                cancelWithNote(myInputDialog.getInput())
                            }
                        }

                    }
                )
                myInputDialog.show()
            }
        })
    }

    /**
     * 输入框弹出框
     */
    private lateinit var myInputDialog: MyInputDialog

    /**
     * Sends the cached waybill id and the reason. The reply reaches onSuccess under
     * "waybillSchedule/cancel", which reloads the detail and notifies the list.
     */
    private fun cancelWithNote(input: String) {
        //撤销
        val data = ReCommonData()
        data.id = waybillId
        data.note = input
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            BaseData::class.java,
            data,
            "waybillSchedule/cancel"
        )
    }

    /**
     * The id comes in as a parameter; the call from onClick passes the cached waybillId. The reply
     * triggers the same reload and list refresh as cancel.
     */
    private fun verifyWayBill(id: Long) {
        val data = ReCommonData()
        data.id = id
        NetUtils.postJsonWithPlainCallback(
            this,
            context, BaseData::class.java, data, "waybillSchedule/verify"
        )
    }

}
