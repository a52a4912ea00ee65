/*
 * Collects an overall score, a driver score and an optional note for one schedule, then posts them
 * as JSON. onExtrasReceived stores the schedule id, and the two rating listeners keep the score
 * fields and their labels in step. The confirm click runs submitComment, which reads that shared
 * state and sends the request. The reply comes back through onSuccess, matched on the same path
 * string, which broadcasts a refresh and closes the screen.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAddComment
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.ui.custom.MyRatingBar
import kotlinx.android.synthetic.main.activity_add_comment.*
import org.simple.eventbus.EventBus

class AddCommentActivity : BaseActivity() {
    /**
     * Null only when the activity was started with no extras bundle at all.
     */
    private var scheduleId: Long? = null
    /**
     * 0 means no star chosen yet, and submitComment refuses to send while either score is still 0.
     */
    private var totalScore = 0//总评分
    private var driverScore = 0//司机评分
    override fun getPageTitle(): String {
        return "运单评价"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_comment
    }

    override fun initData() {}
    override fun initView() {
        // Both labels start in the 0 state, showing grey prompt text.
        updateScoreLabel(totalScore, tv_all_score)
        updateScoreLabel(driverScore, tv_driver_score)
        all_star.setOnRatingChangeListener(object : MyRatingBar.OnRatingChangeListener {
            override fun onRatingChanged(rating: Float) {
                // toInt truncates, so a rating of 3.5 is stored and labelled as 3.
                totalScore = rating.toInt()
                updateScoreLabel(totalScore, tv_all_score)
            }
        })
        driver_star.setOnRatingChangeListener(object : MyRatingBar.OnRatingChangeListener {
            override fun onRatingChanged(rating: Float) {
                driverScore = rating.toInt()
                updateScoreLabel(driverScore, tv_driver_score)
            }
        })
        setClickListeners(this, tv_confirm)
    }

    override fun initListeners() {}
    override fun onClick(v: View?) {
        when (v) {
            tv_confirm -> {//确认提交
                submitComment()
            }
        }
    }

    fun submitComment() {
        // Checks run in order, so only the first missing score is reported.
        if (totalScore == 0) {
            ToastUtil.showToast(context, "请选择综合评分")
            return
        }
        if (driverScore == 0) {
            ToastUtil.showToast(context, "请选择司机评分")
            return
        }
        var request = ReAddComment()
        request.driverScore = driverScore
        request.totalScore = totalScore
        request.scheduleId = scheduleId
        request.note = et_comment_content.text.toString().trim()
        // Sends the login type saved locally, or -1 when none is stored.
        request.evaType = KvUtils.getInt(
            context,
            "com.fendevik.tms.loginType",
            -1
        )
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            BaseData::class.java,
            request,
            "waybillScheduleEvaluate/create"
        )
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybillScheduleEvaluate/create" -> {
                ToastUtil.showToast(context, "添加成功")
                // The payload is empty; only the tag matters, so comment lists subscribed to it
                // can reload.
                EventBus.getDefault().post("", "refreshCommentList")
                finish()
            }
        }
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Bundle.getLong yields 0 when the key is absent, so a bundle without an id gives 0, not
        // null.
        scheduleId = extras?.getLong("scheduleId")
    }

    /**
     * Shows the word for a 1 to 5 score, or the grey prompt for 0.
     */
    private fun updateScoreLabel(
        score: Int,
        textView: TextView
    ) {
        // Any score outside 0 to 5 leaves the text unchanged, but the colour below is still
        // applied.
        when (score) {
            5 -> textView.text = "非常好"
            4 -> textView.text = "好"
            3 -> textView.text = "一般"
            2 -> textView.text = "差"
            1 -> textView.text = "非常差"
            0 -> {
                textView.text = "请选择评分"
                textView.setTextColor(ContextCompat.getColor(context, R.color.color999999))
            }
        }
        // Grey marks the unrated state, and every other value gets the dark colour.
        if (score == 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color999999))
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color333333))
        }
    }

}
