/*
 * Shows a shipper's order statistics for a date range. Two date labels hold the range; the
 * week/month toggle or a date picker rewrites them, and each change calls requestStatistics, which
 * reads the labels and posts them to "order/ownerPage". The reply comes back through onSuccess,
 * which fills the two totals and the table adapter. Apart from the labels, the only state is
 * dateType, which decides how updateDateRange fills the labels and which button is highlighted.
 */
package com.fendevik.tms.view.activity.shipper

import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.ShipStatisticalData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReStatisticsData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.getMyColor
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.DataTableShipAdapter
import com.fendevik.tms.view.ui.listenter.OnTimePickerClickListener
import kotlinx.android.synthetic.main.activity_statistics_data.*

/**
 * 货主数据统计
 */
class ShipDataActivity : BaseActivity() {

    // Starts as WEEK, which matches the seven-day default range that initData writes into the
    // labels.
    private var dateType = DateType.WEEK
    private lateinit var shipAdapter: DataTableShipAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_statistics_data
    }

    override fun getPageTitle(): String {
        return "数据统计"
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        // Replies are told apart by request path, so this branch must keep the same string that
        // requestStatistics posts.
        when (cmd) {
            "order/ownerPage" -> {
                data as ShipStatisticalData
                tv_way_count.text = data.data.sumProcessCount.toString()
                tv_sign_count.text = data.data.sumHasSignedCount.toString()
                // An empty table clears the old rows and shows an empty view, so rows from a
                // previous range do not stay on screen.
                if (!Tools.isListEmpty(data.data.tableList)) {
                    shipAdapter.setNewData(data.data.tableList)
                } else {
                    shipAdapter.setNewData(null)
                    shipAdapter.setEmptyView(Tools.createEmptyView(context))
                }
            }
        }
    }

    override fun initData() {
        shipAdapter = DataTableShipAdapter()
        rv_content.adapter = shipAdapter

        // The default range starts seven days before today; with the whole-day times added in
        // requestStatistics, it spans 8 calendar days.
        tv_start_time.text = DateUtils.formatDate(DateUtils.addDays(DateUtils.getCurrentTime(),-7))
        tv_end_time.text = DateUtils.getNowDateString()
    }

    override fun initListeners() {
        // The first query is sent from here and reads whatever the date labels hold at that
        // moment.
        requestStatistics()
    }

    override fun initView() {
        setClickListeners(this, btn_week, btn_month, tv_start_time, tv_end_time)
    }

    override fun onClick(view: View?) {
        when (view) {
            btn_week -> {
                dateType = DateType.WEEK
                updateDateRange()
            }
            btn_month -> {
                dateType = DateType.MONTH
                updateDateRange()
            }
            tv_start_time -> {
                // The picker gets the label and a callback that reruns the query; picking a date
                // changes neither dateType nor the button highlight.
                Tools.showDatePickerWithCallback(context, tv_start_time,
                        object : OnTimePickerClickListener {
                            override fun onClick() {
                                requestStatistics()
                            }
                        })
            }
            tv_end_time -> {
                Tools.showDatePickerWithCallback(context, tv_end_time,
                        object : OnTimePickerClickListener {
                            override fun onClick() {
                                requestStatistics()
                            }
                        })
            }
        }
    }

    /**
     * 请求统计数据
     */
    private fun requestStatistics() {
        val reData = ReStatisticsData()
        // The range covers whole days: the start date from 00:00:00 and the end date through
        // 23:59:59, both sent as epoch milliseconds; the labels must hold a date that
        // parseDateTimeSeconds can parse with these suffixes.
        reData.startTime = DateUtils.parseDateTimeSeconds(tv_start_time.text.toString() + " 00:00:00").time
        reData.endTime = DateUtils.parseDateTimeSeconds(tv_end_time.text.toString() + " 23:59:59").time
        // The activity itself is passed as the callback, so the reply arrives in onSuccess under
        // this same path string.
        NetUtils.postJsonWithSilentCallback(this@ShipDataActivity, context,
                ShipStatisticalData::class.java, reData, "order/ownerPage")
    }


    /**
     * 设置默认时间范围（最近一周 最近一月）
     */
    private fun updateDateRange() {

        tv_end_time.text = DateUtils.getNowDateString()

        // WEEK moves the start 7 days back and MONTH moves it 30 days back. For example, MONTH
        // gives a 31-day window once the end covers all of today. The checked drawable and white
        // text mark the active button.
        if (dateType == DateType.WEEK) {
            tv_start_time.text = DateUtils.formatDate(DateUtils.addDays(DateUtils.getCurrentTime(),-7))
            tv_end_time.text = DateUtils.getNowDateString()
            btn_week.setBackgroundResource(R.drawable.tag_blue_check)
            btn_month.setBackgroundResource(R.drawable.tag_blue_uncheck)
            btn_week.setTextColor(getMyColor(this, R.color.font_white))
            btn_month.setTextColor(getMyColor(this, R.color.font_blue))
        } else {
            tv_start_time.text = DateUtils.formatDate(DateUtils.addDays(DateUtils.getCurrentTime(),-30))
            tv_end_time.text = DateUtils.getNowDateString()
            btn_week.setBackgroundResource(R.drawable.tag_blue_uncheck)
            btn_month.setBackgroundResource(R.drawable.tag_blue_check)
            btn_week.setTextColor(getMyColor(this, R.color.font_blue))
            btn_month.setTextColor(getMyColor(this, R.color.font_white))
        }

        // The query runs after the labels are updated, so it sends the new range.
        requestStatistics()
    }


}
