/*
 * Runs a carrier home screen whose five tab pages sit in a non-swiping pager. initView builds the
 * fragments and matching tab entities from one title array, links tab selection to the pager, and
 * shows the page at selectPosition. onExtrasReceived may set selectPosition and type from the
 * launch extras. findViewCached keeps looked-up views in viewCache for all later lookups, and a
 * double back press within two seconds closes the page.
 */
package com.fendevik.tms.view.activity.carriers

import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.flyco.tablayout.CommonTabLayout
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
import com.fendevik.tms.view.fragment.carriers.CHomeFragment
import com.fendevik.tms.view.fragment.carriers.CMyFragment
import com.fendevik.tms.view.fragment.carriers.COrderFragment
import com.fendevik.tms.view.fragment.carriers.CWayBillFragment
import com.fendevik.tms.view.fragment.carriers.bill.CBillFragment
import com.fendevik.tms.view.ui.viewpager.NoScrollNoAnimationViewPager

import org.simple.eventbus.Subscriber

class CarriersHomeActivity : BaseActivity() {

    /**
     * Fragments in the same order as the tab entities, so a tab position is also a pager index.
     */
    private var fragments: ArrayList<BaseFragment>? = null
    private var selectPosition = 0
    /**
     * Starts at 0, so the first back press always shows the hint, since the current time minus 0
     * is far above 2000.
     */
    private var lastBackPressTime: Long = 0

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Nullable because extras?.getInt gives null when no extras arrive.
     */
    private var type: Int? = 0

    override fun getPageTitle(): String? = null

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun initData() {
        // With type 0 nothing is scheduled; with null (no extras) or any other value,
        // onDelayedLoad runs after 2000 ms.
        if (type == null || type != 0) {
            Handler().postDelayed({ onDelayedLoad() }, 2000)
        }
    }

    override fun initListeners() {
        //        上传推送Token
        if (!TextUtils.isEmpty(KvUtils.getPushToken(context))) {
            val data = RePushTokenData().apply {
                model = AppApplicationMgr.getSystemModel()
                phoneType = 1
                sysPushStatus = 1
                pushToken = KvUtils.getPushToken(context)
                // The user type comes from the stored login type under this key.
                userType = KvUtils.getInt(context, "com.fendevik.tms.loginType")
            }
            NetUtils.postJsonWithSilentCallback(this, context, BaseData::class.java, data, "userPush/create")
        }
    }

    /**
     * 进行任何与启动(界面初次绘制)无关的事情，推荐将工作量尽量后置
     */
    fun onDelayedLoad() {
    }

    override fun initView() {

        initUpgrade()

        hideHead()

        val mTitles = resources.getStringArray(R.array.main_carriers_tags)

        fragments = ArrayList()
        // Uses indices 0 to 4 of the title array, so it needs at least five entries.
        fragments!!.add(CHomeFragment.newInstance(mTitles[0]))
        fragments!!.add(COrderFragment.newInstance(mTitles[1]))
        fragments!!.add(CWayBillFragment.newInstance(mTitles[2]))
        fragments!!.add(CBillFragment.newInstance(mTitles[3]))
        fragments!!.add(CMyFragment.newInstance(mTitles[4]))

        val mTabEntities = ArrayList<CustomTabEntity>()
        mTabEntities.add(MyCustomTabEntity(mTitles[0], R.mipmap.main_home_check, R.mipmap.main_home_uncheck))
        mTabEntities.add(MyCustomTabEntity(mTitles[1], R.mipmap.main_order_check, R.mipmap.main_order_uncheck))
        mTabEntities.add(MyCustomTabEntity(mTitles[2], R.mipmap.main_waybill_check, R.mipmap.main_waybill_uncheck))
        mTabEntities.add(MyCustomTabEntity(mTitles[3], R.mipmap.main_bill_check, R.mipmap.main_bill_uncheck))
        mTabEntities.add(MyCustomTabEntity(mTitles[4], R.mipmap.main_my_check, R.mipmap.main_my_uncheck))

        (findViewCached(R.id.commonTabLayout) as CommonTabLayout).setTabData(mTabEntities)
        (findViewCached(R.id.frameContainer) as NoScrollNoAnimationViewPager).setOffscreenPageLimit(fragments!!.size)

        (findViewCached(R.id.frameContainer) as ViewPager).adapter = CommonPagerAdapter(context, supportFragmentManager, fragments)

        (findViewCached(R.id.commonTabLayout) as CommonTabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                (findViewCached(R.id.frameContainer) as NoScrollNoAnimationViewPager).currentItem = position
                // Remembered so the chosen tab stays current in the activity state.
                selectPosition = position
            }

            override fun onTabReselect(position: Int) {

            }
        })

        (findViewCached(R.id.frameContainer) as NoScrollNoAnimationViewPager).currentItem = selectPosition
        (findViewCached(R.id.commonTabLayout) as CommonTabLayout).currentTab = selectPosition

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            val time = System.currentTimeMillis()
            // Presses at 10000 ms and 11500 ms differ by 1500, so the second one finishes. Presses
            // at 10000 ms and 12500 ms differ by 2500, so the hint shows again and the timer
            // resets.
            if (time - lastBackPressTime >= 2000) {
                invalidateOptionsMenu()
                ToastUtil.showToast(this, "再点一次退出")
                lastBackPressTime = time
            } else {
                finish()
            }

            // The back key is consumed in both branches, so super never handles it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscriber(tag = "outLoginSuccess")
    fun outLoginSuccess(str: String) {
        finish()
    }

    private fun initUpgrade() {
        Beta.upgradeDialogLayoutId = R.layout.common_update_dialog
        Beta.initDelay = 3000
        // Adds this activity to the ones where Beta may show the upgrade dialog with the layout
        // set above.
        Beta.canShowUpgradeActs.add(CarriersHomeActivity::class.java)
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false)
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        if (extras != null) {
            // getInt without a default gives 0 when the key is absent, which selects the first
            // tab.
            selectPosition = extras.getInt("selectPosition")
        }

        // A missing key yields 0, and only absent extras yield null.
        type = extras?.getInt("type", 0)
    }

    fun findViewCached(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![resId]

        // A null result is stored too, so a missing view is searched for again on every call.
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }

        return view
    }

}
