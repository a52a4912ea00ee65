/*
 * Shows a not-yet-certified driver which certification documents are filled in, opens an editor
 * screen for each document, and sends the certification request. Each onResume fires two silent
 * requests, driver/getCompleteInfo and driver/detail. Their replies come back through onSuccess,
 * keyed by command string: the first repaints the status rows and rejection panel and stores
 * completeInfo, the second stores driverDetail. The submit button runs confirmSubmit, which checks
 * completeInfo, asks for confirmation in a dialog and then posts driver/submitAudit. Both fields
 * are filled asynchronously, so taps made before the replies arrive see null values.
 */
package com.fendevik.tms.view.activity.driver

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverCompleteInfoData
import com.fendevik.tms.entity.DriverDetailInfoData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.ui.dialog.MyDelegatedDialog

/**
 * 功能描述：司机未认证状态
 */
class DriverUnauthorizedActivity : BaseActivity() {
    var auditState: Int = 0 //认证的状态 3为认证驳回
    /**
     * Null until driver/detail answers and replaced on every resume; handed to each editor screen
     * and used in the confirmation dialog text.
     */
    var driverDetail: DriverDetailInfoData.DataEntity? = null // 司机详细信息实体类
    /**
     * Set together with auditState in bindCompleteInfo; confirmSubmit reads its flags to decide
     * whether submitting is allowed.
     */
    var completeInfo: DriverCompleteInfoData? = null// 认证信息实体类

    override fun initListeners() {}

    override fun initView() {
        // The five document rows plus the submit button; passing this as the listener routes every
        // tap on them to onClick.
        val views = arrayOf<View>(
                findViewById(R.id.rl_id) as RelativeLayout,
                findViewById(R.id.rl_drive_certificate) as RelativeLayout,
                findViewById(R.id.rl_travel_certificate) as RelativeLayout,
                findViewById(R.id.rl_qualification_certificate) as RelativeLayout,
                findViewById(R.id.rl_insurance_certificate) as RelativeLayout,
                findViewById(R.id.tv_submit) as TextView
        )

        setClickListeners(this, *views)
    }

    override fun initData() {}

    /**
     * Matches the tapped view by fetching each view again by id. Every document row opens its
     * editor with the same two extras: the edit flag set to true and the current driverDetail,
     * which is still null if driver/detail has not answered.
     */
    override fun onClick(v: View?) {
        if (v == findViewById(R.id.rl_id) as RelativeLayout?) {
            val bundle = Bundle()
            bundle.putBoolean("isEditModel", true)
            bundle.putSerializable("driverDetailData", driverDetail)
            openActivityWithBundle(DriverIdentityActivity::class.java, bundle)

        } else if (v == findViewById(R.id.rl_drive_certificate) as RelativeLayout?) {
            val bundle = Bundle()
            bundle.putBoolean("isEditModel", true)
            bundle.putSerializable("driverDetailData", driverDetail)
            openActivityWithBundle(DrivingPhotoActivity::class.java, bundle)

        } else if (v == findViewById(R.id.rl_travel_certificate) as RelativeLayout?) {
            val bundle = Bundle()
            bundle.putBoolean("isEditModel", true)
            bundle.putSerializable("driverDetailData", driverDetail)
            openActivityWithBundle(TravelPhotoActivity::class.java, bundle)

        } else if (v == findViewById(R.id.rl_qualification_certificate) as RelativeLayout?) {
            val bundle = Bundle()
            bundle.putBoolean("isEditModel", true)
            bundle.putSerializable("driverDetailData", driverDetail)
            openActivityWithBundle(QualificationPhotoActivity::class.java, bundle)

        } else if (v == findViewById(R.id.rl_insurance_certificate) as RelativeLayout?) {
            val bundle = Bundle()
            bundle.putBoolean("isEditModel", true)
            bundle.putSerializable("driverDetailData", driverDetail)
            openActivityWithBundle(InsurancePhotoActivity::class.java, bundle)


        } else if (v == findViewById(R.id.tv_submit) as TextView?) {
            confirmSubmit()
        }
    }

    /**
     * Refetching on every resume means that returning from an editor screen refreshes the statuses
     * and the driver details.
     */
    override fun onResume() {
        super.onResume()
        NetUtils.postJsonWithSilentCallback(this, context, DriverCompleteInfoData::class.java,
                BaseRequestData(), "driver/getCompleteInfo")
        NetUtils.postJsonWithSilentCallback(this, context, DriverDetailInfoData::class.java,
                BaseRequestData(), "driver/detail")
    }

    /**
     * 获取认证信息返回的结果,绑定界面
     */
    fun bindCompleteInfo(data: DriverCompleteInfoData) {
        // Stored before branching so that auditState always matches the latest reply.
        auditState = data.data!!.auditState
        completeInfo = data
        // The rejected state (3) relabels the button, shows the tip and shows the rejection panel
        // with the server note. Any other state hides the tip and panel again, so a later
        // non-rejected reply clears an earlier rejection display.
        if (auditState == 3) {
            (findViewById(R.id.tv_submit) as TextView).text = "重新提交"
            (findViewById(R.id.tv_tips) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.ll_reject) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.tv_reject_detail) as TextView).text = "驳回原因:" + data.data!!.note
        } else {
            (findViewById(R.id.tv_submit) as TextView).text = "提交"
            (findViewById(R.id.tv_tips) as TextView).visibility = View.GONE
            (findViewById(R.id.ll_reject) as LinearLayout).visibility = View.GONE
        }
        // Each of the five flags drives one status row: true sets the finished text in
        // color539FEE, false sets the prompt text in color999999. The identity row uses different
        // wording from the four document rows.
        if (data.data!!.isHasSubIdCard) {
            (findViewById(R.id.tv_id_status) as TextView).text = "已完善"
            (findViewById(R.id.tv_id_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color539FEE))
        } else {
            (findViewById(R.id.tv_id_status) as TextView).text = "去完善"
            (findViewById(R.id.tv_id_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color999999))
        }
        if (data.data!!.isHasSubDriver) {
            (findViewById(R.id.tv_drive_status) as TextView).text = "已上传"
            (findViewById(R.id.tv_drive_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color539FEE))

        } else {
            (findViewById(R.id.tv_drive_status) as TextView).text = "去上传"
            (findViewById(R.id.tv_drive_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color999999))

        }
        if (data.data!!.isHasSubDriving) {
            (findViewById(R.id.tv_travel_status) as TextView).text = "已上传"
            (findViewById(R.id.tv_travel_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color539FEE))

        } else {
            (findViewById(R.id.tv_travel_status) as TextView).text = "去上传"
            (findViewById(R.id.tv_travel_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color999999))

        }
        if (data.data!!.isHasSubQualification) {
            (findViewById(R.id.tv_qualification_status) as TextView).text = "已上传"
            (findViewById(R.id.tv_qualification_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color539FEE))

        } else {
            (findViewById(R.id.tv_qualification_status) as TextView).text = "去上传"
            (findViewById(R.id.tv_qualification_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color999999))

        }
        if (data.data!!.isHasSubInsurance) {
            (findViewById(R.id.tv_insurance_status) as TextView).text = "已上传"
            (findViewById(R.id.tv_insurance_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color539FEE))

        } else {
            (findViewById(R.id.tv_insurance_status) as TextView).text = "去上传"
            (findViewById(R.id.tv_insurance_status) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color999999))

        }

    }

    /**
     * The command strings must match the ones passed to NetUtils exactly; replies for any other
     * command are ignored.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "driver/getCompleteInfo" -> bindCompleteInfo(data as DriverCompleteInfoData)
            "driver/detail" -> driverDetail = (data as DriverDetailInfoData).data
            "driver/submitAudit" -> {
                ToastUtil.showToast(context, "提交成功,请等待审核")
                // Closing the screen after a successful submission returns the user to the
                // previous screen, which then waits for the review.
                finish()
            }
        }
    }

    /**
     * 提交认证
     */
    fun submitAudit() {
        // Uses the plain callback, not the silent one; the result of this command is also delivered to
        // onSuccess under "driver/submitAudit".
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, BaseRequestData(), "driver/submitAudit")

    }

    /**
     * 点击提交之后判断是否完善了身份信息、驾驶证和行驶证,成功则弹出协议对话框
     */
    fun confirmSubmit() {
        // Until driver/getCompleteInfo has answered, identity counts as not yet complete. Only
        // identity, driving licence and vehicle licence are required here; qualification and
        // insurance are not checked before submitting.
        if (completeInfo?.data?.isHasSubIdCard != true) {
            ToastUtil.showToast(context, "请完善身份信息")
            return
        }
        // The first check passed only if completeInfo and its data are non-null, so the !! here
        // cannot throw.
        if (completeInfo?.data!!.isHasSubDriver == false) {
            ToastUtil.showToast(context, "请完善驾驶证")
            return
        }
        if (completeInfo?.data!!.isHasSubDriving == false) {
            ToastUtil.showToast(context, "请完善行驶证")
            return
        }
        // The dialog text joins name and identity; if driver/detail has not answered yet, Kotlin
        // string templates render each missing value as "null".
        val dialog = MyDelegatedDialog(context, "${driverDetail?.name}、${driverDetail?.identity}",
                object : MyDelegatedDialog.IMyDelegatedDialog {
                    override fun onConfirm() {
                        submitAudit()
                    }

                    // Cancelling only shows a toast; no request is sent and the user stays on this
                    // screen.
                    override fun onCancel() {
                        ToastUtil.showToast(context, "如您不同意则无法使用认证服务")
                    }
                })
        dialog.show()

    }

    override fun getLayoutId(): Int {

        // Layout that must contain every view id looked up in initView, onClick and
        // bindCompleteInfo.
        return R.layout.activity_unauthorized
    }

    /**
     * Declared without override and always returns false.
     */
    fun isStatusBarEnabled(): Boolean {
        return false
    }

    /**
     * Title shown by the base activity for this screen.
     */
    override fun getPageTitle(): String {
        return "完善信息"
    }
}
