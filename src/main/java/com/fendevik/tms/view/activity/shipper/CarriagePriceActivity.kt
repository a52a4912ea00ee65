/*
 * Shows two swipeable pages, each a CarriagePriceFragment set to its own transport type. A
 * ViewPager holds the pages, and a sliding tab strip is linked to it with titles from a string
 * array resource. Only initView does any setup.
 */
package com.fendevik.tms.view.activity.shipper

import android.support.v4.view.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.fendevik.tms.R
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.CommonPagerAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.fragment.shipper.CarriagePriceFragment
import kotlinx.android.synthetic.main.activity_carriage_price.*

class CarriagePriceActivity : BaseActivity() {

    override fun getPageTitle(): String = "运费价格"

    override fun getLayoutId(): Int = R.layout.activity_carriage_price

    override fun initView() {
        val fragments = ArrayList<BaseFragment>()
        val railFragment = CarriagePriceFragment()
        val carFragment = CarriagePriceFragment()
        // Type 1 goes on the first page and type 2 on the second. Tab titles from my_carriage_tags
        // are matched to pages by position, so the array's order must follow this one.
        railFragment.setTransportType(1)
        carFragment.setTransportType(2)
        fragments.add(railFragment)
        fragments.add(carFragment)
        val adapter = CommonPagerAdapter(context, supportFragmentManager, fragments)
        val transportTypes = resources.getStringArray(R.array.my_carriage_tags)
        viewpager.adapter = adapter
        // With two pages the limit is 1, so the page that is not on screen keeps its fragment.
        viewpager.offscreenPageLimit = fragments.size - 1
        sliding_tab_layout.setViewPager(viewpager, transportTypes)
    }

    override fun initData() {}

    override fun initListeners() {}
}
