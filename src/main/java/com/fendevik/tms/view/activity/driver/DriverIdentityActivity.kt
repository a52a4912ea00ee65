/*
 * Shows the driver's name and ID number and optionally lets the driver edit them. The mode and a
 * detail entity come from the launch extras. In edit mode both fields are enabled and the bottom
 * bar with the next button is shown; otherwise the fields are read-only and the bar is hidden.
 * Pressing next trims and checks the inputs, then opens the ID photo page in edit mode with the
 * name, number and detail entity.
 */
package com.fendevik.tms.view.activity.driver

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.RegexUtils
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverDetailInfoData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.view.activity.base.BaseActivity

class DriverIdentityActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_identity
    }

    override fun initData() {}
    override fun getPageTitle(): String {
        return "身份信息"
    }

    private var driverDetail:DriverDetailInfoData.DataEntity? = null
    /**
     * Defaults to editable, but onExtrasReceived always overwrites it, and a bundle without
     * isEditModel gives false.
     */
    private var editMode = true
    /**
     * Filled by validateAndNext and reused by onSuccess, so a checkIDCard response forwards
     * whatever values were last validated.
     */
    private var userName = ""
    private var idNumber = ""

    override fun onExtrasReceived(bundle: Bundle?) {
        // The caller must supply a bundle; a missing one throws, and a missing detail entry leaves
        // driverDetail null.
        driverDetail = bundle!!.getSerializable("driverDetailData") as DriverDetailInfoData.DataEntity?
        editMode = bundle.getBoolean("isEditModel")
    }

    override fun initView() {
        //根据页面模式，判断是否可编辑
        findViewById<EditText>(R.id.et_name).isEnabled = editMode
        findViewById<EditText>(R.id.et_idnum).isEnabled = editMode
        // Prefills from the detail entity; a null entity or field leaves the text empty.
        findViewById<EditText>(R.id.et_name).setText(driverDetail?.name)
        findViewById<EditText>(R.id.et_idnum).setText(driverDetail?.identity)

        if(editMode){
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            validateAndNext()
        }
    }

    private fun validateAndNext() {
        // Surrounding whitespace is trimmed before the checks, so a name made only of spaces
        // counts as empty.
        userName = findViewById<EditText>(R.id.et_name).text.trim().toString()
        idNumber = findViewById<EditText>(R.id.et_idnum).text.trim().toString()
        if (userName.isEmpty()) {
            ToastUtil.showToast(context, "姓名不能为空")
            return
        }
        if (idNumber.isEmpty()) {
            ToastUtil.showToast(context, "身份证号不能为空")
            return
        }
        // Third check, reached only with non-empty values; a false result shows a toast and opens
        // nothing.
        if (!RegexUtils.a(idNumber)) {
            ToastUtil.showToast(context, "请填写正确的身份证号")
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("isEditModel",true)
        bundle.putString("name", userName)
        bundle.putString("idNum", idNumber)
        bundle.putSerializable("driverDetailData",driverDetail)
        openActivityWithBundle(DriverIdentityPhotoActivity::class.java, bundle)
    }

    override fun initListeners() {
    }

    override fun onSuccess(data: BaseData, cmd: String) {
       // Responds only to driver/checkIDCard and forwards the same extras as validateAndNext.
       if(cmd == "driver/checkIDCard"){
           val bundle = Bundle()
           bundle.putBoolean("isEditModel",true)
           bundle.putString("name", userName)
           bundle.putString("idNum", idNumber)
           bundle.putSerializable("driverDetailData",driverDetail)
           openActivityWithBundle(DriverIdentityPhotoActivity::class.java, bundle)
       }
    }

}
