/*
 * Settings page for the logged-in user. It shows the cached phone number and the app version, and
 * sends taps to reset password, an update check, about us, a privacy web page or logout. The
 * visibility of the reset-password row is set in initView from the cached login type and bind
 * status. Logout posts an empty request to userInfo/loginOut. Only when that succeeds does
 * onSuccess broadcast outLoginSuccess, clear the stored login data and open LoginActivity.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.bugly.beta.Beta
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.LoginHelper
import com.fendevik.tms.utils.PhoneInfoUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.commend.PublicWebActivity
import com.fendevik.tms.view.activity.login.LoginActivity
import org.simple.eventbus.EventBus

/**
 * 设置界面
 */
class SettingActivity : BaseActivity() {
    override fun getPageTitle(): String = "设置"

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initData() {

    }

    override fun initView() {

        val resetPswLayout = findViewById<RelativeLayout>(R.id.rl_reset_psw)
        val versionUpdateLayout = findViewById<RelativeLayout>(R.id.rl_version_update)
        val aboutUsLayout = findViewById<RelativeLayout>(R.id.rl_about_us)
        val outLoginView = findViewById<TextView>(R.id.tv_out_login)
        val privacyLayout=findViewById<RelativeLayout>(R.id.rl_privacy)

        // The activity is the single listener for all five views, and onClick tells them apart by
        // view instance.
        setClickListeners(this, resetPswLayout, versionUpdateLayout, aboutUsLayout, outLoginView,privacyLayout)

        this.findViewById<TextView>(R.id.tv_phone).apply {
            text = KvUtils.getString(context, "com.fendevik.tms.userPhone")
        }

        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 3) {
            // 登录类型为3时无重置密码
            this.findViewById<RelativeLayout>(R.id.rl_reset_psw).visibility = View.GONE
        } else {
            this.findViewById<RelativeLayout>(R.id.rl_reset_psw).visibility = View.VISIBLE
        }

        this.findViewById<TextView>(R.id.tv_version_code).apply {
            // The version name from PhoneInfoUtil gets a V prefix, e.g. 1.2.0 shows as V1.2.0.
            text = "V${PhoneInfoUtil.getInstance().getVersionName(context)}"
        }

        if (KvUtils.getInt(context, "com.fendevik.tms.bindStatus") == -1) {
            // 绑定状态为-1时隐藏重置密码入口
            findViewById<RelativeLayout>(R.id.rl_reset_psw).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rl_reset_psw).visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            // 重置密码
            findViewById<RelativeLayout>(R.id.rl_reset_psw) -> {
                openActivity(ResetPswActivity::class.java)
            }

            // 版本更新
            findViewById<RelativeLayout>(R.id.rl_version_update) -> {
                // The update check is handed to Bugly's Beta upgrade module; nothing else on this
                // page changes.
                Beta.checkUpgrade()
            }

            // 关于我们
            findViewById<RelativeLayout>(R.id.rl_about_us) -> {
                openActivity(AboutUsActivity::class.java)
            }

            // 退出登录
            findViewById<TextView>(R.id.tv_out_login) -> {
                requestLogout()
            }
            // 服务及隐私条款
            findViewById<RelativeLayout>(R.id.rl_privacy)->{
                // PublicWebActivity receives the page address under the url key.
                val bundle=Bundle()
                bundle.putString("url","http://portal.example/customer/#/privacy-policy")
                openActivityWithBundle(PublicWebActivity::class.java,bundle)
            }
        }
    }

    override fun initListeners() {

    }

    /**
     * 退出登录
     */
    private fun requestLogout() {
        val requestParams = BaseRequestData()
        // The activity is the callback, so the result comes back through onSuccess with cmd
        // userInfo/loginOut; no local data is cleared before the server replies.
        NetUtils.postJsonWithPlainCallback(
            this, context, BaseData::class.java, requestParams, "userInfo/loginOut"
        )
    }


    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "userInfo/loginOut" -> {
                // Posted with an empty payload before the login data is cleared and this page is
                // replaced by LoginActivity.
                EventBus.getDefault().post("", "outLoginSuccess")
                LoginHelper.clearLoginData(context)
                startActivityAndFinish(LoginActivity::class.java)
            }
        }
    }
}
