/*
 * Lets the user build a list of vehicle-or-boat and driver rows for one waybill, check them, and
 * send them as a single batch dispatch. Each row is a CarDriverLayout inside ll_content, and its
 * stored position equals its child index; delItem keeps that true after removals. The @Subscriber
 * handlers use the position carried in each event to fill the matching row. submit reads the rows
 * in order and posts waybillSchedule/createBatch. On success, onSuccess sends two refresh events
 * and closes the screen.
 */
package com.fendevik.tms.view.activity.carriers.order

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.BoatInfoData
import com.fendevik.tms.entity.CarInfoData
import com.fendevik.tms.entity.DriverInfoData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReDispatchData
import com.fendevik.tms.reentity.ReDispatchData.MessagesBean
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.ui.itemlayout.CarDriverLayout
import kotlinx.android.synthetic.main.activity_select_car_driver.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 选择车船和司机
 * waybillSchedule/createBatch
 */
class SelectCarDriverActivity : BaseActivity() {
    /**
     * Set only in onExtrasReceived and sent as the waybillNo of the batch request.
     */
    private var waybillNo = ""//运单编号
    override fun getPageTitle(): String = "选择车船和司机"

    override fun getLayoutId(): Int = R.layout.activity_select_car_driver

    override fun initData() {}

    override fun initView() {
        setClickListeners(this, tv_operate)
        // The screen starts with exactly one row. Its position is 0 because childCount is read
        // before addView runs.
        ll_content.removeAllViews()
        ll_content.addView(
            CarDriverLayout(context,
                ll_content.childCount,
                { position ->
                    delItem(
                        position
                    )
                }))
        // Each new row gets the current childCount, which is the index it takes once appended. For
        // example, with two rows present the new one gets 2.
        showRightButton("增加", View.OnClickListener {
            ll_content.addView(
                CarDriverLayout(context,
                    ll_content.childCount,
                    { position ->
                        delItem(
                            position
                        )
                    }))
        })
    }

    override fun initListeners() {}
    override fun onClick(v: View?) {
        when (v) {
            tv_operate -> submit()
        }
    }

    private fun submit() {
        val dispatchData = ReDispatchData()
        val list = mutableListOf<MessagesBean>()
        // This branch is skipped only when every row has been deleted, because initView always
        // adds one.
        if (ll_content.childCount > 0) {
            var isCanPost = true
            for (i in 0 until ll_content.childCount) {
                val row: CarDriverLayout = ll_content.getChildAt(i) as CarDriverLayout
                val carNo = row.carNoStr
                val driverName = row.driverName
                val mobile = row.mobileStr
                // Checks run per row in this order: plate, driver, mobile present, mobile format.
                // The first failure shows one toast and stops the loop, so nothing is posted.
                if (TextUtils.isEmpty(carNo)) {
                    showToast(this, "请选择车牌")
                    isCanPost = false
                    break
                }
                if (TextUtils.isEmpty(driverName)) {
                    showToast(this, "请选择司机")
                    isCanPost = false
                    break
                }
                if (TextUtils.isEmpty(mobile)) {
                    showToast(this, "请输入手机号")
                    isCanPost = false
                    break
                }
                if (!RegexUtils.isMobileNumber(mobile)) {
                    showToast(this, "请输入正确手机号")
                    isCanPost = false
                    break
                }
                val driverId = row.driverId
                val carId = row.carId
                // The row's waybillType is sent as waybillScheduleType.
                val carType = row.waybillType
                list.add(
                    MessagesBean().apply {
                        this.carId = carId
                        this.carNo = carNo
                        this.driverId = driverId
                        this.driverName = driverName
                        this.driverMobile = mobile
                        waybillScheduleType = carType
                    })
            }
            // dispatchData is filled even after a failed check, but it is only posted when
            // isCanPost stayed true.
            dispatchData.apply {
                messages = list
                waybillNo = this@SelectCarDriverActivity.waybillNo
            }
            if (isCanPost) {
                NetUtils.postJsonWithPlainCallback(
                    this,
                    context,
                    BaseData::class.java,
                    dispatchData,
                    "waybillSchedule/createBatch"
                )
            }
        } else {
            showToast(this, "请新增司机车辆")
        }
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybillSchedule/createBatch" -> {
                // Both events carry an empty payload. Only the tags distinguish them for
                // subscribers.
                EventBus.getDefault().post("", "refreshOrderList")
                EventBus.getDefault().post("", "refreshOrderDetail")
                ToastUtil.showToast(context, "调度成功")
                finish()
            }
        }
    }

    public override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Both !! operators throw if the extras or the waybillNo string are missing.
        waybillNo = extras!!.getString("waybillNo")!!
    }

    /**
     * Removing a row shifts every later row down by one index, so positions are rewritten. Without
     * this, delete callbacks and event lookups would reach the wrong row. For example, with rows
     * 0, 1 and 2, deleting 1 turns old row 2 into position 1.
     */
    private fun delItem(position: Int) {
        ll_content.removeViewAt(position)
        for (i in 0 until ll_content.childCount) {
            val row: CarDriverLayout =
                ll_content.getChildAt(i) as CarDriverLayout
            row.position = i
        }
    }

    @Subscriber(tag = "getCarNo")
    fun getCarNo(carInfoData: CarInfoData) {
        // If the event's position is out of range, getChildAt returns null and the cast throws.
        val carDriverLayout: CarDriverLayout =
            ll_content.getChildAt(carInfoData.position) as CarDriverLayout
        carDriverLayout.setCarNo(carInfoData.carNo)
        carDriverLayout.setCarNoTag(carInfoData.carId)
    }

    @Subscriber(tag = "getBoatNo")
    fun getBoatNo(carInfoData: BoatInfoData) {
        val carDriverLayout: CarDriverLayout =
            ll_content.getChildAt(carInfoData.position) as CarDriverLayout
        // Boats reuse the same row fields as cars, so carNo and carId can hold a boat's number and
        // id.
        carDriverLayout.setCarNo(carInfoData.boatNo)
        carDriverLayout.setCarNoTag(carInfoData.boatId)
    }

    @Subscriber(tag = "getDriverInfo")
    fun getDriverInfo(data: DriverInfoData) {
        val carDriverLayout: CarDriverLayout =
            ll_content.getChildAt(data.position) as CarDriverLayout
        // The mobile filled in here is what submit later checks for presence and format.
        carDriverLayout.driverName = data.name
        carDriverLayout.setPhoneNum(data.mobile)
        carDriverLayout.setDriverTag(data.driverId)
    }
}
