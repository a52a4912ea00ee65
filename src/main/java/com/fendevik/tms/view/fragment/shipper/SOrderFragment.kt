/*
 * Shows the shipper's orders as five tabbed pages of SOrderListCategoryFragment in a ViewPager.
 * Each page is given its index as its status before the CommonPagerAdapter is attached, and the
 * sliding tab layout takes its titles from the s_my_order_tags string array. This fragment loads
 * no data itself.
 */
package com.fendevik.tms.view.fragment.shipper

import android.os.Bundle

import com.fendevik.tms.R
import com.fendevik.tms.view.adapter.CommonPagerAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_cway_bill.*

class SOrderFragment : BaseFragment() {

    companion object {
        fun newInstance(title: String): SOrderFragment {
            val f = SOrderFragment()
            val b = Bundle()
            f.title = title
            b.putString("", title)
            f.arguments = b
            return f
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cway_bill
    }

    override fun initViews() {
    }

    override fun initListeners() {

        tv_title.text = "订单"

        val fragments: ArrayList<BaseFragment> = ArrayList()
        fragments.add(SOrderListCategoryFragment())
        fragments.add(SOrderListCategoryFragment())
        fragments.add(SOrderListCategoryFragment())
        fragments.add(SOrderListCategoryFragment())
        fragments.add(SOrderListCategoryFragment())

        // The status equals the page position, 0 through 4, so the order of the tag array must
        // match these status values.
        fragments.forEachIndexed { index, baseFragment ->
            (baseFragment as SOrderListCategoryFragment).setStatus(index)
        }

        viewpager.adapter = CommonPagerAdapter(activity, childFragmentManager, fragments)
        // A limit of 4 keeps all five pages alive, so switching tabs does not recreate them.
        viewpager.offscreenPageLimit = fragments.size - 1
        sliding_tab_layout.setViewPager(viewpager, resources.getStringArray(R.array.s_my_order_tags))
    }

    override fun loadData() {
    }

}
