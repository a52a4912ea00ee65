/*
 * The shipper home screen: a paged card banner, shortcut tiles, and a one-item preview of
 * waybills. initViews wires the waybill list adapter, and initListeners builds the banner and its
 * transformer. onResume requests the waybill page and starts a Handler loop that advances the
 * banner every autoScrollDelay ms; onPause and onDestroy cancel that loop. The network reply
 * arrives in onSuccess, which fills the list or shows an empty view and toggles the "more" icon,
 * which switches the host activity's tab.
 */
package com.fendevik.tms.view.fragment.shipper

import android.os.Bundle
import android.os.Handler
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BannerData
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.WayBillListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonPageData
import com.fendevik.tms.reentity.ReWayBillListData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.PhoneInfoUtil
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.carriers.waybill.WayBillDetailActivity
import com.fendevik.tms.view.activity.shipper.CarriagePriceActivity
import com.fendevik.tms.view.activity.shipper.ShipDataActivity
import com.fendevik.tms.view.activity.shipper.ShipperHomeActivity
import com.fendevik.tms.view.activity.shipper.TransportPathQueryActivity
import com.fendevik.tms.view.activity.shipper.publish.GoodsStep1Activity
import com.fendevik.tms.view.adapter.CardPagerAdapter
import com.fendevik.tms.view.adapter.WayBillAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.ui.viewpager.ShadowTransformer
import com.fendevik.tms.view.ui.viewpager.ViewPagerScroller
import kotlinx.android.synthetic.main.fragment_shome.*

class SHomeFragment : BaseFragment() {

    companion object {
        fun newInstance(title: String): SHomeFragment {
            val f = SHomeFragment()
            val b = Bundle()
            f.title = title
            b.putString("", title)
            f.arguments = b
            return f
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shome
    }

    private var bannerAdapter: CardPagerAdapter? = null
    private var pageTransformer: ShadowTransformer? = null

    override fun initViews() {
        wayBillAdapter = WayBillAdapter(context)
        rv_content.adapter = wayBillAdapter
        // The detail key depends on the stored login type: type 1 passes the item's ownerNo, any
        // other value passes its scheduleNo.
        wayBillAdapter!!.setOnItemClickListener { _, _, position ->
            val bean = wayBillAdapter!!.data[position]
            val bundle = Bundle()
            if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 1)
                bundle.putString("ownerNo", bean.ownerNo)
            else
                bundle.putString("scheduleNo", bean.scheduleNo)
            openActivity(WayBillDetailActivity::class.java, bundle)
        }
    }

    override fun initListeners() {
        setClickListeners(this,
                ll_goods_release,
                ll_find_track,
                ll_statistical_data,
                iv_more,
                ll_carriage_price
        )
        // The adapter must exist before the ShadowTransformer is built, because the transformer is
        // constructed with it.
        bannerAdapter = CardPagerAdapter(context)
        pageTransformer = ShadowTransformer(viewPager, bannerAdapter)
        (0 until bannerCount).forEach {
            bannerAdapter!!.addBanner(BannerData(1, "https://cdn.app.example/APP/imgs/tmsBanner/banner1.png"))
            bannerAdapter!!.addBanner(BannerData(2, "https://cdn.app.example/APP/imgs/tmsBanner/banner2.png"))
            bannerAdapter!!.addBanner(BannerData(3, "https://cdn.app.example/APP/imgs/tmsBanner/banner3.png"))
            bannerAdapter!!.addBanner(BannerData(4, "https://cdn.app.example/APP/imgs/tmsBanner/banner4.png"))
            bannerAdapter!!.addBanner(BannerData(4, "https://cdn.app.example/APP/imgs/tmsBanner/banner5.png"))
        }
        viewPager.adapter = bannerAdapter
        // Requests page 5*10 = 50; the page actually shown depends on the count CardPagerAdapter
        // reports.
        viewPager.currentItem = bannerCount*10
        viewPager.setPageTransformer(false, pageTransformer)
        // The dimension resource is converted to whole pixels for the gap between cards.
        viewPager.pageMargin = PhoneInfoUtil.toPixelSize(resources.getDimension(R.dimen.dimen_6))
        pageTransformer!!.setScaled(true)
        ViewPagerScroller(context).installInto(viewPager)
    }

    override fun loadData() {
    }

    override fun onClick(v: View?) {
        when (v) {
            ll_goods_release -> {
                // Only status 2 opens the publishing flow. Status -1 shows the register dialog, 1
                // shows an under-review toast, and 0 or 3 show the certify dialog. Any other value
                // falls through and nothing happens.
                val bindStatus = KvUtils.getInt(context, "com.fendevik.tms.bindStatus")
                when (bindStatus) {
                    -1 -> {
                        Tools.showRegisterDialog(context, "您尚未注册", "需注册并认证后才可发资源")
                        return
                    }
                    1 -> {
                        ToastUtil.showToastCancelling(context, "您的信息正在审核中，审核通过后才可发资源，请知悉")
                        return
                    }
                    0, 3 -> {
                        Tools.showGoCertifyDialog(context, "您尚未认证", "需认证后才可发资源")
                        return
                    }
                    2 -> {
                        openActivity(GoodsStep1Activity::class.java)
                        return
                    }
                }
            }
            ll_find_track -> openActivity(TransportPathQueryActivity::class.java)
            ll_statistical_data -> openActivity(ShipDataActivity::class.java)
            ll_carriage_price -> openActivity(CarriagePriceActivity::class.java)
            // Assumes the host is ShipperHomeActivity; any other host activity throws
            // ClassCastException.
            iv_more -> {
                (activity as ShipperHomeActivity).selectTab(2)
            }
        }
    }

    // stopAutoScroll is safe to repeat here after onPause, since removing a runnable that is not
    // pending does nothing.
    override fun onDestroy() {
        super.onDestroy()
        stopAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling on pause pairs with startAutoScroll in onResume, so only one pending step
        // exists per visible period.
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        requestWayBills()
        startAutoScroll()
    }

    // Assigned in initViews and dereferenced with !! in onSuccess and the item click, so initViews
    // must run before either.
    var wayBillAdapter: WayBillAdapter? = null
        private set

    // Asks for one waybill (pageSize 1) with status 1, on page pageNo. onSuccess only handles the
    // reply when pageNo is 1.
    fun requestWayBills() {
        val pageRequestVoBean = ReCommonPageData.PageRequestVoBean().apply {
            this.pageSize = 1
            this.pageNum = pageNo
        }
        val bean = ReWayBillListData().apply {
            this.pageRequestVo = pageRequestVoBean
            status = 1
        }
        NetUtils.postJsonWithSilentCallback(this, context, WayBillListData::class.java, bean, "waybillSchedule/page")
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybillSchedule/page" -> {
                data as WayBillListData
                // Replies for any page other than the first are ignored.
                if (pageNo == 1) {
                    val dataBean = data.data
                    // A non-empty list shows iv_more and replaces the adapter data. An empty or
                    // missing list hides iv_more, clears the data and installs the empty view.
                    if (!Tools.isListEmpty(dataBean.list)) {
                        iv_more.visibility = View.VISIBLE
                        wayBillAdapter!!.setNewData(dataBean.list)
                    } else {
                        iv_more.visibility = View.GONE
                        wayBillAdapter!!.setNewData(null)
                        wayBillAdapter!!.emptyView = Tools.createEmptyViewWithTextAndImage(context, "您暂时还没有待提货的运单", R.mipmap.empty_way_bill)
                    }
                }
            }
        }
    }

    // Number of banner rounds added in initListeners and the multiplier for the starting page (5 *
    // 10 = 50).
    private val bannerCount = 5
    // Milliseconds between banner steps, and also the delay before the first step after resume.
    val autoScrollDelay: Long = 5000
    // The no-argument Handler binds to the looper of the thread constructing the fragment, so the
    // runnable touches viewPager on that thread.
    val handler = Handler()
    // Advances the banner by one page and schedules the next step
    private val runnable = object : Runnable {
        override fun run() {
            viewPager.currentItem = ++viewPager.currentItem
            // The loop reposts this same instance, so a single removeCallbacks(runnable) in
            // stopAutoScroll ends it.
            handler.postDelayed(this, autoScrollDelay)
        }
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(runnable)
    }

    fun startAutoScroll() {
        // The first advance happens 5000 ms after the call, not immediately.
        handler.postDelayed(runnable, autoScrollDelay)
    }

}
