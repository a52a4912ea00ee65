/*
 * Shows the driver's profile page and opens the related pages from its rows. Each time the
 * fragment resumes, it requests driver/baseInfo. The reply comes back to onSuccess, which fills
 * the audit status, bank label, contact phone, name, mobile and rating views. It also stores
 * auditState. onClick reads that stored state to choose which authentication page the
 * authentication row opens, so the row's target always follows the most recent reply.
 */
package com.fendevik.tms.view.fragment.driver

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverUserInfoData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestData
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.carriers.mine.OnlineMessageListActivity
import com.fendevik.tms.view.activity.carriers.mine.SettingActivity
import com.fendevik.tms.view.activity.driver.DriverAuthenticatedActivity
import com.fendevik.tms.view.activity.driver.DriverUnauthorizedActivity
import com.fendevik.tms.view.activity.driver.ModifyDriverBankActivity
import com.fendevik.tms.view.activity.driver.ModifyDriverContactActivity
import com.fendevik.tms.view.fragment.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_mine_driver.*

class DMyFragment : BaseFragment() {
    // Audit state copied from the last driver/baseInfo reply. It stays 0 until a reply arrives, so
    // tapping the authentication row before then opens the unauthorized page. Only values 0 to 3
    // are handled. Any other value leaves the status views as they were, and the row tap opens
    // nothing.
    var auditState: Int = 0

    override fun getLayoutId(): Int = R.layout.fragment_mine_driver

    override fun initViews() {
    }

    override fun initListeners() {
        // These are the views that onClick tells apart by identity.
        val views = arrayOf<View>(
                rl_authentication,
                rl_card_num,
                rl_contact_service,
                rl_setting,
                iv_contact_service,
                rl_online_message
        )

        setClickListeners(*views)

        // The rating bar only displays a value; onSuccess sets its stars through setStar.
        MyRatingBar_star.setClickable(false)
    }

    override fun loadData() {

    }

    // Sends an empty BaseRequestData. The command string "driver/baseInfo" is also the key that
    // onSuccess matches, so the two must stay identical.
    fun requestDriverInfo() {
        NetUtils.postJsonWithSilentCallback(this, context, DriverUserInfoData::class.java,
                BaseRequestData(),
                "driver/baseInfo"
        )

    }

    // Compares the tapped view against each synthetic view reference in turn. A view that matches
    // none of them does nothing.
    override fun onClick(view: View?) {
        if (view == iv_contact_service) {

            Tools.callPhone(context, "400-555-0100", "")

        } else if (view == rl_authentication) {
            // 跳转认证相关页面
            when (auditState) {
                // States 0 and 3 open the unauthorized page. States 1 and 2 both open the
                // authenticated page.
                0 -> openActivity(DriverUnauthorizedActivity::class.java)

                1 -> openActivity(DriverAuthenticatedActivity::class.java)

                2 -> openActivity(DriverAuthenticatedActivity::class.java)

                3 -> openActivity(DriverUnauthorizedActivity::class.java)

            }
        } else if (view == rl_card_num) {
            openActivity(ModifyDriverBankActivity::class.java)

        } else if (view == rl_contact_service) {
            openActivity(ModifyDriverContactActivity::class.java)

        } else if (view == rl_setting) {
            openActivity(SettingActivity::class.java)

        } else if (view == rl_online_message) {

            openActivity(OnlineMessageListActivity::class.java)
        }
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "driver/baseInfo" -> {
                // The cast holds because only the driver/baseInfo request asks for
                // DriverUserInfoData.
                val driverUserInfoData = data as DriverUserInfoData
                auditState = driverUserInfoData.data.auditState
                when (auditState) {
                    0 -> {
                        tv_attestation_status.text = "未认证"

                        // Every state except 2 uses the same red color, and only state 2 shows the
                        // authenticated icon.
                        tv_attestation_status.setTextColor(ContextCompat.getColor(context, R.color.colorFF3F3F))

                        iv_attestation.visibility = View.GONE
                    }

                    1 -> {
                        tv_attestation_status.text = "认证中"

                        tv_attestation_status.setTextColor(ContextCompat.getColor(context, R.color.colorFF3F3F))

                        iv_attestation.visibility = View.GONE
                    }
                    2 -> {
                        tv_attestation_status.text = "已认证"

                        tv_attestation_status.setTextColor(ContextCompat.getColor(context, R.color.colorBlue))

                        iv_attestation.visibility = View.VISIBLE
                    }

                    3 -> {
                        tv_attestation_status.text = "认证驳回"

                        tv_attestation_status.setTextColor(ContextCompat.getColor(context, R.color.colorFF3F3F))

                        iv_attestation.visibility = View.GONE
                    }
                }

                // The bank label asks to add a card until a bank name is stored.
                if (TextUtils.isEmpty(driverUserInfoData.data.bankName)) {
                    tv_card_num_status.text = "去添加"
                } else {
                    tv_card_num_status.text = "已添加"
                }

                // A null contact phone clears the label, so stale text from an earlier reply does
                // not stay on screen.
                if (driverUserInfoData.data.getLinkPhone() != null) tv_phone_num.text = driverUserInfoData.data.getLinkPhone()
                else {
                    tv_phone_num.text = ""
                }

                // A null name falls back to the fixed placeholder text instead of an empty label.
                if (driverUserInfoData.data.getName() != null) tv_name.text = driverUserInfoData.data.getName()
                else {
                    tv_name.text = "物流小伙"
                }

                tv_phone.text = driverUserInfoData.data.getMobile()

                if (driverUserInfoData.data.getEvaScore() != null) {
                    tv_score.visibility = View.VISIBLE

                    // The stars show the score rounded to a whole number, while tv_score shows the
                    // raw value. For example, a score of 4.6 gives five stars and the text "4.6".
                    MyRatingBar_star.setStar(Math.round(driverUserInfoData.data.getEvaScore()).toDouble())

                    tv_score.text = driverUserInfoData.data.getEvaScore().toString()
                } else {

                    // Without a score the text is hidden, but the star bar keeps whatever it
                    // showed before.
                    tv_score.visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The info is fetched on every resume rather than once in loadData, so returning from the
        // bank, contact or authentication pages shows their changes.
        requestDriverInfo()
    }

    companion object {
        fun newInstance(title: String): DMyFragment {
            val fragment = DMyFragment()

            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView();
    }
}
