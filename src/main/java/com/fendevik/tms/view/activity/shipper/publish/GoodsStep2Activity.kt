/*
 * Collects the loading details for the second step, stored as a single order-message entry of type
 * 1: company, contact, phone, region, address, time and warehouse. It requires the ReAddOrderData
 * built in step 1 and, when editing, the existing order, which prefills the fields from its first
 * type-1 message. goNext validates the inputs, writes one entry into addOrderData, replacing any
 * earlier list, sets orderOutNo, and forwards both objects to GoodsStep3Activity. The region moves
 * as a comma-joined tag, and the time moves as formatted text that is parsed back.
 */
package com.fendevik.tms.view.activity.shipper.publish

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.fendevik.tms.R
import com.fendevik.tms.entity.ShipperOrderDetailData
import com.fendevik.tms.reentity.ReAddOrderData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity

class GoodsStep2Activity : BaseActivity() {

    private lateinit var addOrderData: ReAddOrderData
    private var updateOrderData: ShipperOrderDetailData.DataBean? = null

    override fun onExtrasReceived(extras: Bundle?) {
        // Extras must be present and must hold "reAddOrderData", otherwise the !! or the cast
        // throws; step 1 always puts this key before opening this screen.
        addOrderData = extras!!.getSerializable("reAddOrderData") as ReAddOrderData
        updateOrderData = extras.getSerializable("reUpdateOrderData") as ShipperOrderDetailData.DataBean?
    }

    override fun getLayoutId(): Int = R.layout.activity_publish_goods_step2

    override fun initView() {
        // Runs before the click listeners are registered, so the region lists exist by the time
        // the city picker can be opened.
        initCityData()
        setClickListeners(
            findViewById<RelativeLayout>(R.id.rl_company),
            findViewById<RelativeLayout>(R.id.rl_city),
            findViewById<RelativeLayout>(R.id.rl_shipp_time),
            findViewById<Button>(R.id.btn_next)
        )
        // Default company name from the key-value store; when editing, the existing loading entry
        // overwrites it below.
        findViewById<TextView>(R.id.tv_company).text =
            KvUtils.getString(context, "com.fendevik.tms.companyName")

        updateOrderData?.let { data ->

            val liftMessage =
                data.orderMessageList.find{it.type == 1}




            findViewById<TextView>(R.id.tv_company).text = liftMessage?.company
            findViewById<EditText>(R.id.et_order_code).setText(data.orderOutNo)
            findViewById<EditText>(R.id.et_name).setText(liftMessage?.contacts)
            findViewById<EditText>(R.id.et_phone).setText(liftMessage?.mobile)

            // The tag is comma-joined so goNext can split it, while the text is hyphen-joined for
            // display. For example, tag "A,B,C" gives province A, city B and area C.
            findViewById<TextView>(R.id.tv_city).tag = "${liftMessage?.province},${liftMessage?.city},${liftMessage?.area}"
            findViewById<TextView>(R.id.tv_city).text = "${liftMessage?.province}-${liftMessage?.city}-${liftMessage?.area}"

            findViewById<EditText>(R.id.et_address).setText(liftMessage?.address)
            // The stored time is shown as formatted text, which goNext parses back into
            // milliseconds.
            findViewById<TextView>(R.id.tv_shipp_time).text =
                DateUtils.formatDateTime(liftMessage?.planTime!!)

            findViewById<EditText>(R.id.et_warehouse).setText(liftMessage?.warehouse)
        }
    }

    override fun initData() {

    }

    override fun initListeners() = Unit

    /**
     * Checks run in order and stop at the first failure. The phone is checked first for emptiness,
     * then for mobile-number format.
     */
    fun goNext() {
        // 输入检验
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString())) {
            showToast("联系人不能为空")
        } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString())) {
            showToast("手机号码不能为空")
        } else if (!RegexUtils.isMobileNumber(findViewById<EditText>(R.id.et_phone).text.toString())) {
            ToastUtil.showToastResource(context, R.string.input_correct_phone)
        } else if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_city).text.toString())) {
            showToast("装货地区不能为空")
        } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_address).text.toString())) {
            showToast("详细地址不能为空")
        } else if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_shipp_time).text.toString())) {
            showToast("装货时间不能为空")
        } else {
            // The region comes from the tag, not the text, so whatever sets the text must also set
            // a three-part comma tag; a shorter tag makes the index [1] or [2] below throw.
            val city = findViewById<TextView>(R.id.tv_city).tag.toString()
            val orderMsgList = arrayListOf<ReAddOrderData.OrderMessageListEntity>()
            val orderMessageEntity = ReAddOrderData.OrderMessageListEntity()

            // When editing, the new entry carries the existing type-1 entry's id.
            if (updateOrderData != null) {
                val liftMessage =
                    updateOrderData!!.orderMessageList.find{it.type == 1}

                orderMessageEntity.id = liftMessage!!.id
            }
            // 发布数据
            orderMessageEntity.type = 1
            orderMessageEntity.company = findViewById<TextView>(R.id.tv_company).text.toString()
            orderMessageEntity.contacts = findViewById<EditText>(R.id.et_name).text.toString()
            orderMessageEntity.mobile = findViewById<EditText>(R.id.et_phone).text.toString()
            // For a tag such as "P,C,D", the three split calls give P, C and D.
            orderMessageEntity.province = city.split(",")[0]
            orderMessageEntity.city = city.split(",")[1]
            orderMessageEntity.area = city.split(",")[2]
            orderMessageEntity.address = findViewById<EditText>(R.id.et_address).text.toString()
            // The shown date text is parsed back to epoch milliseconds, so it must match the
            // format DateUtils.parseDateTime expects.
            orderMessageEntity.planTime =
                DateUtils.parseDateTime(findViewById<TextView>(R.id.tv_shipp_time).text.toString())
                    .time
            orderMessageEntity.warehouse = findViewById<EditText>(R.id.et_warehouse).text.toString()
            orderMsgList.add(orderMessageEntity)
            // Replaces any list on addOrderData with this single entry.
            addOrderData.orderMessageList = orderMsgList
            // The external order code is not validated and may be empty.
            addOrderData.orderOutNo = findViewById<EditText>(R.id.et_order_code).text.toString()
            // 跳转下一步
            val bundle = Bundle()
            bundle.putSerializable("reAddOrderData", addOrderData)
            // Forwarded only when editing, so step 3 sees no key for a new publication.
            updateOrderData?.let { bundle.putSerializable("reUpdateOrderData", it) }
            openActivityWithBundle(GoodsStep3Activity::class.java, bundle)
        }
    }

    override fun getPageTitle(): String {
        return "发布货源"
    }

    override fun onClick(view: View) {
        when (view) {
            findViewById<RelativeLayout>(R.id.rl_company) -> {
            }

            findViewById<RelativeLayout>(R.id.rl_city) -> {
                Tools.showCityPickerWithText(
                    context,
                    findViewById<TextView>(R.id.tv_city),
                    provinceList,
                    cityNames,
                    areaNames
                )
            }

            // The picker writes into tv_shipp_time, the text that goNext later parses.
            findViewById<RelativeLayout>(R.id.rl_shipp_time) -> Tools.showDateTimePickerWithRange(
                context,
                findViewById(R.id.tv_shipp_time)
            )

            findViewById<Button>(R.id.btn_next) -> {
                // 跳转下一步
                goNext()
            }
        }
    }
}
