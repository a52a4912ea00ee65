/*
 * Shows a carrier's vehicle details as label-value rows and offers a change action that opens
 * WayBillChangeCarActivity. The layout is inflated once in init. showCarInfo rebuilds the rows in
 * infoContainer on each call, and bindChangeCarClick attaches the handler to changeView, so the
 * two can be called in either order.
 */
package com.fendevik.tms.view.ui.custom

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fendevik.tms.R
import com.fendevik.tms.view.activity.carriers.waybill.WayBillChangeCarActivity

class CarInfoLayout(
    context: Context
) : LinearLayout(context) {
    private val layoutContext: Context = context
    private val infoContainer: LinearLayout
    private val changeView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_car_info, this, true)
        changeView = findViewById(R.id.tv_change)
        infoContainer = findViewById(R.id.ll_info_car)
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it only to
     * the change link.
     */
    fun setTvChangeVisible(tvChangeVisible: Int) {
        changeView.visibility = tvChangeVisible
    }

    fun showCarInfo(
        carrierName: String?,
        vehicleNo: String?,
        driverName: String?,
        phoneNum: String?
    ) {
        // Clearing first makes repeated calls replace the rows rather than add to them. Null or
        // empty values are skipped, so passing only vehicleNo and driverName yields two rows.
        infoContainer.removeAllViews()
        if (!TextUtils.isEmpty(carrierName)) {
            infoContainer.addView(CommonItemLayout(layoutContext, "承运方：", carrierName))
        }
        if (!TextUtils.isEmpty(vehicleNo)) {
            infoContainer.addView(CommonItemLayout(layoutContext, "车船号：", vehicleNo))
        }
        if (!TextUtils.isEmpty(driverName)) {
            infoContainer.addView(CommonItemLayout(layoutContext, "司机：", driverName))
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            infoContainer.addView(CommonItemLayout(layoutContext, "手机号码：", phoneNum))
        }
    }

    fun bindChangeCarClick(
        vehicleNo: String?,
        driverName: String?,
        phoneNum: String?,
        loadId: String?,
        loadType: Int?
    ) {
        // The listener captures the argument values at bind time, so newer data needs another
        // call, which replaces this listener. vehicleNo travels under the "license" key and loadId
        // under "scheduleNo".
        changeView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent()
                intent.putExtra("driverName", driverName)
                intent.putExtra("license", vehicleNo)
                intent.putExtra("phoneNum", phoneNum)
                intent.putExtra("scheduleNo", loadId)
                intent.putExtra("waybillType", loadType)
                intent.setClass(layoutContext, WayBillChangeCarActivity::class.java)
                layoutContext.startActivity(intent)
            }
        })
    }

}
