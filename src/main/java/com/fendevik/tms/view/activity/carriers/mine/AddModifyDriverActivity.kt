/*
 * Lets the user create a new driver or edit an existing one, with edit mode chosen whenever a
 * record id is present after the extras are read. In edit mode initView requests driverInfo/query,
 * and onSuccess routes that reply to showDriverDetail, which fills the form and maps driverType 1
 * or 2 back to a type label. On confirm, submit validates the input, builds a ReAddDriverData and
 * posts it to driverInfo/create or driverInfo/modify. The matching onSuccess branch posts a
 * refreshDriverList event and closes the page, while the type picker reads the two labels that
 * initData puts into typeOptions.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAddDriverData
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_driver.*
import org.simple.eventbus.EventBus

class AddModifyDriverActivity : BaseActivity() {

    /** 当前正在编辑的司机记录ID，传入该值则为修改，否则为新增 */
    private var recordId: Long? = null
    /** 当前正在编辑的司机主数据ID */
    private var driverId: Long? = null
    /** 司机类型列表 */
    private val typeOptions: MutableList<String> = ArrayList()


    override fun getLayoutId(): Int {
        return R.layout.activity_add_driver
    }

    override fun getPageTitle(): String {
        return "添加司机"
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Bundle.getLong returns 0 rather than null for an absent key, so recordId and driverId
        // are null only when the extras bundle itself is null.
        recordId = extras?.getLong("id")
        driverId = extras?.getLong("driverId")
    }

    override fun initView() {
        // Any non-null recordId selects edit mode: name, phone and ID card become unfocusable, so
        // only the link phone and the type can be changed, and their values arrive later from the
        // query reply.
        if (null != recordId) {
            setTitle("编辑司机")
            //如果是编辑
            loadDriverDetail()
            //不能编辑
            et_name.isFocusable = false
            et_phone_num.isFocusable = false
            et_card_num.isFocusable = false
        } else {
            setTitle("新增司机")
            //能编辑
            et_name.isFocusable = true
            et_phone_num.isFocusable = true
            et_card_num.isFocusable = true
        }
        setClickListeners(this, tv_confirm, ll_select_type)
    }

    override fun initListeners() {
    }


    override fun initData() {
        fillTypeOptions()
    }

    override fun onClick(v: View?) {
        when (v) {
            tv_confirm -> {
                // Both modes share one submit path and differ only in the command string, which
                // onSuccess later uses to pick its branch.
                if (null != recordId) {
                    //修改司机信息
                    submit("driverInfo/modify")
                } else {
                    //新增司机信息
                    submit("driverInfo/create")
                }
            }
            ll_select_type -> {
                //选择司机类型
                Tools.showStringPicker(context, tv_type, typeOptions)
            }
        }
    }

    /**
     * Checks run in order (name, phone present, phone format, then type), and each one returns
     * after a toast, so no request is sent while any check fails.
     */
    private fun submit(cmd: String) {
        val name = et_name.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(context, "请输入姓名")
            return
        }
        val phone = et_phone_num.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResource(context, R.string.phone_not_null)
            return
        }
        // The link phone is optional and not format-checked; only the main phone goes through
        // RegexUtils.isMobileNumber.
        val linkPhone = et_link_phone.text.toString().trim()
        if (!RegexUtils.isMobileNumber(phone)) {
            ToastUtil.showToastResource(context, R.string.input_correct_phone)
            return
        }
        val cardId = et_card_num.text.toString().trim()
        val paramBean = ReAddDriverData()
        paramBean.mobile = phone
        paramBean.identity = cardId
        paramBean.linkPhone = linkPhone
        paramBean.name = name
        // New drivers are sent with driverId 0, while edit mode overwrites it and also sends the
        // record id, both taken from the launch extras.
        paramBean.driverId = 0L
        if (null != recordId) paramBean.id = recordId!!
        if (null != recordId) paramBean.driverId = driverId
        // The type is checked after the bean is filled but before posting, so a missing type still
        // blocks the request.
        val type = tv_type.text.toString().trim()
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showToast(context, "请选择司机类型")
            return
        }
        // Any label containing 公司 maps to 1 and everything else maps to 2, e.g. 公司司机 gives 1 and
        // 外协司机 gives 2, which mirrors the reverse mapping in showDriverDetail.
        if (type.contains("公司")) {
            paramBean.driverType = 1
        } else {
            paramBean.driverType = 2
        }
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, paramBean, cmd)
    }


    override fun onSuccess(baseData: BaseData, cmd: String) {
        // Replies are routed by the command string given to postJsonWithPlainCallback; query is
        // requested with DriverDetailData as its class, while create and modify use plain
        // BaseData.
        when (cmd) {
            "driverInfo/query" -> showDriverDetail(baseData)
            "driverInfo/create" -> {
                ToastUtil.showToast(context, "添加成功")
                // The empty string is the event payload, and only subscribers registered for the
                // refreshDriverList tag react to it.
                EventBus.getDefault().post("", "refreshDriverList")
                finish()
            }
            "driverInfo/modify" -> {
                ToastUtil.showToast(context, "修改成功")
                EventBus.getDefault().post("", "refreshDriverList")
                finish()
            }
        }
    }

    /**
     * 加载司机详情
     */
    private fun loadDriverDetail() {
        val paramBean = ReCommonData()
        paramBean.id = recordId
        NetUtils.postJsonWithPlainCallback(this, context, DriverDetailData::class.java, paramBean, "driverInfo/query")
    }

    /**
     * 填充司机类型
     */
    private fun fillTypeOptions() {
        typeOptions.add("公司司机")
        typeOptions.add("外协司机")
    }


    private fun showDriverDetail(baseData: BaseData) {
        // This cast holds because loadDriverDetail requested driverInfo/query with
        // DriverDetailData as the response class.
        val detailData = baseData as DriverDetailData
        et_name.setText(detailData.data.name)
        et_phone_num.setText(detailData.data.mobile)
        et_card_num.setText(detailData.data.identity)
        et_link_phone.setText(detailData.data.linkPhone)
        // A driverType other than 1 or 2 leaves the label empty, and submit then refuses to send
        // until a type is picked.
        var typeStr = ""
        if (detailData.data.driverType == 1) {
            typeStr = "公司司机"
        } else if (detailData.data.driverType == 2) {
            typeStr = "外协司机"
        }
        tv_type.text = typeStr
    }
}
