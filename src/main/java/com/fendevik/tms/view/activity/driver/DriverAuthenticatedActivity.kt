/*
 * Shows a driver's certification details read-only and sends each certification row to its own
 * detail page. On every resume it posts two silent requests, driver/getCompleteInfo and
 * driver/detail. onSuccess dispatches on the command string: the first response sets the title and
 * the qualification and insurance upload labels, and the second caches the driver detail entity.
 * The click handler reads that cached entity and the two upload flags. Until the first responses
 * arrive, a tapped row passes a null detail and flags that are still false. The two responses may
 * arrive in either order because each updates separate state.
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
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity

class DriverAuthenticatedActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_authenticated
    }

    override fun initData() {}

    override fun getPageTitle(): String {
        return "查看认证"
    }

    /**
     * Audit state from the complete-info response; 2 selects the 查看认证 title and any other value
     * selects 认证中.
     */
    private var auditState:Int = 0
    /**
     * Upload flags from the complete-info response. Each one also decides whether its detail page
     * opens editable, so false, the default until a response arrives, opens that page in edit
     * mode.
     */
    private var hasQualification = false
    private var hasInsurance = false
    /**
     * Cached from the driver/detail response and passed as a Serializable extra to every detail
     * page opened from here except the face page, which receives only its image location.
     */
    private var driverDetail:DriverDetailInfoData.DataEntity? = null

    override fun initView() {
        setClickListeners(this,
                findViewById<RelativeLayout>(R.id.rl_id),
                findViewById<RelativeLayout>(R.id.rl_id_photo),
                findViewById<RelativeLayout>(R.id.rl_gather),
                findViewById<RelativeLayout>(R.id.rl_drive_certificate),
                findViewById<RelativeLayout>(R.id.rl_travel_certificate),
                findViewById<RelativeLayout>(R.id.rl_qualification_certificate),
                findViewById<RelativeLayout>(R.id.rl_insurance_certificate)
        )
        // The bottom bar is hidden once here and nothing in this page shows it again.
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE

    }

    override fun onClick(view: View?) {
        // Matches the clicked view by identity against fresh findViewById lookups. The identity,
        // ID photo, driving and travel pages always open read-only. Qualification and insurance
        // open editable only when their flag is false; for example, hasInsurance false gives
        // isEditModel true.
        when (view) {
           findViewById<RelativeLayout>(R.id.rl_id) -> {
               val bundle = Bundle()
               bundle.putBoolean("isEditModel",false)
               bundle.putSerializable("driverDetailData",driverDetail)
               openActivityWithBundle(DriverIdentityActivity::class.java,bundle)
            }
            findViewById<RelativeLayout>(R.id.rl_id_photo) -> {
                val bundle = Bundle()
                bundle.putBoolean("isEditModel",false)
                bundle.putSerializable("driverDetailData",driverDetail)
                openActivityWithBundle(DriverIdentityPhotoActivity::class.java,bundle)
            }
            findViewById<RelativeLayout>(R.id.rl_gather) -> {
                val bundle = Bundle()
                // Null-safe chain: with no detail loaded yet or no real-person photo, the url
                // extra is null and the face page falls back to an empty string.
                bundle.putString("url",driverDetail?.idCardRealPerson?.location)
                openActivityWithBundle(DriverShowFaceActivity::class.java,bundle)
            }
            findViewById<RelativeLayout>(R.id.rl_drive_certificate) -> {
                val bundle = Bundle()
                bundle.putBoolean("isEditModel",false)
                bundle.putSerializable("driverDetailData",driverDetail)
                openActivityWithBundle(DrivingPhotoActivity::class.java,bundle)
            }
            findViewById<RelativeLayout>(R.id.rl_travel_certificate) -> {
                val bundle = Bundle()
                bundle.putBoolean("isEditModel",false)
                bundle.putSerializable("driverDetailData",driverDetail)
                openActivityWithBundle(TravelPhotoActivity::class.java,bundle)
            }
            findViewById<RelativeLayout>(R.id.rl_qualification_certificate) -> {
                val bundle = Bundle()
                bundle.putBoolean("isEditModel",!hasQualification)
                bundle.putSerializable("driverDetailData",driverDetail)
                openActivityWithBundle(QualificationPhotoActivity::class.java,bundle)
            }
            findViewById<RelativeLayout>(R.id.rl_insurance_certificate) -> {
                val bundle = Bundle()
                bundle.putBoolean("isEditModel",!hasInsurance)
                bundle.putSerializable("driverDetailData",driverDetail)
                openActivityWithBundle(InsurancePhotoActivity::class.java,bundle)
            }
        }
    }

    override fun initListeners() {
    }

    override fun onResume() {
        super.onResume()
        // Both requests are reposted on every resume, so returning from an upload page refreshes
        // the labels and the cached detail.
        NetUtils.postJsonWithSilentCallback(this, context, DriverCompleteInfoData::class.java, BaseRequestData(), "driver/getCompleteInfo")
        NetUtils.postJsonWithSilentCallback(this,context, DriverDetailInfoData::class.java,BaseRequestData(),"driver/detail")
    }

    /**
     * Dispatch uses the command path given when posting, so these strings must match the ones in
     * onResume; any other command is ignored.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when(cmd){
            "driver/getCompleteInfo" -> {
                showCompleteInfo(data as DriverCompleteInfoData)
            }
            "driver/detail" -> {
                driverDetail = (data as DriverDetailInfoData).data
            }
        }

    }

    /*
    * 显示认证状态
    */
    private fun showCompleteInfo(data:DriverCompleteInfoData){

        // Example: auditState 2 sets the title 查看认证, while 0 or 1 gives 认证中; the tips text is made
        // visible in both cases.
        auditState = data.data.auditState

        if(auditState == 2){
            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            setTitle("查看认证")
        } else {
            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            setTitle("认证中")
        }

        // Uploaded shows 已上传 in color539FEE and not uploaded shows 去上传 in color999999; the
        // insurance label below follows the same rule.
        hasQualification = data.data.isHasSubQualification
        if(hasQualification){
            findViewById<TextView>(R.id.tv_qualification_status).text = "已上传"
            findViewById<TextView>(R.id.tv_qualification_status).setTextColor(ContextCompat.getColor(context, R.color.color539FEE))
        } else {
            findViewById<TextView>(R.id.tv_qualification_status).text = "去上传"
            findViewById<TextView>(R.id.tv_qualification_status).setTextColor(ContextCompat.getColor(context, R.color.color999999))
        }

        hasInsurance = data.data.isHasSubInsurance
        if(hasInsurance){
            findViewById<TextView>(R.id.tv_insurance_status).text = "已上传"
            findViewById<TextView>(R.id.tv_insurance_status).setTextColor(ContextCompat.getColor(context, R.color.color539FEE))
        } else {
            findViewById<TextView>(R.id.tv_insurance_status).text = "去上传"
            findViewById<TextView>(R.id.tv_insurance_status).setTextColor(ContextCompat.getColor(context, R.color.color999999))
        }
    }
}
