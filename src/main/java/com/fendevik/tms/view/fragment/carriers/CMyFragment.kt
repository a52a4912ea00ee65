/*
 * Shows the carrier's personal page. Each onResume posts a user-info request, and onSuccess caches
 * the company name, company id and a derived bind status in KvUtils. It then fills the phone and
 * bind-status labels, sets the company arrow, and shows or hides menu rows by the stored login
 * type. onClick sends each row to its screen, and most rows first need LoginHelper.checkLogin to
 * pass. The bind-company row reads the bind status that onSuccess stored, so what it opens depends
 * on the last successful fetch.
 */
package com.fendevik.tms.view.fragment.carriers

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.UserInfoData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.LoginHelper
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.carriers.mine.CarManagerActivity
import com.fendevik.tms.view.activity.carriers.mine.CompanyBindActivity
import com.fendevik.tms.view.activity.carriers.mine.DriverMaterialActivity
import com.fendevik.tms.view.activity.carriers.mine.MessageActivity
import com.fendevik.tms.view.activity.carriers.mine.MyCommentListActivity
import com.fendevik.tms.view.activity.carriers.mine.OftenAddressActivity
import com.fendevik.tms.view.activity.carriers.mine.OftenLineActivity
import com.fendevik.tms.view.activity.carriers.mine.OnlineMessageListActivity
import com.fendevik.tms.view.activity.carriers.mine.SettingActivity
import com.fendevik.tms.view.activity.carriers.mine.ShipManagerActivity
import com.fendevik.tms.view.activity.login.RegisterActivity
import com.fendevik.tms.view.fragment.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 承运人我的页面
 */
class CMyFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initViews() {

    }

    override fun initListeners() {
        setClickListeners(this,
                rl_driver_material,
                rl_often_address,
                rl_often_line,
                rl_car_manager,
                rl_message,
                rl_setting,
                rl_bind_company,
                rl_ship_manager,
                rl_online_message,
                iv_contact_service,
                rl_my_comment
        )

    }

    override fun loadData() {}

    // Posts an empty BaseRequestData to the user-info path with UserInfoData as the response type;
    // onSuccess matches on this same path string, so the two must stay identical.
    fun loadUserInfo() {
        NetUtils.postJsonWithSilentCallback(this, context, UserInfoData::class.java,
                 BaseRequestData(), "userInfo/getUserInfo")
    }

    override fun onClick(view: View?) {
        when (view) {
            iv_contact_service -> Tools.callPhone(context, "400-000-0000", "")
            rl_bind_company -> {
                // A cached status of -1 (not registered) opens registration, and 0 or 3 opens
                // company binding; any other status, such as 1 or 2, does nothing, which matches
                // the hidden arrow set by updateCompanyArrow. Both screens get isComeMine=true.
                val bindStatus = KvUtils.getInt(context, "com.fendevik.tms.bindStatus")
                if (bindStatus != -1) {
                    if (bindStatus == 0 || bindStatus == 3) {
                        val bundle = Bundle()
                        bundle.putBoolean("isComeMine", true)
                        openActivity(CompanyBindActivity::class.java, bundle)
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isComeMine", true)
                    openActivity(RegisterActivity::class.java, bundle)
                }
            }
            rl_often_address -> {
                // Address, driver material, car, ship, line and message screens open only when
                // checkLogin returns true; online messages, comments and settings open without
                // that check.
                if (LoginHelper.checkLogin(context))
                    openActivity(OftenAddressActivity::class.java)
            }
            rl_driver_material ->
                if (LoginHelper.checkLogin(context))
                    openActivity(DriverMaterialActivity::class.java)
            rl_car_manager ->
                if (LoginHelper.checkLogin(context))
                    openActivity(CarManagerActivity::class.java)
            rl_ship_manager ->
                if (LoginHelper.checkLogin(context))
                    openActivity(ShipManagerActivity::class.java)
            rl_often_line ->
                if (LoginHelper.checkLogin(context))
                    openActivity(OftenLineActivity::class.java)
            rl_message ->
                if (LoginHelper.checkLogin(context))
                    openActivity(MessageActivity::class.java)
            rl_online_message -> openActivity(OnlineMessageListActivity::class.java)
            rl_my_comment -> openActivity(MyCommentListActivity::class.java)
            rl_setting ->openActivity(SettingActivity::class.java)
        }
    }

    // Only the user-info command is handled; any other cmd matches no branch and changes nothing.
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "userInfo/getUserInfo" -> {
                val userInfoData = data as UserInfoData
                // An empty or null company name leaves the name cached earlier in place rather
                // than clearing it.
                if (!TextUtils.isEmpty(userInfoData.data.companyName)) {
                    KvUtils.putString(context,
                            "com.fendevik.tms.companyName",
                            userInfoData.data.companyName)
                }

                // A null companyId likewise leaves the id cached earlier untouched.
                if (userInfoData.data.companyId != null) {
                    KvUtils.putLong(context,
                            "com.fendevik.tms.companyId",
                            userInfoData.data.companyId)
                }
                // -1 未注册，0 未认证，其余取公司认证状态
                val bindStatus = when {
                    // A companyId of -2 maps to 0, -1 maps to -1, any other id takes
                    // companyStatus, and a null id maps to 0. For example, companyId 57 with
                    // companyStatus 2 gives 2, which hides the arrow and shows companyStatuStr as
                    // the label.
                    userInfoData.data.companyId != null && userInfoData.data.companyId == -2L -> 0
                    userInfoData.data.companyId != null -> when {
                        userInfoData.data.companyId == -1L -> -1
                        else -> userInfoData.data.companyStatus
                    }
                    else -> 0
                }
                // The status is stored before the UI updates, so the bind-company click in onClick
                // reads the same value that is shown on screen.
                KvUtils.putInt(context, "com.fendevik.tms.bindStatus", bindStatus)
                tv_phone.text = userInfoData.data.mobile
                updateCompanyArrow(bindStatus)
                when (bindStatus) {
                    -1 -> tv_bind_status.text = "未注册"
                    0 -> tv_bind_status.text = "未认证"
                    else -> tv_bind_status.text = userInfoData.data.companyStatuStr
                }

                // 按登录类型显示菜单
                when (KvUtils.getInt(context, "com.fendevik.tms.loginType", -1)) {
                    // A missing login type reads as -1 and matches no branch, so row visibility
                    // stays unchanged. Type 1 hides the driver material, line, car and ship rows;
                    // type 2 hides only often address; type 3 leaves only settings visible among
                    // the rows set here. The online message, comment and contact icon rows are
                    // never changed here.
                    1 -> {
                        rl_often_address.visibility = View.VISIBLE
                        rl_message.visibility = View.VISIBLE
                        rl_driver_material.visibility = View.GONE
                        rl_often_line.visibility = View.GONE
                        rl_car_manager.visibility = View.GONE
                        rl_ship_manager.visibility = View.GONE
                        rl_setting.visibility = View.VISIBLE
                        rl_bind_company.visibility = View.VISIBLE
                    }
                    2 -> {
                        rl_often_address.visibility = View.GONE
                        rl_driver_material.visibility = View.VISIBLE
                        rl_often_line.visibility = View.VISIBLE
                        rl_car_manager.visibility = View.VISIBLE
                        rl_message.visibility = View.VISIBLE
                        rl_setting.visibility = View.VISIBLE
                        rl_ship_manager.visibility = View.VISIBLE
                        rl_bind_company.visibility = View.VISIBLE
                    }
                    3 -> {
                        rl_often_address.visibility = View.GONE
                        rl_driver_material.visibility = View.GONE
                        rl_often_line.visibility = View.GONE
                        rl_car_manager.visibility = View.GONE
                        rl_message.visibility = View.GONE
                        rl_ship_manager.visibility = View.GONE
                        rl_setting.visibility = View.VISIBLE
                        rl_bind_company.visibility = View.GONE
                    }
                }
            }
        }
    }

    // The arrow shows for -1, 0 and 3, the statuses whose click opens a screen, and hides for 1
    // and 2, which the click ignores; any other value leaves its visibility as it was.
    fun updateCompanyArrow(bindStatus: Int) {
        when (bindStatus) {
            -1 -> iv_company_arrow.visibility = View.VISIBLE
            0 -> iv_company_arrow.visibility = View.VISIBLE
            1 -> iv_company_arrow.visibility = View.GONE
            2 -> iv_company_arrow.visibility = View.GONE
            3 -> iv_company_arrow.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        // Refetches on every resume, so returning from registration or company binding refreshes
        // the cached status and the labels.
        super.onResume()
        loadUserInfo()
    }

    companion object {

        fun newInstance(title: String): CMyFragment {
            return CMyFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
