/*
 * Lets a driver view and edit the bank account details on file: holder name, card number and bank.
 * On start, initData posts "driver/baseInfo", and its reply pre-fills the three fields. A tap on
 * tv_confirm runs submitBankInfo, which checks the fields and posts "driver/updateBank"; when that
 * succeeds, a toast is shown and the screen closes. Both requests pass this activity as the
 * callback, so the cmd string is what tells the replies apart.
 */
package com.fendevik.tms.view.activity.driver

import android.text.TextUtils
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverUserInfoData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.reentity.ReUpdateBankData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_modify_driver_bank.*

class ModifyDriverBankActivity : BaseActivity(){

    // This callback handles the successful replies here: each command's result
    // is routed by the cmd string that was sent with the request.
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "driver/baseInfo" -> {
                // The cast relies on requestDriverInfo having asked for the reply to be parsed as
                // DriverUserInfoData; any other type would throw ClassCastException.
                val baseInfoData = data as DriverUserInfoData
                // The null checks leave a field untouched when the server has no value for it, so
                // a missing value never overwrites the field.
                if (baseInfoData.data.bankPersonName != null)
                    et_driver_name.setText(baseInfoData.data.bankPersonName)
                if (baseInfoData.data.bankCode != null)
                    et_bank_code.setText(baseInfoData.data.bankCode)
                if (baseInfoData.data.bankName != null)
                    et_bank_name.setText(baseInfoData.data.bankName)
            }
            "driver/updateBank" -> {
                ToastUtil.showToastCancelling(context, "提交成功")
                finish()
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_driver_bank
    }

    override fun getPageTitle(): String {
        return "银行卡号"
    }

    override fun initData() {
        requestDriverInfo()
    }

    override fun initListeners() {

    }

    override fun initView() {
        // Registers this activity as the click handler for tv_confirm, so its taps arrive in
        // onClick.
        setClickListeners(this@ModifyDriverBankActivity, tv_confirm!!)
    }

    override fun onClick(v: View?) {
        when (v) {
            tv_confirm -> submitBankInfo()
            else -> {
            }
        }
    }

    fun requestDriverInfo() {
        NetUtils.postJsonWithPlainCallback(this@ModifyDriverBankActivity, context, DriverUserInfoData::class.java,
                BaseRequestData(), "driver/baseInfo")
    }

    /**
     * 提交银行卡号信息
     */
    fun submitBankInfo() {
        val updateBankData = ReUpdateBankData()
        // The input is trimmed, so an entry made only of whitespace counts as empty in the checks
        // below.
        val driverName = et_driver_name!!.text.toString().trim()
        val cardCode = et_bank_code!!.text.toString().trim()
        val bank = et_bank_name!!.text.toString().trim()
        // The checks run in the order name, card number, bank; only the first empty field is
        // reported, and nothing is sent.
        if (TextUtils.isEmpty(driverName)) {
            ToastUtil.showToastCancelling(context, "请输入持卡人姓名")
            return
        } else if (TextUtils.isEmpty(cardCode)) {
            ToastUtil.showToastCancelling(context, "请输入银行卡号")
            return
        } else if (TextUtils.isEmpty(bank)) {
            ToastUtil.showToastCancelling(context, "请输入开户行")
            return
        }
        updateBankData.bankCode = cardCode
        updateBankData.bankName = bank
        updateBankData.bankPersonName = driverName
        NetUtils.postJsonWithPlainCallback(this@ModifyDriverBankActivity, context, BaseData::class.java,
                updateBankData, "driver/updateBank")
    }

}
