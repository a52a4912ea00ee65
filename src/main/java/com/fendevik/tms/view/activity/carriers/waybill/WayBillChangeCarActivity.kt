/*
 * Lets the user change the vehicle or ship and the driver on one waybill schedule, then submits
 * the change to "waybillSchedule/modify". The screen takes the schedule number and waybill type
 * from its extras, and the type sets the label in tv_type. The label in tv_type decides which
 * manager screen opens for picking and which schedule type gets submitted. The chosen car or boat
 * and driver come back as EventBus events, which fill the text views and put the ids in their
 * tags. submitModify checks the text fields and reads those tags back. A successful reply posts a
 * refresh event and closes the screen.
 */
package com.fendevik.tms.view.activity.carriers.waybill

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.BoatInfoData
import com.fendevik.tms.entity.CarInfoData
import com.fendevik.tms.entity.DriverInfoData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReChangeCarData
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.carriers.mine.CarManagerActivity
import com.fendevik.tms.view.activity.carriers.mine.DriverMaterialActivity
import com.fendevik.tms.view.activity.carriers.mine.ShipManagerActivity
import com.fendevik.tms.view.ui.listenter.OptionSelectListenter

import kotlinx.android.synthetic.main.activity_way_bill_change.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class WayBillChangeCarActivity : BaseActivity() {

    /**
     * The schedule being modified; sent unchanged as scheduleNo in every submit.
     */
    private lateinit var scheduleNo: String
    /**
     * Waybill type from the extras: 1 means car, and any other value means ship.
     */
    private var waybillType = 0
    /**
     * The last label seen in tv_type, so the picker callback can tell whether the user switched
     * between car and ship.
     */
    var typeText = ""

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // A missing "scheduleNo" extra becomes the text "null" through toString rather than
        // failing here.
        scheduleNo = extras?.getString("scheduleNo").toString()
        // getInt gives 0 when the key is absent, which shows the ship label, while a null bundle
        // throws.
        waybillType = extras?.getInt("waybillType")!!
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        // Only the reply to this screen's own modify request is handled; other commands are
        // ignored.
        if (cmd == "waybillSchedule/modify") {
            // An empty payload is posted under "refreshWayBillDetail" so subscribers on that tag
            // can reload before this screen finishes.
            EventBus.getDefault().post("", "refreshWayBillDetail")
            ToastUtil.showToast(context, "修改成功")
            finish()
        }
    }

    override fun getPageTitle(): String = "修改车辆"

    override fun getLayoutId(): Int = R.layout.activity_way_bill_change

    override fun initData() {

    }

    @Subscriber(tag = "getBoatNo")
    fun getBoatNo(carInfoData: BoatInfoData) {
        // Boats and cars share tv_car_no; the text is shown to the user and the tag carries the id
        // that submitModify sends as carId.
        tv_car_no.text = carInfoData.boatNo
        tv_car_no.tag = carInfoData.boatId
    }

    @Subscriber(tag = "getCarNo")
    fun getCarNo(carInfoData: CarInfoData) {
        tv_car_no.text = carInfoData.carNo
        tv_car_no.tag = carInfoData.carId
    }

    @Subscriber(tag = "getDriverInfo")
    fun getDriverInfo(data: DriverInfoData) {
        tv_driver_name.text = data.name
        // The mobile number goes into an editable field, so the user can still correct it before
        // submitting.
        et_phone_num.setText(data.mobile)
        // The driver id is kept in the tag and later read as driverId.
        tv_driver_name.tag = data.driverId
    }

    override fun initView() {
        setClickListeners(
            this,
            tv_operate,
            ll_select_car,
            rl_driver_name,
            ll_select_type
        )
        // Relies on onExtrasReceived having set waybillType; if it is left at 0, the label falls
        // back to "船号".
        if (waybillType == 1) {
            tv_type.text = "车号"
        } else {
            tv_type.text = "船号"
        }
        typeText = tv_type.text.toString()
    }

    override fun initListeners() {

    }

    override fun onClick(v: View?) {
        when (v) {
            tv_operate -> {
                submitModify()
            }
            ll_select_car -> {
                val type = tv_type.text
                // The current label, not waybillType, picks the screen, so a type changed in the
                // picker opens the other manager.
                if (type.contains("车号")) {
                    val intent = Intent(context, CarManagerActivity::class.java)
                    intent.putExtra("comeFromSelect", true)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, ShipManagerActivity::class.java)
                    intent.putExtra("comeFromSelect", true)
                    context.startActivity(intent)
                }
            }
            rl_driver_name -> {
                val intent = Intent(context, DriverMaterialActivity::class.java)
                intent.putExtra("comeFromSelect", true)
                context.startActivity(intent)
            }

            ll_select_type -> {
                Tools.showOptionPickerWithCallback(
                    context,
                    tv_type,
                    Tools.getShipOrVehicleNoOptions(),
                    object : OptionSelectListenter {
                        override fun onOptionSelected() {
                            // switching between car and ship clears the chosen number
                            if (typeText != tv_type.text.toString()) {
                                // Only the text is cleared and the tag keeps the old id. Because
                                // submitModify rejects an empty number, a new pick must overwrite
                                // the tag first.
                                tv_car_no.text = ""
                            }
                            typeText = tv_type.text.toString()
                        }
                    }
                )
            }
        }

    }

    /**
     * Builds a ReChangeCarData from the form and posts it. The checks run in order and the first
     * failure shows its toast and stops; for example, a picked car and driver with an empty phone
     * field stops at "请输入手机号".
     */
    private fun submitModify() {
        val data = ReChangeCarData()
        val carNo = tv_car_no.text.toString()
        val driverName = tv_driver_name.text.toString()
        val mobile = et_phone_num.text.toString()
        if (TextUtils.isEmpty(carNo)) {
            showToast(this, "请选择车船")
            return
        }
        if (TextUtils.isEmpty(driverName)) {
            showToast(this, "请选择司机")
            return
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast(this, "请输入手机号")
            return
        }
        // A non-empty number must also pass RegexUtils.isMobileNumber before anything is sent.
        if (!RegexUtils.isMobileNumber(mobile)) {
            showToast(this, "请输入正确手机号")
            return
        }

        val driverId = tv_driver_name.tag
        // Both tags were set by the event handlers when the matching text was filled, and the same
        // tag serves for a car or a boat id.
        data.carId = tv_car_no.tag as Long?
        data.carNo = carNo
        data.driverId = driverId as Long?
        data.driverName = driverName
        data.driverMobile = mobile
        data.scheduleNo = scheduleNo
        // Uses the same label test as the click handler, so a "车号" label gives type 1 and anything
        // else gives 2.
        if (tv_type.text.contains("车号")) {
            data.waybillScheduleType = 1
        } else {
            data.waybillScheduleType = 2
        }
        // The reply arrives in onSuccess under this same command string, which is what closes the
        // screen.
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            BaseData::class.java,
            data,
            "waybillSchedule/modify"
        )
    }
}
