/*
 * Hosts the quote record page, which puts four pages of quote records, one per deal state, in a
 * swipeable tab layout whose titles come from a string array.
 */
package com.fendevik.tms.view.activity.carriers.hall

import com.fendevik.tms.R
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.CommonPagerAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.fragment.carriers.order.CQuotePriceRecordFragment

import kotlinx.android.synthetic.main.common_tab_viewpager.*

/**
 * Description : 报价记录
 */
class QuoteRecordActivity : BaseActivity() {


    override fun getPageTitle(): String {
        return "报价记录"
    }

    override fun getLayoutId(): Int {
        return R.layout.common_tab_viewpager
    }

    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun initView() {
        val lists = ArrayList<BaseFragment>()
        // Each page gets a title and a status code from 1 to 4; the tab titles come from a
        // separate string array, so that array's order must match this list.
        val fragment1 = CQuotePriceRecordFragment.newInstance("待成交", 1)
        val fragment2 = CQuotePriceRecordFragment.newInstance("已成交", 2)
        val fragment3 = CQuotePriceRecordFragment.newInstance("竞价成功", 3)
        val fragment4 = CQuotePriceRecordFragment.newInstance("竞价失败", 4)

        lists.add(fragment1)
        lists.add(fragment2)
        lists.add(fragment3)
        lists.add(fragment4)

        viewpager.adapter = CommonPagerAdapter(this, supportFragmentManager, lists)
        val titles = resources.getStringArray(R.array.my_quote_record_tags)
        // A limit of size minus one, here 3, keeps every page alive while the user swipes between
        // tabs.
        viewpager.offscreenPageLimit = lists.size - 1
        sliding_tab_layout.setViewPager(viewpager, titles)
    }
}
