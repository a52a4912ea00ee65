/*
 * Collects the type 2 (unloading) party for an order that is being published or edited, and adds
 * it to the draft passed in from the previous step. onExtrasReceived stores that draft and, when
 * editing, the existing order. initView pre-fills the fields from the existing order's type 2
 * entry. onClick routes each tap to the city picker, the date picker or submitStep. submitStep
 * validates the fields, builds a type 2 entry and checks that its time is later than the type 1
 * time. It then forwards both objects to GoodsStep4Activity.
 */
package com.fendevik.tms.view.activity.shipper.publish

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.ShipperOrderDetailData
import com.fendevik.tms.reentity.ReAddOrderData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_publish_goods_step3.*

class GoodsStep3Activity : BaseActivity() {
    lateinit var addOrderData: ReAddOrderData
    var updateOrderData: ShipperOrderDetailData.DataBean? = null
    override fun onExtrasReceived(extras: Bundle?) {
        // A missing bundle or "reAddOrderData" extra throws; a null "reUpdateOrderData" means a
        // new order rather than an edit.
        addOrderData = extras!!.getSerializable("reAddOrderData") as ReAddOrderData
        updateOrderData = extras.getSerializable("reUpdateOrderData") as ShipperOrderDetailData.DataBean?
    }

    override fun initView() {
        initCityData()
        setClickListeners(this, rl_city, rl_unload_time, btn_next)
        if (updateOrderData != null) {
            // When editing, the order must hold a type 2 entry with a non-null planTime, or the !!
            // on the plan time below throws.
            val bean = updateOrderData!!.orderMessageList.firstOrNull{ it.type == 2 }
            et_receiver.setText(bean?.company)
            et_name.setText(bean?.contacts)
            et_phone.setText(bean?.mobile)

            // the tag keeps the region comma-separated so it can be split again on submit
            tv_city.tag = "${bean?.province},${bean?.city},${bean?.area}"
            tv_city.text="${bean?.province}-${bean?.city}-${bean?.area}"
            et_address.setText(bean?.address)
            tv_unload_time.text = DateUtils.formatDateTime(bean!!.planTime!!)
            et_warehouse.setText(bean.warehouse)
        }


    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
        when (v) {
            rl_city -> {
                // Uses the province, city and area lists that initCityData loaded in initView.
                Tools.showCityPickerWithText(context, tv_city, provinceList, cityNames, areaNames)
            }
            rl_unload_time -> {
                Tools.showDateTimePickerWithRange(context, tv_unload_time)
            }
            btn_next -> {
                submitStep()
            }
        }
    }

    fun submitStep() {
        // Checks run in order and stop at the first failure with a toast, leaving addOrderData
        // untouched.
        if (TextUtils.isEmpty(et_receiver.text.toString())) {
            showToast(this, "收货人不能为空")
            return
        }
        if (TextUtils.isEmpty(et_name.text.toString())) {
            showToast(this, "联系人不能为空")
            return
        }
        if (TextUtils.isEmpty(et_phone.text.toString())) {
            showToast(this, "手机号码不能为空")
            return
        }

        if (!RegexUtils.isMobileNumber(et_phone.text.toString())) {
            ToastUtil.showToastResource(context, R.string.input_correct_phone)
            return
        }

        if (TextUtils.isEmpty(tv_city.text.toString())) {
            showToast(this, "装货地区不能为空")
            return
        }
        if (TextUtils.isEmpty(et_address.text.toString())) {
            showToast(this, "详细地址不能为空")
            return
        }

        if (TextUtils.isEmpty(tv_unload_time.text.toString())) {
            showToast(this, "卸货时间不能为空")
            return
        }

        // The tag holds "province,city,area", so splitting it gives three parts; for example
        // "A,B,C" yields province A, city B and area C, and a tag with fewer than three parts
        // throws on indexing.
        val city = tv_city.tag.toString()

        val orderMessageListBean = ReAddOrderData.OrderMessageListEntity()

        if (updateOrderData != null) {
            val oldOrderMessageListBean = updateOrderData!!.orderMessageList.firstOrNull { it.type == 2 }
            // Reuses the existing entry's id so the edit targets the stored type 2 record instead
            // of creating a new one.
            orderMessageListBean.id = oldOrderMessageListBean!!.id
        }
        orderMessageListBean.type = 2
        orderMessageListBean.company = et_receiver.text.toString()
        orderMessageListBean.contacts = et_name.text.toString()
        orderMessageListBean.mobile = et_phone.text.toString()
        orderMessageListBean.province = city.split(",")[0]
        orderMessageListBean.city = city.split(",")[1]
        orderMessageListBean.area = city.split(",")[2]
        orderMessageListBean.address = et_address.text.toString()
        // The shown text is parsed back into a Date, and its epoch milliseconds become planTime.
        val time = DateUtils.parseDateTime(tv_unload_time.text.toString())
        orderMessageListBean.planTime = time.time
        orderMessageListBean.warehouse = et_warehouse.text.toString()

        // The type 1 entry from the earlier step must exist or this throws; equal times are
        // rejected too, so a pickup at 1000 and an unload at 1000 fail.
        if (orderMessageListBean.planTime <= addOrderData.orderMessageList.firstOrNull { it.type == 1 }!!.planTime) {
            showToast(this, "卸货时间要大于提货时间,请重新输入")
            return
        }

        // Replaces the type 2 entry of an earlier next, so going back and pressing next again
        // keeps a single one.
        addOrderData.orderMessageList.removeAll { it.type == 2 }
        addOrderData.orderMessageList.add(orderMessageListBean)

        val bundle = Bundle()
        // The same keys as received are used, so the next step reads the extras the same way.
        bundle.putSerializable("reAddOrderData", addOrderData)
        if (updateOrderData != null) {
            bundle.putSerializable("reUpdateOrderData", updateOrderData)
        }
        openActivityWithBundle(GoodsStep4Activity::class.java, bundle)
    }

    override fun getLayoutId(): Int = R.layout.activity_publish_goods_step3

    override fun getPageTitle(): String = "发布货源"
}
