/*
 * Shows carrier waybill statistics for a date range: a dispatched total, a signed total and a
 * table of items. The start and end date text views are the only store of the range, and queryData
 * reads them back, widens them to whole days and posts the request whose reply onSuccess draws.
 * The first query, run from initListeners, needs initData to have filled those views first. The
 * week and month buttons and the two date pickers each rewrite that text and then query again.
 */
package com.fendevik.tms.view.activity.carriers.hall

import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.CarriesStatisticalData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReStatisticsData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.getMyColor
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.DataTableCarriesAdapter
import com.fendevik.tms.view.ui.listenter.OnTimePickerClickListener
import kotlinx.android.synthetic.main.activity_statistics_data.*

class CarriesDataActivity : BaseActivity() {

    // Set in initData and read by onSuccess and switchDateType, so the first query must not return
    // before initData has run.
    lateinit var tableAdapter: DataTableCarriesAdapter

    // Changed only by the week and month buttons; switchDateType reads it to pick a 7- or 30-day
    // range and to decide which button looks selected. Picking a date by hand does not change it.
    private var dateType: DateType = DateType.WEEK

    override fun getPageTitle(): String {
        return "数据统计"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_statistics_data
    }

    override fun initData() {
        tableAdapter = DataTableCarriesAdapter()
        rv_content.adapter = tableAdapter
        // The default range ends today and starts seven days earlier, matching the WEEK default of
        // dateType.
        tv_start_time.text = DateUtils.formatDate(DateUtils.addDays(DateUtils.getCurrentTime(), -7))
        tv_end_time.text = DateUtils.getNowDateString()
    }

    override fun initListeners() {
        queryData()
    }

    override fun initView() {
        setClickListeners(this, btn_week, btn_month, tv_start_time, tv_end_time)
        tv_lable_1.text = "已调度"
        tv_lable_2.text = "已签收"
        tv_head_title_lable.text = "已调度"
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybill/carrierPage" -> {
                // The cast matches the class that queryData passes for this command.
                val statisticalData = data as CarriesStatisticalData
                tv_way_count.text = statisticalData.data!!.sumHasDispatch.toString()
                tv_sign_count.text = statisticalData.data!!.sumHasSigned.toString()
                // When the list is reported empty, the table is cleared and given an empty view,
                // so rows from the previous range do not stay on screen.
                if (!Tools.isListEmpty(statisticalData.data!!.items))
                    tableAdapter.setNewData(statisticalData.data!!.items)
                else {
                    tableAdapter.setNewData(null)
                    tableAdapter.emptyView = Tools.createEmptyView(context)
                }

            }
        }
    }

    override fun onClick(view: View) {
        if (view == btn_week) {
            dateType = DateType.WEEK
            switchDateType()
        } else if (view == btn_month) {
            dateType = DateType.MONTH
            switchDateType()
        } else if (view == tv_start_time) {
            // The text view is handed to the picker, and queryData reads the range back from that
            // text, so the callback re-queries with whatever the view now shows. dateType and the
            // button styles are not changed.
            Tools.showDatePickerWithCallback(context, tv_start_time, object : OnTimePickerClickListener {
                override fun onClick() {
                    queryData()
                }

            })
        } else if (view == tv_end_time) {
            Tools.showDatePickerWithCallback(context, tv_end_time, object : OnTimePickerClickListener {
                override fun onClick() {
                    queryData()
                }

            })
        }
    }

    private fun queryData() {
        val reData = ReStatisticsData()
        // The start gets 00:00:00 and the end gets 23:59:59, so both days count in full; with the
        // same date in both views, the query still covers that whole day.
        reData.startTime = DateUtils.parseDateTimeSeconds(tv_start_time.text.toString() + " 00:00:00").time
        reData.endTime = DateUtils.parseDateTimeSeconds(tv_end_time.text.toString() + " 23:59:59").time
        NetUtils.postJsonWithSilentCallback(this, context, CarriesStatisticalData::class.java, reData, "waybill/carrierPage")
    }

    private fun switchDateType() {
        tv_end_time.text = DateUtils.getNowDateString()
        // A week goes back 7 days and a month 30 days, both ending today; the chosen button gets
        // the check background and white text.
        if (dateType == DateType.WEEK) {
            tv_start_time.text = DateUtils.formatDate(DateUtils.addDays(DateUtils.getCurrentTime(), -7))
            tv_end_time.text = DateUtils.getNowDateString()
            btn_week.setBackgroundResource(R.drawable.tag_blue_check)
            btn_month.setBackgroundResource(R.drawable.tag_blue_uncheck)
            btn_week.setTextColor(getMyColor(this, R.color.font_white))
            btn_month.setTextColor(getMyColor(this, R.color.font_blue))
        } else {
            tv_start_time.text = DateUtils.formatDate(DateUtils.addDays(DateUtils.getCurrentTime(), -30))
            tv_end_time.text = DateUtils.getNowDateString()
            btn_week.setBackgroundResource(R.drawable.tag_blue_uncheck)
            btn_month.setBackgroundResource(R.drawable.tag_blue_check)
            btn_week.setTextColor(getMyColor(this, R.color.font_blue))
            btn_month.setTextColor(getMyColor(this, R.color.font_white))
        }
        // The query runs after the text is rewritten, because queryData takes the range from the
        // views.
        queryData()
    }

}
