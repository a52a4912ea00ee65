/*
 * Builds one numbered row of a vehicle-or-ship and driver selection list. In the row the user can
 * pick a type, open a selection screen for the number or the driver, enter a phone number, or
 * delete the row. The row's index in mPosition is shown one-based and is sent with every selection
 * intent. Values chosen elsewhere are written back through the setters, with ids stored as view
 * tags, and are read out through the getters. Only the constructor taking a delete callback
 * inflates the layout via setupViews, and every view accessor here depends on that.
 */
package com.fendevik.tms.view.ui.itemlayout

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fendevik.tms.R
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.carriers.mine.CarManagerActivity
import com.fendevik.tms.view.activity.carriers.mine.DriverMaterialActivity
import com.fendevik.tms.view.activity.carriers.mine.ShipManagerActivity
import com.fendevik.tms.view.ui.listenter.OptionSelectListenter

import org.simple.eventbus.EventBus

class CarDriverLayout : LinearLayout {
    var mPosition = 0
    var preType = ""
    var type = 1

    /**
     * Setting the index also refreshes the displayed number, so position 3 shows 4. Writing
     * mPosition directly would leave the shown number stale.
     */
    var position: Int
        get() = mPosition
        set(position) {
            mPosition = position
            val tvPosition = findViewById<TextView>(R.id.tvPosition)
            tvPosition.text = (mPosition + 1).toString()
        }

    /**
     * Chains to the one-argument constructor, which inflates nothing. It then stores the index
     * before setupViews, so the first displayed number is position + 1.
     */
    constructor(
        context: Context,
        position: Int,
        delListener: (Int) -> Unit
    ) : this(context) {
        mPosition = position
        setupViews(delListener)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    /**
     * Registers with the default EventBus before inflating. It then captures the initial type
     * label into preType so the picker callback can tell whether the type changed.
     */
    fun setupViews(delListener: (Int) -> Unit) {
        EventBus.getDefault().register(this)
        LayoutInflater.from(context).inflate(R.layout.layout_select_car_driver_item, this, true)
        val tvPosition = findViewById<TextView>(R.id.tvPosition)
        tvPosition.text = (mPosition + 1).toString()

        preType = (findViewById(R.id.tv_type) as TextView).getText().toString()
        val llCar = findViewById<LinearLayout>(R.id.ll_select_car)
        llCar.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // The label is reread on each click, so the screen follows the current type. A
                // label containing 车号 opens CarManagerActivity and any other label opens
                // ShipManagerActivity. Both receive comeFromSelect and the row index.
                val type = (findViewById(R.id.tv_type) as TextView).getText()
                if (type.contains("车号")) {
                    val intent = Intent(context, CarManagerActivity::class.java)
                    intent.putExtra("comeFromSelect", true)
                    intent.putExtra("mPosition", mPosition)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, ShipManagerActivity::class.java)
                    intent.putExtra("comeFromSelect", true)
                    intent.putExtra("mPosition", mPosition)
                    context.startActivity(intent)
                }
            }
        })
        val rlDriver = findViewById<RelativeLayout>(R.id.rl_driver_name)
        rlDriver.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, DriverMaterialActivity::class.java)
                intent.putExtra("comeFromSelect", true)
                intent.putExtra("mPosition", mPosition)
                context.startActivity(intent)
            }
        })
        val llType = findViewById<LinearLayout>(R.id.ll_select_type)
        llType.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val tvType = findViewById<TextView>(R.id.tv_type)
                Tools.showOptionPickerWithCallback(
                    context,
                    tvType, Tools.getShipOrVehicleNoOptions(),
                    object : OptionSelectListenter {
                        override fun onOptionSelected() {
                            // a changed vehicle/ship type invalidates the chosen number
                            if (preType != tvType.getText().toString()) {
                                (findViewById(R.id.tv_car_no) as TextView).setText("")
                            }
                            // preType is updated even when nothing changed, which keeps it equal
                            // to the label now shown.
                            preType = tvType.getText().toString()
                        }
                    })
            }
        })
        val delImg = findViewById<ImageView>(R.id.ivDel)
        delImg!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Passes the current mPosition, so after the position setter renumbers a row, the
                // callback reports the new index.
                delListener?.let { listener -> listener(mPosition) }
            }
        })
    }

    val carNoStr: String
        get() {
            val tvCar = findViewById<TextView>(R.id.tv_car_no)
            return tvCar.getText().toString()
        }
    val carId: Long
        get() {
            val tvCar = findViewById<TextView>(R.id.tv_car_no)
            // Precondition: setCarNoTag must have stored a Long first. An unset tag is null and
            // the cast throws.
            return tvCar.getTag() as Long
        }
    var driverName: String
        get() {
            val tvDriverName = findViewById<TextView>(R.id.tv_driver_name)
            return tvDriverName.getText().toString()
        }
        set(name) {
            val view = findViewById<TextView>(R.id.tv_driver_name)
            view.text = name
        }
    val driverId: Long
        get() {
            val view = findViewById<TextView>(R.id.tv_driver_name)
            // Same precondition as carId, but here setDriverTag must have stored a Long first.
            return view.getTag() as Long
        }
    val mobileStr: String
        get() {
            val view = findViewById<EditText>(R.id.et_phone_num)
            return view.getText().toString()
        }

    fun setCarNo(carNo: String) {
        val view = findViewById<TextView>(R.id.tv_car_no)
        view.text = carNo
    }

    fun setCarNoTag(id: Long) {
        val view = findViewById<TextView>(R.id.tv_car_no)
        view.tag = id
    }

    fun setDriverTag(id: Long) {
        val view = findViewById<TextView>(R.id.tv_driver_name)
        view.tag = id
    }

    fun setPhoneNum(phone: String) {
        val view = findViewById<EditText>(R.id.et_phone_num)
        view.setText(phone)
    }

    val waybillType: Int
        get() {
            val tv = findViewById<TextView>(R.id.tv_type)
            // Uses the same label test as the car/ship click handler: 1 for the 车号 type and 2 for
            // anything else. This keeps it in line with the selection screen the row opens.
            return if (tv.text.toString().contains("车号")) 1 else 2
        }
}
