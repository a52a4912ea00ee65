/*
 * Drives phone-number registration: a validated phone number opens a captcha dialog, and a passed
 * captcha requests an SMS code from the server. The SMS reply starts a 60-second resend countdown
 * and stores a checkCode that registration requires. All server calls go through NetUtils with
 * this activity as the callback, and onSuccess routes each reply by its command string. When the
 * screen was opened with isComeMine, a successful registration logs the user out instead of simply
 * closing.
 */
package com.fendevik.tms.view.activity.login

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.tencent.captchasdk.TCaptchaDialog
import com.tencent.captchasdk.TCaptchaVerifyListener
import com.fendevik.tms.R
import com.fendevik.tms.entity.AuthCodeData
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.reentity.ReAuthCodeData
import com.fendevik.tms.reentity.ReRegisterData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.LoginHelper
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.commend.PublicWebActivity
import com.fendevik.tms.view.ui.custom.CommonCountDownTimer

import kotlinx.android.synthetic.main.activity_register.*

import org.json.JSONException
import org.json.JSONObject
import org.simple.eventbus.EventBus

class RegisterActivity : BaseActivity(){
    /**
     * Set from extras; hides the "go login" row and makes registration take its user type from the
     * saved login type, then log out.
     */
    private var isComeMine:Boolean = false
    /**
     * User type sent with registration when isComeMine is false; it comes from the extras and is 0
     * if absent.
     */
    private var loginUserType:Int = 0
    private var passwordVisible:Boolean = false
    /**
     * Created lazily by startCountDown and reused for later SMS requests; cancelled and cleared in
     * onDestroy.
     */
    var countDownTimer:CommonCountDownTimer ?= null
    var captchaDialog: TCaptchaDialog ?= null
    /**
     * Captured when an SMS code is requested, and sent with that request. A successful
     * registration also saves this value, not the number read inside register.
     */
    private var phone:String = ""
    /**
     * Comes from the SMS reply and is posted with registration; empty until an SMS request
     * succeeds.
     */
    private var checkCode : String = ""

    override fun onSuccess(data: BaseData, cmd: String) {
        when(cmd){
            "userInfo/register"->{
                EventBus.getDefault().post("","registerSuccess")
                // Saves the number so initView can prefill the phone field on the next visit.
                KvUtils.putString(context,"com.fendevik.tms.userPhone",phone)
                // When opened from the "mine" path, the user is logged out first. LoginActivity is
                // opened later, from the logout reply.
                if(isComeMine){
                    logout()
                }else{
                    finish()
                }

            }
            "smsSend/registerSmsSend"->{
                startCountDown()
                // register refuses to submit while checkCode is empty, so an SMS must be
                // requested in this screen before registering.
                checkCode = (data as AuthCodeData).data

            }
            "userInfo/loginOut"->{
                // The logout reply broadcasts outLoginSuccess, clears the stored login and
                // replaces this screen with LoginActivity.
                EventBus.getDefault().post("","outLoginSuccess")
                LoginHelper.clearLoginData(context)
                startActivityAndFinish(LoginActivity::class.java)
            }
        }
    }

    /**
     * Hides the header, applies the status bar and wires the agreement checkbox.
     */
    override fun initData() {
        hideHead()
        applyStatusBar(this, true)
        initAgreeCheckBox()

    }

    override fun initListeners() {
    }

    override fun initView() {
        val views = arrayOf<View>(

                tv_get_msg_code,
                tv_register,
                tv_register_deal,
                iv_psw_show,
                iv_close,
                ll_go_login
        )
        setClickListeners(this, *views)
        // The "go login" row is hidden when coming from the mine path.
        if(isComeMine){
            ll_go_login.visibility = View.GONE
        }else{
            ll_go_login.visibility = View.VISIBLE
        }
        et_phone_num.setText(KvUtils.getString(context,"com.fendevik.tms.userPhone"))

    }


    override fun onClick(v: View?) {

        when (v?.id) {

            // Checks the phone number before any captcha or SMS call, so an empty or malformed
            // number never opens the dialog.
            R.id.tv_get_msg_code -> {
                phone =  et_phone_num.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastResource(context, R.string.phone_not_null)
                    return
                }
                if (!RegexUtils.isMobileNumber(phone)) {
                    ToastUtil.showToastResource(context, R.string.input_correct_phone)
                    return
                }

                showCaptchaDialog()

            }
            R.id.tv_register -> {
                register()
            }
            R.id.iv_psw_show->{
                // Each tap flips between plain and masked password text.
                passwordVisible = !passwordVisible
                if (passwordVisible) {
                    //如果选中，显示密码
                    et_psw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    //否则隐藏密码
                    et_psw.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                iv_psw_show.setImageResource( if(passwordVisible) R.mipmap.psw_visible else R.mipmap.psw_invisible_ico)
                // Puts the cursor at the end of the current text, or at 0 when the field is empty.
                et_psw.setSelection(if (TextUtils.isEmpty(et_psw.text)) 0 else et_psw.length())
            }
            // Both close paths hide the keyboard before finishing.
            R.id.iv_close,
            R.id.ll_go_login->{
                Tools.hideKeyboard(this)
                finish()
            }
            R.id.tv_register_deal->{
                val bundle = Bundle()
                bundle.putString("url", "http://portal.example/customer/#/user-agreement")
                openActivityWithBundle(PublicWebActivity::class.java,bundle)
            }
        }
    }

    /**
     * Stops the timer so its callbacks stop touching views after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }

        captchaDialog?.let{
            // The dialog is dismissed and cleared only while it is showing; a hidden dialog keeps
            // its reference.
            if(it.isShowing){
                it.dismiss()
                captchaDialog = null
            }
        }

    }
    /**
     * Disables the SMS button for 60 s and shows the remaining seconds, then enables it again.
     */
    private fun startCountDown(){


        // Built only once; later calls restart the same timer.
        if (null==countDownTimer){
            countDownTimer = CommonCountDownTimer(60 * 1000.toLong(), 1000.toLong(), object : CommonCountDownTimer.Callback {
                override fun onTick(millisUntilFinished: Long) {

                    tv_get_msg_code.isEnabled = false
                    // Whole seconds by integer division, e.g. 59500 ms shows "59s".
                    tv_get_msg_code.text = String.format("%ss", (millisUntilFinished / 1000).toString())
                    tv_get_msg_code.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                }

                override fun onFinish() {
                    tv_get_msg_code.isEnabled = true
                    tv_get_msg_code.text = "重新获取"
                    tv_get_msg_code.setTextColor(ContextCompat.getColor(context, R.color.colorBlue))
                }
            })
        }

        countDownTimer!!.start()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun getPageTitle(): String {
        return ""
    }

    /**
     * Posts an empty request; the "userInfo/loginOut" branch of onSuccess handles the reply.
     */
    private fun logout(){

        val data = BaseRequestData()
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, data, "userInfo/loginOut")
    }

    /**
     * Validates every field in order, showing a toast and stopping at the first failure, then
     * posts the registration.
     */
    private fun register(){
        val phone =  et_phone_num.text.toString()
        val psw =  et_psw.text.toString()
        val authCodeStr = et_msg_code.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResource(context, R.string.phone_not_null)
            return
        }
        if (!RegexUtils.isMobileNumber(phone)) {
            ToastUtil.showToastResource(context, R.string.input_correct_phone)
            return
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.showToastResource(context, R.string.psw_not_null)
            return
        }
        // Length must be 6 to 12 inclusive: 5 or 13 characters are rejected before the pattern
        // check.
        if (psw.length < 6 || psw.length > 12) {
            ToastUtil.showToast(context,"请输入6~12位字母数字组合")
            return
        }
        if (!RegexUtils.isValidPassword(psw)) {
            ToastUtil.showToast(context,"请输入6~12位字母数字组合")
            return
        }
        if (TextUtils.isEmpty(authCodeStr)) {
            ToastUtil.showToastResource(context, R.string.msg_code_not_null)
            return
        }

        if (TextUtils.isEmpty(checkCode)) {
            ToastUtil.showToast(applicationContext,"请获取验证码")
            return
        }

        // The checkbox only recolours the button, so agreement is enforced here.
        if(!cb_agree.isChecked){
            ToastUtil.showToast(applicationContext,"请同意用户注册协议")
            return
        }

        val data = ReRegisterData()
       data.mobile = phone //手机号
       data.password = psw // 登录密码
       data.smsCode = authCodeStr //验证码
       data.passwordAgain = psw //再次输入密码
       data.checkCode = checkCode

        // From the mine path the user type is read from saved storage rather than the extras.
        if(isComeMine){
            data.loginUserType = KvUtils.getInt(context,"com.fendevik.tms.loginType")
        }else{
            data.loginUserType = loginUserType
        }

        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, data, "userInfo/register")
    }

    /**
     * Orange background when checked, gray when not; the button stays clickable either way.
     */
    private fun initAgreeCheckBox() {
        cb_agree.setOnCheckedChangeListener { _, isChecked ->
            tv_register.background = ContextCompat.getDrawable(context, if (isChecked) R.drawable.shape_20px_solid_orange else R.drawable.shape_20px_solid_gray)
        }
    }

    /**
     * Builds a new dialog on each call and replaces the stored reference.
     */
    private fun showCaptchaDialog() {

        //实现 TCaptchaVerifyListener 接口，验证码验证完毕回调该方法

        val tCaptchaVerifyListener =  object: TCaptchaVerifyListener {
            override fun onVerifyCallback(jsonObject: JSONObject) {
                try {
                    //解析验证结果
                    val ret: Int = jsonObject.getInt("ret")
                    // ret 0 passes the ticket and randstr on to the SMS request; -1001 shows the
                    // info text; any other value closes the dialog.
                    if (ret == 0) {
                        // 验证成功，将获得的ticket与randstr传给后台服务器
                        val ticket = jsonObject.getString("ticket")
                        val randstr = jsonObject.getString("randstr")
                        onCaptchaVerified(ticket, randstr)
                    } else if (ret == -1001) {
                        ToastUtil.showToast(context,jsonObject.getString("info"))
                    } else {
                        // 其他情况关闭验证码弹窗
                        captchaDialog?.let{
                            if(it.isShowing){
                                it.dismiss()
                            }
                        }

                    }
                } catch (e: JSONException) {
                    // A malformed result is only printed, so no SMS request is made.
                    e.printStackTrace()

                }            }

        }

        captchaDialog = TCaptchaDialog(context,"YOUR_CAPTCHA_APP_ID", tCaptchaVerifyListener,null)

        // 展示验证码
        captchaDialog!!.show()
    }


     /**
      * Sends the stored phone with the captcha ticket and randstr; the reply is parsed as
      * AuthCodeData.
      */
     private fun onCaptchaVerified(ticket: String, randstr: String) {

        // 请求发送注册短信验证码

        val data = ReAuthCodeData()
        data.mobile = phone
        data.randstr = randstr
        data.ticket = ticket
        NetUtils.postJsonWithPlainCallback(this, context, AuthCodeData::class.java, data, "smsSend/registerSmsSend")
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // The bundle must be non-null here, since it is force-unwrapped.
        isComeMine = extras!!.getBoolean("isComeMine",false)
        loginUserType = extras.getInt("loginUserType")
    }

}
