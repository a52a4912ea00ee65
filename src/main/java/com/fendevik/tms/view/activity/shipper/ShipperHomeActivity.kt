/*
 * Main screen for the shipper role. Five fragments sit in a pager and a tab bar, both filled in
 * the same order, so a tab index is also a page index. Launch extras choose the starting tab.
 * Startup posts the stored push token and sets up Bugly upgrade checks. The activity closes on a
 * second back press within two seconds or when the "outLoginSuccess" event arrives.
 * selectedPosition is shared by the extras, the tab listener and the final sync at the end of
 * initView.
 */
package com.fendevik.tms.view.activity.shipper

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
import com.fendevik.tms.view.fragment.carriers.CMyFragment
import com.fendevik.tms.view.fragment.carriers.CWayBillFragment
import com.fendevik.tms.view.fragment.shipper.SBillFragment
import com.fendevik.tms.view.fragment.shipper.SHomeFragment
import com.fendevik.tms.view.fragment.shipper.SOrderFragment
import kotlinx.android.synthetic.main.activity_home.*
import org.simple.eventbus.Subscriber

class ShipperHomeActivity : BaseActivity() {
    /**
     * Filled only in initView; each fragment's index matches the tab entry at the same index.
     */
    private var fragments: ArrayList<BaseFragment>? = null
    private var selectedPosition: Int = 0
    private var lastBackPressTime: Long = 0
    /**
     * Becomes null when no extras arrive, because getInt is reached through a safe call; otherwise
     * it falls back to 0 when "type" is absent.
     */
    private var pageType: Int? = 0


    override fun getLayoutId(): Int = R.layout.activity_home
    override fun getPageTitle(): String? {
        return null
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        extras?.let {
            // Bundle.getInt returns 0 when the key is missing, so the first tab is the default.
            selectedPosition = extras.getInt("selectPosition")
        }
        pageType = extras?.getInt("type", 0)

        extras?.getString("sourceId")
    }

    /**
     * Sets the pager and the tab bar together so both show the same index.
     */
    fun selectTab(selectPosition: Int) {
        frameContainer.currentItem = selectPosition
        commonTabLayout.currentTab = selectPosition
    }


    override fun initData() {
        // Only when extras were missing or "type" was nonzero is onDelayedStart posted, to run
        // 2000 ms later on this thread's looper.
        if (pageType == null || pageType != 0
        ) {
            Handler().postDelayed({ onDelayedStart() }, 2000)
        }
    }

    /**
     * 延迟启动后的回调，当前为空
     */
    fun onDelayedStart() {
    }

    override fun initListeners() {
        // Registration is skipped entirely when no push token has been stored.
        if (!TextUtils.isEmpty(KvUtils.getPushToken(context))) {
            val data = RePushTokenData()
            data.model = AppApplicationMgr.getSystemModel()//设备型号
            data.phoneType = 1
            data.sysPushStatus = 1
            data.pushToken = KvUtils.getPushToken(context)
            // The user type comes from the value saved under the login-type key.
            data.userType = KvUtils.getInt(context, "com.fendevik.tms.loginType")
            NetUtils.postJsonWithSilentCallback(this, context, BaseData::class.java, data, "userPush/create")
        }
    }

    override fun initView() {

        //腾讯升级
        initUpgradeAndCrashReport()


        hideHead()

        // The array needs at least five entries, because indexes 0 to 4 are read below.
        val titles = resources.getStringArray(R.array.main_carriers_tags)
        fragments = ArrayList()
        fragments!!.add(SHomeFragment.newInstance(titles[0]))
        fragments!!.add(SOrderFragment.newInstance(titles[1]))
        fragments!!.add(CWayBillFragment.newInstance(titles[2]))
        fragments!!.add(SBillFragment.newInstance(titles[3]))
        fragments!!.add(CMyFragment.newInstance(titles[4]))

        val mTabIcons = ArrayList<CustomTabEntity>()
        mTabIcons.add(MyCustomTabEntity(titles[0], R.mipmap.main_home_check, R.mipmap.main_home_uncheck))
        mTabIcons.add(MyCustomTabEntity(titles[1], R.mipmap.main_order_check, R.mipmap.main_order_uncheck))
        mTabIcons.add(MyCustomTabEntity(titles[2], R.mipmap.main_waybill_check, R.mipmap.main_waybill_uncheck))
        mTabIcons.add(MyCustomTabEntity(titles[3], R.mipmap.main_bill_check, R.mipmap.main_bill_uncheck))
        mTabIcons.add(MyCustomTabEntity(titles[4], R.mipmap.main_my_check, R.mipmap.main_my_uncheck))

        commonTabLayout.setTabData(mTabIcons)

        // With the limit equal to the page count, every page is kept alive instead of being
        // rebuilt when scrolled away.
        frameContainer.offscreenPageLimit = fragments!!.size
        frameContainer.adapter = CommonPagerAdapter(context, supportFragmentManager, fragments)

        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                frameContainer.currentItem = position
                // Kept in step so that selectedPosition matches the tab the user last picked.
                selectedPosition = position
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // Applied after the adapter is set, so a position from the extras is what shows on first
        // display.
        frameContainer.currentItem = selectedPosition
        commonTabLayout.currentTab = selectedPosition
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            val curTime = System.currentTimeMillis()
            // lastBackPressTime starts at 0, so the first press always shows the toast. A press
            // 1500 ms after the previous one finishes the activity; a press 2500 ms after shows
            // the toast again and restarts the window.
            if (curTime - lastBackPressTime >= 2000) {
                invalidateOptionsMenu()
                ToastUtil.showToast(this, "再点一次退出")
                lastBackPressTime = curTime
            } else {
                finish()
            }
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Finishes this screen when an event with the "outLoginSuccess" tag is posted.
     */
    @Subscriber(tag = "outLoginSuccess")
    fun outLoginSuccess(str: String) {
        finish()
    }

    /***
     * 腾讯升级
     */
    private fun initUpgradeAndCrashReport() {
        // 设置自定义升级对话框UI布局
        Beta.upgradeDialogLayoutId = com.fendevik.tms.R.layout.common_update_dialog
        // 延迟3秒检查升级
        Beta.initDelay = 3000
        // 只在本页面显示升级弹窗
        Beta.canShowUpgradeActs.add(ShipperHomeActivity::class.java)

        // The Beta options above are set before this init call, so it starts with them already in
        // place.
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false)

    }
}
