/*
 * Shows two message tabs in a ViewPager tied to a sliding tab strip, with a button that marks
 * every message in the visible tab as read. The button sends "userPush/modify" with a record type
 * taken from the current tab. On success, the fragment for the tab shown at that moment is told to
 * refresh. Tab indexes follow the order of the fragments list, so casts and record types depend on
 * that order.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.support.v4.view.ViewPager
import android.view.View
import com.flyco.tablayout.SlidingTabLayout
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.MsgCenterData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.CommonPagerAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.fragment.carriers.mine.MessageDealFragment
import com.fendevik.tms.view.fragment.carriers.mine.MessageSystemFragment

class MessageActivity : BaseActivity() {
    lateinit var fragments: MutableList<BaseFragment>
    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "userPush/modify" -> {
                // The tab is read again when the reply arrives, so if the user has switched tabs
                // in the meantime, the tab now showing refreshes.
                val currentItem = findViewById<ViewPager>(R.id.viewpager).currentItem
                if (currentItem == 0) {
                    (fragments[0] as MessageDealFragment).triggerAutoRefresh()
                } else if (currentItem == 1) {
                    (fragments[1] as MessageSystemFragment).triggerAutoRefresh()
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initView() {
        fragments = ArrayList()
        fragments.add(MessageDealFragment())
        fragments.add(MessageSystemFragment())
        findViewById<ViewPager>(R.id.viewpager).adapter = CommonPagerAdapter(this, supportFragmentManager, fragments)
        // Titles come from the resource array and pair with the fragments by index.
        val tags = resources.getStringArray(R.array.my_msg_tags)
        // With two fragments the limit is 1, so both pages stay loaded and the casts in onSuccess
        // act on live fragments.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = fragments.size - 1
        findViewById<SlidingTabLayout>(R.id.sliding_tab_layout).setViewPager(findViewById<ViewPager>(R.id.viewpager), tags)
        showRightButton("全部已读", View.OnClickListener {
            sendReadAll()
        })
    }

    fun sendReadAll() {
        val data = ReCommonData()
        // The record type is the tab index plus one: tab 0 sends 1 and tab 1 sends 2.
        data.recordType = findViewById<ViewPager>(R.id.viewpager).currentItem + 1
        NetUtils.postJsonWithSilentCallback(this, context, MsgCenterData::class.java, data, "userPush/modify")
    }

    override fun getPageTitle(): String {
        return "消息"
    }
}
