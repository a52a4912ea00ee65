/*
 * Builds the carrier's waybill tab from six CWayBillCategoryFragment pages, each given its own
 * index as its category. The pages are placed on the view pager through a CommonPagerAdapter, and
 * the sliding tab layout titles them from the my_way_tags string array.
 */
package com.fendevik.tms.view.fragment.carriers

import android.os.Bundle

import com.fendevik.tms.R
import com.fendevik.tms.view.adapter.CommonPagerAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.fragment.carriers.waybill.CWayBillCategoryFragment
import kotlinx.android.synthetic.main.fragment_cway_bill.*

/**
 * 承运人运单列表
 */
class CWayBillFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_cway_bill


    override fun initViews() {

    }

    override fun initListeners() {
        tv_title.text = "运单"

        val mFragments: ArrayList<BaseFragment> = ArrayList()
        // The loop below assigns categories 0 to 5 in this order, and each tab title is taken from
        // my_way_tags at the same index.
        mFragments.add(CWayBillCategoryFragment())
        mFragments.add(CWayBillCategoryFragment())
        mFragments.add(CWayBillCategoryFragment())
        mFragments.add(CWayBillCategoryFragment())
        mFragments.add(CWayBillCategoryFragment())
        mFragments.add(CWayBillCategoryFragment())
        (0 until mFragments.size).forEach {
            (mFragments[it] as CWayBillCategoryFragment).setCategory(it)
        }
        viewpager.adapter = CommonPagerAdapter(activity, childFragmentManager, mFragments)
        val section_tags = resources.getStringArray(R.array.my_way_tags)
        // Six pages with a limit of 5 keeps all of them in memory, so moving between tabs never
        // recreates a page.
        viewpager.offscreenPageLimit = mFragments.size - 1
        sliding_tab_layout.setViewPager(viewpager, section_tags)
    }

    override fun loadData() {}

    companion object {

        fun newInstance(title: String): CWayBillFragment {
            val fragment = CWayBillFragment()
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
