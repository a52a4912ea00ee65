/*
 * Builds the carrier's order tab from four COrderListCategoryFragment pages, each told its own
 * index as its category. The pages go into a CommonPagerAdapter on the view pager, and the sliding
 * tab layout labels them from the my_order_tags string array.
 */
package com.fendevik.tms.view.fragment.carriers

import android.os.Bundle

import com.fendevik.tms.R
import com.fendevik.tms.view.adapter.CommonPagerAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.fragment.carriers.order.COrderListCategoryFragment
import kotlinx.android.synthetic.main.fragment_cway_bill.*

/**
 * 承运人订单列表
 */
class COrderFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_cway_bill


    override fun initViews() {

    }

    override fun initListeners() {
        tv_title.text = "订单"

        val mFragments: ArrayList<BaseFragment> = ArrayList()
        // Page order sets categories 0 to 3 through the loop below, and tab titles are matched by
        // the same index, so the string array needs one entry per page.
        mFragments.add(COrderListCategoryFragment())
        mFragments.add(COrderListCategoryFragment())
        mFragments.add(COrderListCategoryFragment())
        mFragments.add(COrderListCategoryFragment())
        (0 until mFragments.size).forEach {
            (mFragments[it] as COrderListCategoryFragment).setCategory(it)
        }
        viewpager.adapter = CommonPagerAdapter(activity, childFragmentManager, mFragments)
        // A limit of 3 with four pages keeps every page alive, so switching tabs does not rebuild
        // them.
        viewpager.offscreenPageLimit = mFragments.size - 1
        val section_tags = resources.getStringArray(R.array.my_order_tags)
        sliding_tab_layout.setViewPager(viewpager, section_tags)
    }

    override fun loadData() {}

    companion object {

        fun newInstance(title: String): COrderFragment {
            val fragment = COrderFragment()
            val bundle = Bundle()
            fragment.setTitle(title)
            bundle.putString("", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
