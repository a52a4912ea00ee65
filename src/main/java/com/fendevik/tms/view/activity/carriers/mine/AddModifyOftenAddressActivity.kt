/*
 * Lets the user add a frequently used contact address or edit one that arrives as a serialized
 * list item under the dataBean key. In edit mode initView copies the item's contractor, mobile,
 * area and detail address into the form. The area text lives in tv_address, which is handed to a
 * city picker together with provinceList, cityNames and areaNames. On confirm, submit validates
 * every field, builds a ReAddOftenAddressData and posts it to userAddress/create or
 * userAddress/modify, and the matching onSuccess branch posts refreshOftenAddress and closes the
 * page.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.OftenAddressListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAddOftenAddressData
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_modify_often_address.*
import org.simple.eventbus.EventBus

class AddModifyOftenAddressActivity : BaseActivity() {

    /** 当前正在编辑的常用地址 */
    private var addressItem: OftenAddressListData.DataBean.ListBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_add_modify_often_address
    }

    override fun getPageTitle(): String {
        return "新增地址"
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Casting to a nullable type means a missing dataBean entry leaves addressItem null, which
        // keeps the page in add mode.
        addressItem = extras?.getSerializable("dataBean") as OftenAddressListData.DataBean.ListBean?
    }

    override fun initView() {
        if (null != addressItem) {
            setTitle("编辑地址")
            // The !! assertions rest on the null check above, and addressItem is assigned only in
            // onExtrasReceived.
            et_name.setText(addressItem!!.contractor)
            et_phone_num.setText(addressItem!!.mobile)
            tv_address.text = addressItem!!.area
            et_address.setText(addressItem!!.detailAddress)
        } else {
            setTitle("新增地址")
        }
        setClickListeners(this, rl_select_address, tv_confirm)
    }

    override fun initListeners() {
    }


    override fun initData() {
        //初始化城市选择器数据
        initCityData()
    }

    override fun onClick(v: View?) {
        when (v) {
            rl_select_address -> {
                //选择地址
                Tools.showCityPickerWithText(context, tv_address, provinceList, cityNames, areaNames)
            }
            tv_confirm -> {
                if (null != addressItem) {
                    //编辑常用联系地址
                    submit("userAddress/modify")
                } else {
                    //新增常用联系地址
                    submit("userAddress/create")
                }
            }
        }
    }


    /**
     * Every field here is required and the phone must also pass isMobileNumber; each check returns
     * after its toast, so the request goes out only when all of them pass.
     */
    private fun submit(cmd: String) {
        val name = et_name.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(context, "请输入姓名")
            return
        }
        val phone = et_phone_num.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "请输入手机号")
            return
        }
        if (!RegexUtils.isMobileNumber(phone)) {
            ToastUtil.showToastResource(context, R.string.input_correct_phone)
            return
        }
        val area = tv_address.text.toString().trim()
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showToast(context, "请选择地址")
            return
        }
        val detailArea = et_address.text.toString().trim()
        if (TextUtils.isEmpty(detailArea)) {
            ToastUtil.showToast(context, "请输入详细地址")
            return
        }
        val paramBean = ReAddOftenAddressData()
        paramBean.contractor = name
        paramBean.mobile = phone
        paramBean.area = area
        paramBean.detailAddress = detailArea
        // Only edit mode sets an id on the bean, copied from the item that was passed in; create
        // requests leave it unset.
        if (null != addressItem) paramBean.id = addressItem!!.id
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, paramBean, cmd)
    }


    override fun onSuccess(baseData: BaseData, cmd: String) {
        // Commands other than these two are ignored, and both known ones post the
        // refreshOftenAddress tag before closing the page so that its subscribers can reload.
        when (cmd) {
            "userAddress/create" -> {
                ToastUtil.showToast(context, "添加成功")
                EventBus.getDefault().post("", "refreshOftenAddress")
                finish()
            }
            "userAddress/modify" -> {
                ToastUtil.showToast(context, "修改成功")
                EventBus.getDefault().post("", "refreshOftenAddress")
                finish()
            }
        }
    }
}
