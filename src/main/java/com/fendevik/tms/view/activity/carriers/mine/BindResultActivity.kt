/*
 * Shows the current user's company verification state and turns one button into the next step.
 * initView sends a user-info request, and onSuccess maps the reply to a status from 0 to 3, with 0
 * whenever companyId is null. The status is stored under a KvUtils key, and then the message and
 * button text are set. The click handler reads that button text back to pick the screen to open.
 * For a passed verification, the screen is chosen by the stored loginType.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.UserInfoData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.carriers.CarriersHomeActivity
import com.fendevik.tms.view.activity.driver.DriverHomeActivity
import com.fendevik.tms.view.activity.shipper.ShipperHomeActivity

import kotlinx.android.synthetic.main.activity_bind_result.*

class BindResultActivity:BaseActivity(){
    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_result
    }

    override fun getPageTitle(): String {
        return "企业信息"
    }

    override fun initView() {
        // The response comes back through onSuccess under the "userInfo/getUserInfo" cmd, which
        // fills the status text and button.
        requestUserInfo()
        tv_bind.setOnClickListener {
            // The action is chosen by the button's displayed text, so these literals must match
            // exactly the texts set in onSuccess. Any other text does nothing.
            when(tv_bind.text){
                "去认证"->{
                    openActivity(CompanyBindActivity::class.java)
                }
                "去体验"->{
                    // Stored loginType 1 opens the shipper home, 2 the carriers home and 3 the
                    // driver home. Any other stored value opens nothing.
                    when(KvUtils.getInt(context, "com.fendevik.tms.loginType")){
                        1->{
                            openActivity(ShipperHomeActivity::class.java)
                        }
                        2->{
                            openActivity(CarriersHomeActivity::class.java)
                        }
                        3->{
                            openActivity(DriverHomeActivity::class.java)
                        }
                    }
                }
                "重新认证"->{
                    openActivity(CompanyBindActivity::class.java)
                }
            }
        }
    }

    override fun initListeners() {
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when(cmd){
            "userInfo/getUserInfo"->{
                var bindStatus = if(((data as UserInfoData).data).companyId==null){
                    0
                }else{
                    data.data.companyStatus
                }
                // The status is saved before the view is updated. A value outside 0–3 is still
                // stored, but it leaves the text and button as they were.
                KvUtils.putInt(context,"com.fendevik.tms.bindStatus",bindStatus)
                when(bindStatus){
                    0->{
                        tv_content.text = "您还未进行任何企业认证，完成企业认证后 才能体验更多功能"
                        tv_bind.visibility = View.VISIBLE
                        tv_bind.text="去认证"
                    }
                    1->{
                        tv_content.text = "您的认证申请正在审核中，请您耐心等待"
                        // While the application is under review the button is hidden, so none of
                        // the click actions can run.
                        tv_bind.visibility = View.GONE
                    }
                    2->{
                        tv_content.text = "您的认证申请已通过，快去体验更多功能吧"
                        tv_bind.visibility = View.VISIBLE
                        tv_bind.text="去体验"
                    }
                    3->{
                        tv_content.text = "您的认证申请未通过，请重新提交认证申请"
                        tv_bind.visibility = View.VISIBLE
                        tv_bind.text="重新认证"
                    }
                }
            }
        }
    }

    private fun requestUserInfo(){
        // An empty BaseRequestData is sent, and this activity receives the parsed UserInfoData in
        // onSuccess or the error in showError.
        NetUtils.postJsonWithPlainCallback(this,context,UserInfoData::class.java,BaseRequestData(), "userInfo/getUserInfo")
    }
}
