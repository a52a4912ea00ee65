/*
 * Runs the login screen, where the user picks a role, fills in a phone number and either a
 * password or an SMS code, and sends a login request. initView restores the last role and phone
 * from KvUtils, and the tab listener switches loginMode between the password and SMS rows. The SMS
 * path must run in order: showCaptcha, then requestSmsCode after the captcha passes, then
 * onSuccess stores authCode and starts the countdown, and only after that can login send a code
 * login. Both network replies come back through onSuccess, matched on their request path, and a
 * successful login saves the session and closes the screen.
 */
package com.fendevik.tms.view.activity.login

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.tencent.captchasdk.TCaptchaDialog
import com.tencent.captchasdk.TCaptchaVerifyListener
import com.fendevik.tms.R
import com.fendevik.tms.action.SingleCall
import com.fendevik.tms.entity.AuthCodeData
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.LoginData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAuthCodeData
import com.fendevik.tms.reentity.ReLogin1Data
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.LoginHelper
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.carriers.mine.ResetPswActivity
import com.fendevik.tms.view.activity.commend.DevelopActivity
import com.fendevik.tms.view.ui.custom.CommonCountDownTimer
import com.fendevik.tms.view.ui.dialog.MyBottomSheetDialog
import com.fendevik.tms.view.ui.editview.ClearEditText
import kotlinx.android.synthetic.main.activity_login.*
import org.json.JSONException
import org.simple.eventbus.Subscriber

class LoginActivity : BaseActivity() {
    /**
     * Inflated once in initRoleView and reused as the bottom sheet's content each time
     * showRoleDialog opens it.
     */
    var roleView: View? = null // 角色View
    var roleDialog: MyBottomSheetDialog? = null // 角色Dialog
    /**
     * 0 means no role is chosen, since selectRole and the when-branches only handle 1 to 3. The
     * value is sent with both the SMS request and the login request.
     */
    var loginUserType = 0 // 登录的角色（1：货主，2：承运商，3：司机）
    var carrierIcon: ImageView? = null // 承运商Icon
    var shipperIcon: ImageView? = null // 货主Icon
    var driverIcon: ImageView? = null // 司机Icon
    /**
     * Set in onLoginSuccess: 0 when the user has no companyId, otherwise the server's
     * companyStatus.
     */
    var companyStatus: Int = 0 // 绑定状态
    /**
     * Token returned by the SMS-send reply. A code login is refused while it is empty, so the user
     * must request a code first.
     */
    var authCode: String? = null // 验证码Token
    var captchaDialog: TCaptchaDialog? = null
    var pswVisible: Boolean = false
    /**
     * Created lazily by startCountDown and cancelled in onDestroy.
     */
    var countDownTimer: CommonCountDownTimer? = null
    /**
     * Matches the selected tab position, so tab 0 is password login and tab 1 is code login.
     */
    var loginMode: Int = 0 // 登录模式(0：密码登录，1：验证码登录)
    /**
     * Captured in showCaptcha and read later by requestSmsCode, so the SMS goes to the number
     * entered when the captcha was opened.
     */
    var phone: String? = null // 手机号

    override fun finish() {
        Tools.hideKeyboard(this)//隐藏键盘

        // Singleton state is reset before the activity actually finishes, on every exit path,
        // including a successful login.
        SingleCall.getInstance().reset()
        super.finish()
    }

    override fun getPageTitle(): String = "登录"

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {

    }

    override fun initView() {
        // Must run before selectRole below, because selectRole dereferences the three icons with
        // !!, and those are only assigned here.
        initRoleView()
        BaseActivity.applyStatusBar(this, true)
        hideHead()
        KvUtils.putBoolean(context, "com.fendevik.tms.sysGuide", false)
        // Restores the role saved by onLoginSuccess. If nothing is stored and 0 comes back,
        // selectRole matches no branch, the role label stays empty, and login and showCaptcha ask
        // for a role.
        loginUserType = KvUtils.getInt(context, "com.fendevik.tms.loginType")
        selectRole(loginUserType)
        setClickListeners(
                ivToggle,
                ivClose,
                ivPswShow,
                tvGetMsgCode,
                tvLogin,
                tvFindPsw,
                tvRegister,
                rl_select_role
        )
        ivToggle.visibility = View.GONE//隐藏开发测试
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab would throw here. The position drives both the visible input row and
                // the type sent in login.
                loginMode = tab!!.position
                when (loginMode) {
                    0 -> {
                        rlMsgCode.visibility = View.GONE
                        rlPsw.visibility = View.VISIBLE
                    }
                    1 -> {
                        rlMsgCode.visibility = View.VISIBLE
                        rlPsw.visibility = View.GONE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Pre-fills the phone number saved by the last successful login or by registration.
        if (KvUtils.getString(context, "com.fendevik.tms.userPhone") != null) {
            etPhoneNum.setText(KvUtils.getString(context, "com.fendevik.tms.userPhone"))
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvFindPsw -> {
                //找回密码
                if (loginUserType == 0) {
                    ToastUtil.showToastCancelling(context, "请选择角色")
                    return
                }
                val bundle = Bundle()
                bundle.putBoolean("isComeFromLogin", true)
                bundle.putInt("loginUserType", loginUserType)
                openActivityWithBundle(ResetPswActivity::class.java, bundle)
            }
            R.id.tvRegister -> {
                if (loginUserType == 0) {
                    ToastUtil.showToastCancelling(context, "请选择角色")
                    return
                }
                val bundle = Bundle()
                bundle.putInt("loginUserType", loginUserType)
                openActivityWithBundle(RegisterActivity::class.java, bundle)
            }
            R.id.tvLogin -> {
                login()
            }
            R.id.ivToggle -> {
                openActivity(DevelopActivity::class.java)
            }
            R.id.ivClose -> {
                finish()
            }
            R.id.tv_cancel -> {
                roleDialog?.dismiss()
            }
            R.id.ll_carrier -> {
                selectRole(2)
            }
            R.id.ll_shipper -> {
                selectRole(1)
            }
            R.id.ll_driver -> {
                selectRole(3)
            }
            R.id.ivPswShow -> {
                // Toggles between plain and masked display of the password.
                pswVisible = !pswVisible
                if (pswVisible) {
                    etPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    etPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                ivPswShow.setImageResource(if (pswVisible) R.mipmap.psw_visible else R.mipmap.psw_invisible_ico)
                // Changing the transformation method can move the cursor, so it is put back at the
                // end. For example, with 8 characters it goes to position 8.
                etPsw.setSelection(if (TextUtils.isEmpty(etPsw.text)) 0 else etPsw.length())//重置光标
            }
            R.id.rl_select_role -> {
                showRoleDialog()
            }
            // Opens the captcha first. The SMS code itself is requested only from the captcha
            // callback.
            R.id.tvGetMsgCode -> {// 获取验证码
                showCaptcha()
            }
            else -> {
            }
        }
    }

    @Subscriber(tag = "registerSuccess")
    fun registerSuccess(data: String) {
        // Reads the phone number from storage instead of the event payload, and relies on
        // registration having stored it there.
        if (KvUtils.getString(context, "com.fendevik.tms.userPhone") != null) {
            etPhoneNum.setText(KvUtils.getString(context, "com.fendevik.tms.userPhone"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks no longer update tvGetMsgCode after the activity is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun initRoleView() {
        // Inflated without a parent because the view is later attached as the dialog's content
        // view.
        roleView = LayoutInflater.from(context).inflate(R.layout.layout_select_role, null, false)
        val llCarrier = roleView!!.findViewById<LinearLayout>(R.id.ll_carrier)
        carrierIcon = roleView!!.findViewById<ImageView>(R.id.iv_carrier)
        val llShipper = roleView!!.findViewById<LinearLayout>(R.id.ll_shipper)
        shipperIcon = roleView!!.findViewById<ImageView>(R.id.iv_shipper)
        val llDriver = roleView!!.findViewById<LinearLayout>(R.id.ll_driver)
        driverIcon = roleView!!.findViewById<ImageView>(R.id.iv_driver)
        val tvCancel = roleView!!.findViewById<TextView>(R.id.tv_cancel)
        setClickListeners(llCarrier, llShipper, llDriver, tvCancel)
    }

    fun startCountDown() {
        // Built once with a 60000 ms total and a 1000 ms step, then restarted on each later SMS
        // request.
        if (countDownTimer == null) {
            countDownTimer = CommonCountDownTimer(60000, 1000, object : CommonCountDownTimer.Callback {
                override fun onTick(millisUntilFinished: Long) {
                    tvGetMsgCode.isEnabled = false
                    // Integer division truncates, so 42500 ms left shows "42s". The button stays
                    // disabled until onFinish enables it again.
                    tvGetMsgCode.text = String.format("%ss", (millisUntilFinished / 1000).toString())
                    tvGetMsgCode.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                }

                override fun onFinish() {
                    tvGetMsgCode.isEnabled = true
                    tvGetMsgCode.text = "重新获取"
                    tvGetMsgCode.setTextColor(ContextCompat.getColor(context, R.color.colorBlue))
                }
            })
        }
        countDownTimer!!.start()
    }

    fun login() {
        // The role check uses the label text, which is only filled in when selectRole receives 1,
        // 2 or 3.
        val role = tv_role_name.text.toString().trim()
        if (TextUtils.isEmpty(role)) {
            ToastUtil.showToast(context, "请选择角色")
            return
        }
        val mobile = etPhoneNum.text.toString().trim()
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToastResource(context, R.string.phone_not_null)
            return
        }
        if (!RegexUtils.isMobileNumber(mobile)) {
            ToastUtil.showToastResource(context, R.string.input_correct_phone)
            return
        }

        val psw = etPsw.text.toString().trim()
        val msgCode = etMsgCode.text.toString().trim()
        // Only the field for the current mode is required. The other field may stay empty.
        when (loginMode) {
            0 -> //密码登录
                if (TextUtils.isEmpty(psw)) {
                    ToastUtil.showToastResource(context, R.string.psw_not_null)
                    return
                }
            1 -> //验证码登录
                if (TextUtils.isEmpty(msgCode)) {
                    ToastUtil.showToastResource(context, R.string.msg_code_not_null)
                    return
                }
        }
        val loginRequest = ReLogin1Data()
        loginRequest.mobile = mobile
        loginRequest.loginUserType = loginUserType
        loginRequest.type = loginMode
        when (loginMode) {
            0 -> {// 密码登录
                loginRequest.password = psw
            }
            1 -> {// 验证码登录
                loginRequest.smsCode = msgCode
                // This check comes after the SMS code check, so a typed code without a prior SMS
                // request still fails here.
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtil.showToast(applicationContext, "请获取验证码")
                    return
                }
                loginRequest.checkCode = authCode
            }
        }
        //登录前先把之前保存的对应的token清除
        KvUtils.remove(context, "com.fendevik.tms.userToken")
        // The stored token is removed first, so no token from an earlier session remains in
        // storage during this request. The response is handled in onSuccess under the same path
        // string.
        NetUtils.postJsonWithPlainCallback(this, context, LoginData::class.java, loginRequest,
                "userInfo/login")
    }

    fun showRoleDialog() {
        // The dialog is created once. Its bottom sheet container is made transparent so the role
        // layout's own background shows.
        if (roleDialog == null) {
            roleDialog = MyBottomSheetDialog(this)
            roleDialog!!.setContentView(roleView)
            roleDialog!!.window.findViewById<View>(R.id.design_bottom_sheet).setBackgroundResource(
                    android.R.color.transparent)
        }
        roleDialog!!.show()
    }

    fun showCaptcha() {
        val role = tv_role_name.text.toString().trim()
        if (TextUtils.isEmpty(role)) {
            ToastUtil.showToast(context, "请选择角色")
            return
        }
        phone = etPhoneNum.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResource(context, R.string.phone_not_null)
            return
        }
        if (!RegexUtils.isMobileNumber(phone)) {
            ToastUtil.showToastResource(context, R.string.input_correct_phone)
            return
        }

        // The listener receives the captcha result as JSON with a ret code.
        captchaDialog = TCaptchaDialog(context, "YOUR_CAPTCHA_APP_ID", TCaptchaVerifyListener { jsonObject ->
            try {
                val ret = jsonObject.getInt("ret")
                // ret 0 means the captcha passed, and its ticket and randstr are forwarded to the
                // SMS request for the server to check.
                if (ret == 0) {
                    requestSmsCode(jsonObject.getString("ticket"), jsonObject.getString("randstr"))
                } else if (ret == -1001) {
                    ToastUtil.showToast(context, jsonObject.getString("info"))
                } else {
                    // Any other ret closes the dialog if it is still showing, without a message.
                    if (captchaDialog != null && captchaDialog!!.isShowing) {
                        captchaDialog!!.dismiss()
                    }
                }
            } catch (e: JSONException) {
                ToastUtil.showToast(context, "验证失败")
                e.printStackTrace()
            }
        }, null)
        captchaDialog!!.show()
    }

    fun selectRole(loginUserType: Int) {
        this.loginUserType = loginUserType
        // Updates the label and shows only the chosen role's icon. Any other value changes no
        // views but is still stored in loginUserType.
        when (loginUserType) {
            1 -> {
                tv_role_name.text = "货主"
                shipperIcon!!.visibility = View.VISIBLE
                carrierIcon!!.visibility = View.GONE
                driverIcon!!.visibility = View.GONE
            }
            2 -> {

                tv_role_name.text = "承运商"
                shipperIcon!!.visibility = View.GONE
                carrierIcon!!.visibility = View.VISIBLE
                driverIcon!!.visibility = View.GONE
            }
            3 -> {
                tv_role_name.text = "司机"
                shipperIcon!!.visibility = View.GONE
                carrierIcon!!.visibility = View.GONE
                driverIcon!!.visibility = View.VISIBLE
            }
        }
        // Closes the role sheet after a pick. When called from initView, the dialog does not exist
        // yet.
        roleDialog?.dismiss()
    }

    //发送短信验证码
    fun requestSmsCode(ticket: String, randstr: String) {
        val request = ReAuthCodeData()
        request.mobile = phone
        request.randstr = randstr
        request.ticket = ticket
        request.loginUserType = loginUserType
        NetUtils.postJsonWithPlainCallback(this, context, AuthCodeData::class.java, request, "smsSend/loginSmsSend")
    }

    fun onLoginSuccess(data: LoginData) {
        LogUtils.log(Log.ERROR, data)
        ToastUtil.showToast(context, "登录成功")
        LoginHelper.saveLoginInfo(context, data)
        val phone = etPhoneNum.text.toString().trim()
        KvUtils.putString(context, "com.fendevik.tms.userPhone", phone)//保存登录信息
        KvUtils.putInt(context, "com.fendevik.tms.loginType", loginUserType)//保存登录信息

        // A missing companyId overrides any server status with 0. The result is saved both in
        // KvUtils and through LoginHelper.
        companyStatus = if (data.data.user.companyId == null) 0
        else data.data.user.companyStatus
        KvUtils.putInt(context, "com.fendevik.tms.bindStatus", companyStatus)
        LoginHelper.saveBindStatus(context, companyStatus)

        // Runs last, so the session, phone and role are stored before the screen closes.
        finish()
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "smsSend/loginSmsSend" -> {// 获取登录验证码
                // The cast assumes this path always yields AuthCodeData, the class passed in
                // requestSmsCode. The countdown starts only once the server has replied.
                authCode = (data as AuthCodeData).data//保存验证码的token
                startCountDown()
            }
            "userInfo/login" -> {// 登录
                // Responses are told apart by the request path string, which must match the one
                // passed to postJsonWithPlainCallback.
                onLoginSuccess(data as LoginData)
            }
        }
    }

    override fun initListeners() {
    }

}
