/*
 * Collects the first publishing step: transport type, quote type, settlement type and an optional
 * note. The step starts blank, or prefilled from an existing order passed under
 * "reUpdateOrderData". Each selection TextView carries two values: display text that validation
 * checks, and a numeric code in its tag that is sent on. goNext builds a fresh ReAddOrderData from
 * those tags and forwards it, together with any existing order, to GoodsStep2Activity. initView
 * depends on onExtrasReceived having already set updateOrderData, since the prefill reads it.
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
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity

class GoodsStep1Activity : BaseActivity() {

    /**
     * Assigned only in goNext, which builds a new instance on every successful press, so earlier
     * presses leave nothing behind.
     */
    private lateinit var addOrderData: ReAddOrderData
    /**
     * Null means a new publication. Non-null means an existing order is being edited; it is passed
     * on unchanged to the next step.
     */
    private var updateOrderData: ShipperOrderDetailData.DataBean? = null

    override fun onExtrasReceived(extras: Bundle?) {
        // The cast targets a nullable type, so missing extras or a missing key give null rather
        // than an exception.
        updateOrderData = extras?.getSerializable("reUpdateOrderData") as ShipperOrderDetailData.DataBean?
    }

    override fun getLayoutId(): Int = R.layout.activity_publish_goods_step1

    override fun initView() {
        setClickListeners(
            findViewById<RelativeLayout>(R.id.rl_transport_type),
            findViewById<RelativeLayout>(R.id.rl_quote_type),
            findViewById<RelativeLayout>(R.id.rl_settle_type),
            findViewById<Button>(R.id.btn_next)
        )
        updateOrderData?.let { data ->
            findViewById<TextView>(R.id.tv_transport_type).tag = data.transportType
            findViewById<TextView>(R.id.tv_transport_type).text = data.transportTypeDesc
            findViewById<TextView>(R.id.tv_quote_type).tag = data.priceTerms
            findViewById<TextView>(R.id.tv_quote_type).text = data.priceTermsDesc
            findViewById<TextView>(R.id.tv_settle_type).tag = data.feeType

            findViewById<TextView>(R.id.tv_settle_type).text = data.feeTypeDesc
            findViewById<EditText>(R.id.et_note).setText(data.note)
        }
    }

    override fun initData() {

    }

    override fun initListeners() = Unit

    override fun onClick(v: View) {
        // Each branch compares against a fresh findViewById lookup, and views compare by identity,
        // so the clicked view matches its own branch.
        when (v) {
            findViewById<RelativeLayout>(R.id.rl_transport_type) -> {
                Tools.showOptionPicker(
                    context,
                    findViewById(R.id.tv_transport_type),
                    Tools.getTransportModeOptions()
                )
            }

            findViewById<RelativeLayout>(R.id.rl_quote_type) -> {
                Tools.showOptionPicker(
                    context,
                    findViewById(R.id.tv_quote_type),
                    Tools.getPriceTypeOptions()
                )
            }

            findViewById<RelativeLayout>(R.id.rl_settle_type) -> {
                Tools.showOptionPicker(
                    context,
                    findViewById(R.id.tv_settle_type),
                    Tools.getTransportTypeOptions()
                )
            }

            findViewById<Button>(R.id.btn_next) -> goNext()
        }
    }

    /**
     * Checks run in order, and only the first empty selection produces a toast. Nothing is built
     * until all three are filled.
     */
    fun goNext() {
        // 输入检验
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_transport_type).text.toString())) {
            showToast("请选择运输方式")
        } else if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_quote_type).text.toString())) {
            showToast("请选择报价方式")
        } else if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_settle_type).text.toString())) {
            showToast("请选择结算方式")
        } else {
            addOrderData = ReAddOrderData()
            // 发布数据
            addOrderData.transportType =
                findViewById<TextView>(R.id.tv_transport_type).tag.toString().toInt()
            addOrderData.priceTerms = findViewById<TextView>(R.id.tv_quote_type).tag.toString().toInt()
            addOrderData.feeType = findViewById<TextView>(R.id.tv_settle_type).tag.toString().toInt()
            // The note is not validated and may be sent as an empty string.
            addOrderData.note = findViewById<EditText>(R.id.et_note).text.toString()
            // 跳转下一步
            val bundle = Bundle()
            bundle.putSerializable("reAddOrderData", addOrderData)
            // The key is added only when editing, so the next step receives null for a new
            // publication.
            updateOrderData?.let { bundle.putSerializable("reUpdateOrderData", it) }
            openActivityWithBundle(GoodsStep2Activity::class.java, bundle)
        }
    }

    override fun getPageTitle(): String {
        return "发布货源"
    }

}
