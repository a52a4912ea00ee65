/*
 * Shows comments waiting for review and finished ones as two ViewPager tabs whose titles include a
 * count. The counts arrive as event-bus posts tagged "leftTotalCount" and "rightTotalCount". Each
 * post stores its number and rebuilds both titles.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.support.v4.view.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.fendevik.tms.R
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.CommonPagerAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.fragment.carriers.mine.CommentCompleteFragment
import com.fendevik.tms.view.fragment.carriers.mine.CommentWaitFragment
import org.simple.eventbus.Subscriber

class MyCommentListActivity : BaseActivity() {
    var waitCount: Int = 0
    var completeCount: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_my_comment
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initView() {
        val fragments = ArrayList<BaseFragment>()
        val waitFragment = CommentWaitFragment()
        val completeFragment = CommentCompleteFragment()
        fragments.add(waitFragment)
        fragments.add(completeFragment)
        findViewById<ViewPager>(R.id.viewpager).adapter = CommonPagerAdapter(context, supportFragmentManager, fragments)
        // The titles show 0 for both tabs until the first count events arrive.
        updateTabTitles()
    }

    @Subscriber(tag = "leftTotalCount")
    fun leftTotalCount(count: Int) {
        waitCount = count
        updateTabTitles()
    }

    fun updateTabTitles() {
        // With waitCount 5 and completeCount 2, the titles read "待评价  5" and "已评价  2"; the tab
        // strip is bound to the pager again each time.
        val tags = arrayOf("待评价  " + waitCount, "已评价  " + completeCount)
        findViewById<SlidingTabLayout>(R.id.sliding_tab_layout).setViewPager(findViewById<ViewPager>(R.id.viewpager), tags)
    }

    @Subscriber(tag = "rightTotalCount")
    fun rightTotalCount(count: Int) {
        completeCount = count
        updateTabTitles()
    }

    override fun getPageTitle(): String {
        return "我的评价"
    }
}
