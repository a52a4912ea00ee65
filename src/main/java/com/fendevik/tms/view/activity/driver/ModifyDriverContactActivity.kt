/*
 * Lets a driver view and change the contact phone number. initData posts "driver/baseInfo", and
 * its reply fills et_link_phone. A tap on tv_confirm reaches submitLinkPhone, which posts
 * "driver/updateLinkPhone"; when that succeeds, a toast is shown and the activity finishes.
 */
package com.fendevik.tms.view.activity.driver

import android.text.TextUtils
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverUserInfoData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.reentity.ReModifyLinkPhoneData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_modify_driver_contact.*

/**
 * @Describe 修改联系方式
 */
class ModifyDriverContactActivity : BaseActivity(){

    // Replies are matched on the cmd string sent with each request, and unknown commands are
    // ignored.
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "driver/baseInfo" -> {
                val baseInfoData = data as DriverUserInfoData
                if (baseInfoData.data.linkPhone != null) {
                    et_link_phone.setText(baseInfoData.data.linkPhone)
                    // Puts the cursor after the last character, so typing appends to the number;
                    // for an 11-digit number the cursor lands at index 11.
                    et_link_phone.setSelection(baseInfoData.data.linkPhone.length)
                }
            }
            "driver/updateLinkPhone" -> {
                ToastUtil.showToastCancelling(context, "提交成功")
                finish()
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_driver_contact
    }

    override fun getPageTitle(): String {
        return "修改联系电话"
    }

    override fun initData() {
        requestDriverInfo()
    }

    override fun initListeners() {

    }

    override fun initView() {
        setClickListeners(this@ModifyDriverContactActivity, tv_confirm!!)
    }

    override fun onClick(v: View?) {
        when (v) {
            tv_confirm -> submitLinkPhone()
            else -> {
            }
        }
    }

    fun requestDriverInfo() {
        NetUtils.postJsonWithPlainCallback(this@ModifyDriverContactActivity, context, DriverUserInfoData::class.java, BaseRequestData(), "driver/baseInfo")
    }

    /**
     * 提交联系方式信息
     */
    fun submitLinkPhone() {
        val reModifyLinkPhoneData = ReModifyLinkPhoneData()
        val linkPhone = et_link_phone!!.text.toString().trim()
        // Only emptiness after trimming is checked, so any non-blank text is sent as the phone
        // number.
        if (TextUtils.isEmpty(linkPhone)) {
            ToastUtil.showToastCancelling(context, "请输入联系电话")
            return
        }
        reModifyLinkPhoneData.linkPhone = linkPhone
        // BaseData is enough as the reply type because the success branch for this command never
        // reads the reply body.
        NetUtils.postJsonWithPlainCallback(this@ModifyDriverContactActivity, context, BaseData::class.java,
                reModifyLinkPhoneData, "driver/updateLinkPhone")
    }

}
