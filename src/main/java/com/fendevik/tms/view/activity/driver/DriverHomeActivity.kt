/*
 * Hosts the driver's main screen: a tab bar drives a ViewPager holding a waybill fragment and a
 * personal fragment, titled from the main_driver_tags array. Launch extras can preselect a tab and
 * set a launch type, and initView applies the recorded tab to both pager and tab bar. The screen
 * also registers any stored push token with the server and sets up Bugly upgrade checks. Exiting
 * needs a second back press within two seconds, and the screen finishes when an outLoginSuccess
 * event arrives.
 */
package com.fendevik.tms.view.activity.driver

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.MyCustomTabEntity
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.RePushTokenData
import com.fendevik.tms.utils.AppApplicationMgr
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.CommonPagerAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.fragment.carriers.CWayBillFragment
import com.fendevik.tms.view.fragment.driver.DMyFragment

import kotlinx.android.synthetic.main.activity_home.*

import org.simple.eventbus.Subscriber

class DriverHomeActivity : BaseActivity() {
    /**
     * Index 0 is the waybill fragment and index 1 the personal fragment, matching the tab titles
     * and icons added in the same order.
     */
    private var fragments: ArrayList<BaseFragment>? = null
    /**
     * Tab index to show; set from the selectPosition extra and updated on every tab selection.
     */
    private var currentPosition = 0
    /**
     * Launch type from the extras. It is 0 when the key is absent, which skips the delayed init,
     * and null when no bundle arrived.
     */
    private var launchType: Int? = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun getPageTitle(): String? {
        return null
    }

    override fun initView() {
        initUpgrade()
        hideHead()
        val mTitles = resources.getStringArray(R.array.main_driver_tags)
        fragments = ArrayList()
        fragments!!.add(CWayBillFragment.newInstance(mTitles[0]))
        fragments!!.add(DMyFragment.newInstance(mTitles[1]))
        val mTabEntities = ArrayList<CustomTabEntity>()
        mTabEntities.add(MyCustomTabEntity(mTitles[0], R.mipmap.main_waybill_check, R.mipmap.main_waybill_uncheck))
        mTabEntities.add(MyCustomTabEntity(mTitles[1], R.mipmap.main_my_check, R.mipmap.main_my_uncheck))
        commonTabLayout.setTabData(mTabEntities)
        // An offscreen limit equal to the fragment count keeps both pages alive, so switching tabs
        // does not recreate either fragment.
        frameContainer.setOffscreenPageLimit(fragments!!.size)
        frameContainer.setAdapter(CommonPagerAdapter(context, supportFragmentManager, fragments))
        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting a tab moves the pager and records the index through the companion
                // helper.
                frameContainer.setCurrentItem(position)
                setCurrentPosition(this@DriverHomeActivity, position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Applies the preselected index to both the pager and the tab bar so they start in step.
        frameContainer.setCurrentItem(currentPosition)
        commonTabLayout.setCurrentTab(currentPosition)
    }

    override fun onExtrasReceived(bundle: Bundle?) {
        //外部数据
        if (bundle != null) {
            // getInt yields 0 when selectPosition is missing, so the first tab is the fallback.
            currentPosition = bundle.getInt("selectPosition")
        }
        launchType = bundle?.getInt("type", 0)
        bundle?.getString("sourceId")
    }

    override fun initData() {
        // The delayed init runs two seconds later when the type is nonzero or when no bundle was
        // received.
        if (launchType == null || launchType != 0) {
            Handler().postDelayed(Runnable { onDelayedInit() }, 2000)
        }
    }

    private fun onDelayedInit() {

    }

    override fun initListeners() {
        // Registers only when a push token is stored. phoneType and sysPushStatus are sent as 1,
        // and userType comes from the stored login type.
        if (!TextUtils.isEmpty(KvUtils.getPushToken(context))) {
            val rePushTokenData = RePushTokenData()
            rePushTokenData.model = AppApplicationMgr.getSystemModel()
            rePushTokenData.phoneType = 1
            rePushTokenData.sysPushStatus = 1
            rePushTokenData.pushToken = KvUtils.getPushToken(context)
            rePushTokenData.userType = KvUtils.getInt(context, "com.fendevik.tms.loginType")
            NetUtils.postJsonWithSilentCallback(this, context, BaseData::class.java, rePushTokenData, "userPush/create")
        }
    }

    private var lastBackTime: Long = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            val currentTimeMillis = System.currentTimeMillis()
            // The first press, or any press at least 2000 ms after the last recorded one, shows
            // the 再点一次退出 toast and records its time; a press within 2000 ms finishes the activity.
            // Example: presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms
            // only toast again. Returning true consumes the key either way.
            if ((currentTimeMillis - lastBackTime) >= 2000) {
                invalidateOptionsMenu()
                ToastUtil.showToastCancelling(this, "再点一次退出")
                lastBackTime = currentTimeMillis
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Event bus subscriber: any post on the outLoginSuccess tag closes this screen, and the string
     * payload is not read.
     */
    @Subscriber(tag = "outLoginSuccess")
    fun outLoginSuccess(str: String) {
        finish()
    }

    private fun initUpgrade() {
        Beta.upgradeDialogLayoutId = R.layout.common_update_dialog//更新提示框样式
        // The upgrade check waits 3 * 1000 = 3000 ms after init, and this activity is added to
        // those allowed to show the upgrade dialog.
        Beta.initDelay = 3 * 1000
        Beta.canShowUpgradeActs.add(DriverHomeActivity::class.java)
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false)
    }

    companion object {
        /**
         * Setter called from the tab listener. It writes the instance field, so it must receive
         * the activity that owns the tab bar.
         */
        fun setCurrentPosition(activity: DriverHomeActivity, position: Int) {
            activity.currentPosition = position
        }
    }
}
