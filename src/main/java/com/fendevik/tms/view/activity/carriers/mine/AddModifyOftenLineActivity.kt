/*
 * Lets the user add a frequently run route or edit one, with edit mode chosen whenever recordId is
 * non-null after the extras are read. Start and end points come from a two-level picker whose
 * callback writes "province-city" into the text views, and edit mode pre-fills both from the
 * startAdd and endAdd extras. On confirm, submit requires both points, stamps the current time
 * from DateUtils, and posts a ReAddOftenLineData to oftenRunRoute/create or oftenRunRoute/modify.
 * The matching onSuccess branch posts refreshOftenLine and closes the page.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAddOftenLineData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.ui.listenter.PopCityListener
import kotlinx.android.synthetic.main.activity_add_often_line.*
import org.simple.eventbus.EventBus

/**
 * 用来添加和编辑常跑路线
 */
class AddModifyOftenLineActivity : BaseActivity() {

    /** 当前正在编辑的条目ID，传入该值则为修改，否则为新增 */
    private var recordId: Long? = null

    /** 编辑时传入的起始地和目的地 */
    private var startAddress: String? = null
    private var endAddress: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_add_often_line
    }

    override fun getPageTitle(): String {
        return "添加路线"
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Bundle.getLong yields 0 for an absent key, so recordId is null only when the extras
        // bundle itself is null.
        recordId = extras?.getLong("id")
        startAddress = extras?.getString("startAdd")
        endAddress = extras?.getString("endAdd")
    }

    override fun initView() {
        if (null != recordId) {
            setTitle("编辑路线")
            // Edit mode shows the passed labels as they are; a missing extra leaves its field
            // empty, and submit will then ask for a selection.
            tv_start_add.text = startAddress
            tv_end_add.text = endAddress
        } else {
            setTitle("新增路线")
        }
        setClickListeners(this, rl_start_add, rl_end_add, tv_confirm)
    }

    override fun initListeners() {
    }


    override fun initData() {
        //初始化城市选择器
        initCityData()
    }

    override fun onClick(v: View?) {
        when (v) {
            rl_start_add -> {
                //选择出发地
                Tools.showTwoLevelCityPicker(context, provinceList, cityNames, object : PopCityListener {
                    override fun onCitySelected(province: String, city: String) {
                        // The label joins the two picked levels with a hyphen, e.g. 广东 and 深圳 give
                        // 广东-深圳, and this exact text is later sent as beginAddress.
                        tv_start_add.text = "$province-$city"
                    }
                })
            }
            rl_end_add -> {
                //选择目的地
                Tools.showTwoLevelCityPicker(context, provinceList, cityNames, object : PopCityListener {
                    override fun onCitySelected(province: String, city: String) {
                        tv_end_add.text = "$province-$city"
                    }
                })
            }
            tv_confirm -> {
                if (null != recordId) {
                    //修改常用路线
                    submit("oftenRunRoute/modify")
                } else {
                    //添加常用路线
                    submit("oftenRunRoute/create")
                }
            }
        }
    }

    /**
     * Only emptiness is checked here, so the text is sent exactly as shown, whether it came from
     * the picker or from the extras.
     */
    private fun submit(cmd: String) {
        val start = tv_start_add.text.toString().trim()
        if (TextUtils.isEmpty(start)) {
            ToastUtil.showToast(context, "请选择起始地")
            return
        }
        val end = tv_end_add.text.toString().trim()
        if (TextUtils.isEmpty(end)) {
            ToastUtil.showToast(context, "请选择目的地")
            return
        }
        val paramBean = ReAddOftenLineData()
        paramBean.beginAddress = start
        paramBean.receiveAddress = end
        // updateTime is taken from the device clock on every submit, in both create and modify
        // mode.
        paramBean.updateTime = DateUtils.getCurrentTime()
        // The id is sent only in edit mode, and create requests leave it unset on the bean.
        if (null != recordId) paramBean.id = recordId!!
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, paramBean, cmd)
    }


    override fun onSuccess(baseData: BaseData, cmd: String) {
        // Both branches post the refreshOftenLine tag before finishing, so its subscribers can
        // reload as this page closes; any other command is ignored.
        when (cmd) {
            "oftenRunRoute/create" -> {
                ToastUtil.showToast(context, "添加成功")
                EventBus.getDefault().post("", "refreshOftenLine")
                finish()
            }
            "oftenRunRoute/modify" -> {
                ToastUtil.showToast(context, "修改成功")
                EventBus.getDefault().post("", "refreshOftenLine")
                finish()
            }
        }
    }
}
