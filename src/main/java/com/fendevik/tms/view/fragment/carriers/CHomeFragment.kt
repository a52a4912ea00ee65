package com.fendevik.tms.view.fragment.carriers

import android.os.Bundle
import android.os.Handler
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BannerData
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.PriceBillListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestPageData
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.PhoneInfoUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.carriers.bill.BillPriceDetailActivity
import com.fendevik.tms.view.activity.carriers.bill.ReconciliationActivity
import com.fendevik.tms.view.activity.carriers.hall.CarriesDataActivity
import com.fendevik.tms.view.activity.carriers.hall.GoodsHallActivity
import com.fendevik.tms.view.activity.carriers.hall.PushSettingActivity
import com.fendevik.tms.view.activity.carriers.hall.QuoteRecordActivity
import com.fendevik.tms.view.adapter.CardPagerAdapter
import com.fendevik.tms.view.adapter.ReconciliationnAdapter
import com.fendevik.tms.view.fragment.base.BaseFragment
import com.fendevik.tms.view.ui.dialog.MyConfirmEasyDialog
import com.fendevik.tms.view.ui.viewpager.ShadowTransformer
import com.fendevik.tms.view.ui.viewpager.ViewPagerScroller
import kotlinx.android.synthetic.main.fragment_chome.*

class CHomeFragment : BaseFragment() {

    // Created in initListeners and shared with the ShadowTransformer, so the transformer and the
    // pager work on the same banner list.
    private var cardAdapter: CardPagerAdapter? = null
    private var shadowTransformer: ShadowTransformer? = null
    // Passed both to the list adapter and to the ReconciliationActivity started from iv_more, so
    // the two screens get the same mode; it stays 0 here because nothing in this class changes it.
    private var mode: Int = 0
    // lateinit: it is set in initViews, so anything that reads it through getAdapter(), such as
    // onSuccess, must run after initViews.
    private lateinit var adapter: ReconciliationnAdapter


    private val pageCount = 5
    private val scrollDelay = 5000L          // 轮播间隔（毫秒）
    private val handler = Handler()
    // Moves the pager one page forward and then posts itself again, so each start sets up a chain
    // that repeats every scrollDelay until stopAutoScroll removes it.
    private val autoScrollTask = object : Runnable {
        override fun run() {
            viewPager.currentItem = viewPager.currentItem + 1
            viewPager.currentItem = viewPager.currentItem
            handler.postDelayed(this, scrollDelay)
        }
    }

    companion object {
        /**
         * Sets the title on the fragment itself and also puts it into the arguments bundle.
         */
        fun newInstance(title: String): CHomeFragment {
            val fragment = CHomeFragment()
            val bundle = Bundle()
            fragment.title = title
            bundle.putString("", title)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getLayoutId() = R.layout.fragment_chome
    // Left empty because the list is loaded in onResume through requestBills, so it is fetched
    // again each time the fragment comes back to the screen.
    override fun loadData() {
    }

    override fun initViews() {
        adapter =
                ReconciliationnAdapter(mode).apply {
                    setHeaderAndEmpty(true)
                }.apply {
                    // One listener serves both row buttons and picks the action from the id of the
                    // clicked view; taps on any other child view do nothing.
                    setOnItemChildClickListener { _, v, position ->
                        when (v.id) {
                            R.id.btn_confirm -> {
                                // The !! makes a null row at this position throw instead of being
                                // skipped; the confirm dialog is shown first, and the verify
                                // request is only sent once the user confirms.
                                confirmStatement(adapter.data[position]!!.statementNo)
                            }
                            R.id.btn_detail -> {
                                openActivity(BillPriceDetailActivity::class.java, Bundle().apply {
                                    putString("statementNo", adapter.data[position]!!.statementNo)
                                    putString("acTitle", "对账详情")
                                })
                            }
                            else -> {
                            }
                        }
                    }
                }

        rv_content.adapter = adapter
    }

    override fun initListeners() {
        // Sends all five views to this fragment's onClick, which tells them apart by comparing
        // object identity.
        setClickListeners(this, rl_grab_setting, ll_goods_hall, ll_grab_record, ll_statistical_data, iv_more)

        cardAdapter = CardPagerAdapter(context)

        shadowTransformer = ShadowTransformer(viewPager, cardAdapter)

        // The banner set is repeated so the pager can keep scrolling forward
        repeat(pageCount) {
            cardAdapter!!.addBanner(BannerData(1, "https://cdn.app-assets.example/APP/imgs/tmsBanner/banner1.png"))
            cardAdapter!!.addBanner(BannerData(2, "https://cdn.app-assets.example/APP/imgs/tmsBanner/banner2.png"))
            cardAdapter!!.addBanner(BannerData(3, "https://cdn.app-assets.example/APP/imgs/tmsBanner/banner3.png"))
            cardAdapter!!.addBanner(BannerData(4, "https://cdn.app-assets.example/APP/imgs/tmsBanner/banner4.png"))
            cardAdapter!!.addBanner(BannerData(4, "https://cdn.app-assets.example/APP/imgs/tmsBanner/banner5.png"))
        }
        viewPager.adapter = cardAdapter
        // Starts at index 5 × 10 = 50 rather than 0, so the pager does not open on its first
        // entry.
        viewPager.currentItem = pageCount * 10


        viewPager.setPageTransformer(false, shadowTransformer)
        // Converts the dimen resource to whole pixels for the gap between pages.
        viewPager.pageMargin = PhoneInfoUtil.toPixelSize(resources.getDimension(R.dimen.dimen_6))
        shadowTransformer!!.setScaled(true)

        // Installs the custom scroller on the pager, so both swipes and auto-scroll steps use its
        // scrolling.
        ViewPagerScroller(context).installInto(viewPager)
    }

    fun getAdapter() = adapter

    override fun onClick(v: View?) {
        when (v) {
            rl_grab_setting -> {
                openActivity(PushSettingActivity::class.java)
            }
            ll_goods_hall -> {
                openActivity(GoodsHallActivity::class.java)
            }
            ll_grab_record -> {
                openActivity(QuoteRecordActivity::class.java)
            }
            ll_statistical_data -> {
                openActivity(CarriesDataActivity::class.java)
            }
            iv_more -> {
                openActivity(ReconciliationActivity::class.java, Bundle().apply { putInt("mode", mode) })
            }
        }
    }

    // Sends each reply to its handler by the command path that started the request; any other
    // command is ignored.
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "financeStatementWaybill/page" -> {
                val responseData = data as PriceBillListData
                // Only page 1 is handled: a list with items shows the iv_more link and replaces
                // the adapter data, and an empty list hides the link and shows the empty-bill view
                // instead.
                if (pageNo == 1) {
                    if (!Tools.isListEmpty(responseData.data.list)) {
                        iv_more.visibility = View.VISIBLE
                        getAdapter().setNewData(responseData.data.list)
                    } else {
                        iv_more.visibility = View.GONE
                        getAdapter().setNewData(null)
                        getAdapter().setEmptyView(Tools.createEmptyViewWithTextAndImage(context,
                                "您暂时还没有待对账的账单", R.mipmap.empty_bill))
                    }
                }
            }
            "financeStatementWaybill/verify" -> {
                showToast(context, "对账成功")
                // Loads the list again after a verify succeeds, so the statement that was just
                // confirmed can drop out of the pending list.
                requestBills()
            }
            else -> {
            }
        }
    }

    fun confirmStatement(statementNo: String) {
        MyConfirmEasyDialog(context, "确认对账吗", object : MyConfirmEasyDialog.IMyConfirmDialogCallBack {
            override fun onConfirm() {
                val requestData = ReCommonData()
                requestData.statementNo = statementNo
                // Uses the plain callback, while requestBills uses the silent one, so its result
                // comes back through onSuccess with the verify command.
                NetUtils.postJsonWithPlainCallback(
                        this@CHomeFragment, context, BaseData::class.java,
                        requestData,
                        "financeStatementWaybill/verify"
                )
            }
        }).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also stops here in case the fragment is destroyed without a pause that already removed
        // the task.
        stopAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        // Paired with startAutoScroll in onResume; this removes the pending task, so no scroll
        // chain keeps running while the fragment is hidden.
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        // Fetches the list on every resume, and each reply is then handled in onSuccess under the
        // page command.
        requestBills()
        startAutoScroll()
    }

    fun requestBills() {
        val requestData = ReCommonData()
        // Builds the page request from the current pageNo and sets status to 1, the same value
        // used for every request this fragment makes.
        requestData.pageRequestVo = BaseRequestPageData.PageRequestVoEntity(pageNo, 1)
        requestData.status = 1
        NetUtils.postJsonWithSilentCallback(
                this@CHomeFragment, context,
                PriceBillListData::class.java, requestData,
                "financeStatementWaybill/page"
        )
    }

    fun getHandler() = handler

    fun getScrollDelay() = scrollDelay

    fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask)
    }

    fun startAutoScroll() {
        // Posts without removing first, so calling it twice without a stopAutoScroll in between
        // would start two chains and scroll twice as often.
        handler.postDelayed(autoScrollTask, scrollDelay)
    }
}
