/*
 * Resets a password in three server steps. First it checks that the typed mobile is registered,
 * then it shows a Tencent captcha and asks for an SMS code, and finally it submits the new
 * password. Each request uses the activity as its callback, and onSuccess branches on the command
 * string: userInfo/queryMobile opens the captcha, smsSend/findSmsSend starts a 60 s countdown and
 * stores the returned checkCode, and userInfo/forgetPassword returns to LoginActivity. submitReset
 * sends nothing until checkCode is stored, so the SMS step must come first. Extras decide the
 * title and where loginUserType comes from.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.captchasdk.TCaptchaDialog
import com.tencent.captchasdk.TCaptchaVerifyListener
import com.fendevik.tms.R
import com.fendevik.tms.entity.AuthCodeData
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAuthCodeData
import com.fendevik.tms.reentity.ReForgetPswData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.login.LoginActivity
import com.fendevik.tms.view.ui.custom.CommonCountDownTimer
import org.json.JSONException

/**
 * 重置密码
 */
class ResetPswActivity : BaseActivity() {
    override fun getPageTitle(): String = "重置密码"

    override fun getLayoutId(): Int = R.layout.actvity_reset_psw

    override fun initData() {

    }

    /**
     * 倒计时
     */
    private var countDownTimer: CommonCountDownTimer? = null

    /**
     * 校验码
     */
    private var checkCode: String? = null

    override fun initView() {
        // Relies on comeFromLogin already holding the extra from onExtrasReceived. Outside the
        // login flow, the phone field is pre-filled from the cached userPhone when one exists.
        if (comeFromLogin) {
            this.setTitle("忘记密码")
        } else {
            this.setTitle("重置密码")
            if (KvUtils.getString(context, "com.fendevik.tms.userPhone") != null) {
                this.findViewById<EditText>(R.id.et_phone).setText(KvUtils.getString(context, "com.fendevik.tms.userPhone"))
            }
        }

        this.findViewById<TextView>(R.id.tv_get_msg_code).apply {
            setClickListeners(this@ResetPswActivity, this)
        }

        this.findViewById<TextView>(R.id.tv_complete).apply {
            setClickListeners(this@ResetPswActivity, this)
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_get_msg_code -> {
                // Kept in the field so requestAuthCode and the later requestSmsCode send the same
                // number, even if the text changes in between.
                mobile = this.findViewById<EditText>(R.id.et_phone).text.toString()

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToastResource(
                        context,
                        R.string.phone_not_null
                    )
                    return
                }
                if (!RegexUtils.isMobileNumber(mobile)) {
                    ToastUtil.showToastResource(
                        context,
                        R.string.input_correct_phone
                    )
                    return
                }
                requestAuthCode()
            }

            R.id.tv_complete -> {
                submitReset()
            }
        }
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after destroy; the
     * captcha dialog is dismissed only while it is still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        if (captchaDialog != null) {
            if (captchaDialog!!.isShowing) {
                captchaDialog!!.dismiss()
                captchaDialog = null
            }
        }
    }

    /**
     * 用户手机号
     */
    private var mobile = ""

    /**
     * 查询手机号是否已注册
     */
    private fun requestAuthCode() {
        // The role sent depends on how the page was opened: the extra passed from the login page,
        // or else the cached com.fendevik.tms.loginType value.
        val requestParams = ReAuthCodeData().apply {
            mobile = this@ResetPswActivity.mobile
            if (comeFromLogin) {
                // 登录页跳转：从登录页传过来的登录用户角色类型
                loginUserType = this@ResetPswActivity.loginUserType
            } else {
                // 非登录页跳转：获取当前缓存的登录用户角色类型
                loginUserType = KvUtils.getInt(context, "com.fendevik.tms.loginType")
            }
        }
        NetUtils.postJsonWithPlainCallback(
            this, context, AuthCodeData::class.java, requestParams, "userInfo/queryMobile"
        )
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // A single timer is reused, so a later SMS request restarts the same 60 s countdown
        // instead of starting a second one.
        if (countDownTimer == null) {
            //60s 计时器
            countDownTimer = CommonCountDownTimer(60000, 1000, object : CommonCountDownTimer.Callback {
                override fun onTick(millisUntilFinished: Long) {
                    // The button stays disabled for the whole countdown, so no new code can be
                    // requested until onFinish re-enables it.
                    this@ResetPswActivity.findViewById<TextView>(R.id.tv_get_msg_code).isEnabled = false
                    this@ResetPswActivity.findViewById<TextView>(R.id.tv_get_msg_code).text =
                        String.format("%ss", millisUntilFinished / 1000)
                    this@ResetPswActivity.findViewById<TextView>(R.id.tv_get_msg_code).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color999999
                        )
                    )
                }

                override fun onFinish() {
                    this@ResetPswActivity.findViewById<TextView>(R.id.tv_get_msg_code).isEnabled = true
                    this@ResetPswActivity.findViewById<TextView>(R.id.tv_get_msg_code).text =
                        "重新获取"
                    this@ResetPswActivity.findViewById<TextView>(R.id.tv_get_msg_code).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorBlue
                        )
                    )
                }
            })
        }
        countDownTimer!!.start()
    }

    private fun submitReset() {
        // 获取请求参数
        val phone = this.findViewById<EditText>(R.id.et_phone).text.toString()
        val psw = this.findViewById<EditText>(R.id.et_psw).text.toString()
        val msgCode = this.findViewById<EditText>(R.id.et_msg_code).text.toString()
        // 检查请求参数
        // 手机号
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResource(
                context,
                R.string.phone_not_null
            )
            return
        }
        if (!RegexUtils.isMobileNumber(phone)) {
            ToastUtil.showToastResource(
                context,
                R.string.input_correct_phone
            )
            return
        }
        // 密码
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.showToastResource(
                context,
                R.string.psw_not_null
            )
            return
        }
        // The length check runs before the pattern check, and both failures show the same message.
        if (psw.length < 6 || psw.length > 12) {
            ToastUtil.showToast(context, "请输入6~12位字母数字组合")
            return
        }
        if (!RegexUtils.isValidPassword(psw)) {
            ToastUtil.showToast(context, "请输入6~12位字母数字组合")
            return
        }
        //短信验证码
        if (TextUtils.isEmpty(msgCode)) {
            ToastUtil.showToastResource(
                context,
                R.string.msg_code_not_null
            )
            return
        }

        // checkCode exists only after a successful SMS request on this screen, so a typed code is
        // not submitted until one has been requested.
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtil.showToast(applicationContext, "请获取验证码")
            return
        }

        // 重置
        val requestParams = ReForgetPswData().apply {
            mobile = phone
            password = psw
            smsCode = msgCode
            // passwordAgain repeats psw because the screen has only one password field.
            passwordAgain = psw
            checkCode = this@ResetPswActivity.checkCode
            if (comeFromLogin) {
                // 登录页跳转：从登录页传过来的登录用户角色类型
                loginUserType = this@ResetPswActivity.loginUserType
            } else {
                // 非登录页跳转：获取当前缓存的登录用户角色类型
                loginUserType = KvUtils.getInt(context, "com.fendevik.tms.loginType")
            }
        }
        NetUtils.postJsonWithPlainCallback(
            this, context, BaseData::class.java, requestParams, "userInfo/forgetPassword"
        )
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "userInfo/forgetPassword" -> {
                ToastUtil.showToast(context, "设置成功")
                startActivityAndFinish(LoginActivity::class.java)
            }
            "userInfo/queryMobile" -> {
                val mData = data as AuthCodeData
                val dataText = mData.data
                // The reply text is searched for the phrase for "already registered". Only then
                // does the captcha open; any other text shows "number not registered".
                if (dataText.contains("已被注册")) {
                    showCaptcha()
                } else {
                    ToastUtil.showToast(
                        context, "手机号未注册"
                    )
                }
            }
            "smsSend/findSmsSend" -> {
                // The countdown starts only after the server accepts the SMS request, and the
                // returned data becomes the checkCode that submitReset needs.
                startCountDown()
                checkCode = (data as AuthCodeData).data
            }
        }
    }

    /**
     * 验证码dialog实例
     */
    private var captchaDialog: TCaptchaDialog? = null

    /**
     * 显示验证码弹窗
     */
    private fun showCaptcha() {
        val captchaVerifyListener =
            TCaptchaVerifyListener { jsonObject ->
                try {
                    // ret 0 passes ticket and randstr on to requestSmsCode, -1001 shows the SDK's
                    // info text, and any other value closes the dialog without a request.
                    val ret = jsonObject.getInt("ret")
                    if (ret == 0) {
                        // 验证成功，获取ticket，randstr
                        val ticket = jsonObject.getString("ticket")
                        val randstr = jsonObject.getString("randstr")
                        requestSmsCode(ticket, randstr)
                    } else if (ret == -1001) {
                        // 验证出错，提示错误信息
                        ToastUtil.showToast(
                            context,
                            jsonObject.getString("info")
                        )
                    } else {
                        // 其他状态
                        if (captchaDialog == null) return@TCaptchaVerifyListener
                        if (captchaDialog!!.isShowing) {
                            captchaDialog!!.dismiss()
                        }
                    }
                } catch (e: JSONException) {
                    // A missing key ends this attempt with a logged stack trace only; no toast is
                    // shown.
                    e.printStackTrace()
                }
            }
        // Each call builds a new dialog and replaces the field, so onDestroy and the listener see
        // only the latest one.
        captchaDialog = TCaptchaDialog(context, "YOUR_CAPTCHA_APP_ID", captchaVerifyListener, null)
        captchaDialog!!.show()
    }

    /**
     * 是否从登录页跳转过来
     */
    private var comeFromLogin = false

    /**
     * 登录用户角色类型
     */
    private var loginUserType = 0

    override fun onExtrasReceived(bundle: Bundle?) {
        super.onExtrasReceived(bundle)
        // The page must be opened with extras, because bundle!! throws on null; missing keys read
        // as false and 0.
        comeFromLogin = bundle!!.getBoolean("isComeFromLogin")
        loginUserType = bundle.getInt("loginUserType")
    }

    /**
     * 获取验证码
     */
    private fun requestSmsCode(ticket: String, randstr: String) {
        val requestParams = ReAuthCodeData().apply {
            // Sends the number accepted earlier, together with the ticket and randstr from the
            // captcha.
            this.mobile = this@ResetPswActivity.mobile
            this.randstr = randstr
            this.ticket = ticket
        }
        NetUtils.postJsonWithPlainCallback(
            this, context, AuthCodeData::class.java, requestParams, "smsSend/findSmsSend"
        )
    }

    override fun initListeners() {

    }
}
