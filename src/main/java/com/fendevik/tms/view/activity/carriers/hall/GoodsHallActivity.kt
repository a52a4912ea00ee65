/*
 * Shows a paged list of goods open for bidding, filtered by origin city, destination city and a
 * route option, and lets the user submit a price quote for one item. initView wires the pickers,
 * the refresh and load-more listeners, the one-second countdown and the adapter, and initListeners
 * then sends the first page request. Every list response arrives in onSuccess or showError under
 * "bidding/page" and drives the shared paging fields pageNum and total. Picking a filter, a
 * successful quote or a "refreshQuoteList" bus event each call srl_content.autoRefresh(), which
 * reloads the list from page 1 through the refresh listener.
 */
package com.fendevik.tms.view.activity.carriers.hall

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseCheckData
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.HallGoodsData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.BaseRequestPageData
import com.fendevik.tms.reentity.ReHallData
import com.fendevik.tms.reentity.ReQuotePriceData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.HallGoodsAdapter
import com.fendevik.tms.view.adapter.SortRouteAdapter
import com.fendevik.tms.view.ui.listenter.PopCityListener
import kotlinx.android.synthetic.main.activity_goods_hall.*
import org.simple.eventbus.Subscriber

/**
 * 货源大厅
 */
class GoodsHallActivity : BaseActivity() {

    /**
     * Assigned in initAdapter. The countdown tick dereferences it with !!, so it must be set
     * before the first posted tick runs. initView calls initAdapter in the same pass, before that
     * tick can run.
     */
    var mAdapter: HallGoodsAdapter? = null
    /**
     * Kept as fields so onDestroy can remove the self-reposting countdown callback.
     */
    var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Code of the chosen sort option: "" for the default or "001" for the other one. Only whether
     * it is empty reaches the request, as isRoute.
     */
    var mRoute = ""

    override fun getLayoutId(): Int = R.layout.activity_goods_hall

    override fun getPageTitle() = "货源大厅"

    /**
     * initRefreshListeners also starts the countdown, which reads mAdapter only when its posted
     * tick runs.
     */
    override fun initView() {
        setClickListeners(llOrigin, llDestination, llRoute)
        initRefreshListeners()
        initAdapter()
    }

    override fun initListeners() {
        requestHallPage()
    }

    override fun initData() {
        initCityData()
    }

    override fun onClick(v: View?) {
        if (v == llOrigin) {
            // The picked cityCode is written as the label text, and requestHallPage later reads
            // that text back as the filter. autoRefresh goes through the refresh listener, which
            // resets pageNum to 1.
            Tools.showTwoLevelCityPicker(context, provinceList, cityNames, object : PopCityListener {
                override fun onCitySelected(provinceCode: String, cityCode: String) {
                    tvStartCity.text = cityCode
                    srl_content.autoRefresh()
                }
            })
        } else if (v == llDestination) {
            Tools.showTwoLevelCityPicker(context, provinceList, cityNames, object : PopCityListener {
                override fun onCitySelected(provinceCode: String, cityCode: String) {
                    tvEndCity.text = cityCode
                    srl_content.autoRefresh()
                }
            })
        } else if (v == llRoute) {
            showSortPopup()
        }
    }

    /**
     * Results are dispatched by the command string passed to NetUtils when the request was sent.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "bidding/page" -> {//货源大厅
                // The "bidding/page" result is handled here in onSuccess; paging state is taken
                // from the server, so pages and pageNum must be present or the !! throws.
                val responseData = data as HallGoodsData
                total = responseData.data?.pages!!
                pageNum = responseData.data?.pageNum!!
                if (!Tools.isListEmpty(responseData.data.list)) {
                    for (listEntity in responseData.data.list) {
                        // The remaining seconds are the millisecond difference divided by 1000 and
                        // truncated. For example, 90500 gives 90. An expired item gets zero or a
                        // negative value, which the tick leaves unchanged and the quote check
                        // rejects.
                        listEntity.countDown = ((listEntity.validityTime - DateUtils.getCurrentTime()) / 1000).toInt()
                    }
                }
                // Page 1 replaces the list. The no-more flag is cleared first so that an earlier
                // end-of-list state does not carry over into a new query.
                if (pageNum == 1) {
                    srl_content.setNoMoreData(false)
                    if (!Tools.isListEmpty(responseData.data.list)) {
                        mAdapter!!.setNewData(responseData.data.list)
                        // A short first page is taken as the last one. For example, with pageSize
                        // 10 a page of 7 items turns off load-more.
                        if (responseData.data.list.size < pageSize) {
                            srl_content.setNoMoreData(true)
                        }
                    } else {
                        // The list is cleared, not kept, so stale items from a previous filter do
                        // not remain under the empty view.
                        mAdapter!!.setNewData(null)
                        mAdapter!!.emptyView = Tools.createEmptyView(context)
                    }
                } else {
                    // Later pages are appended. An empty later page only shows a toast and leaves
                    // pageNum advanced.
                    if (!Tools.isListEmpty(responseData.data.list)) {
                        mAdapter!!.addData(responseData.data.list)
                    } else {
                        showToast("暂无更多数据")
                    }
                }
            }
            "bidding/create" -> {//竞价报价
                // Reloads the list after a quote is accepted, so the items reflect the new quote.
                srl_content.autoRefresh()
            }
        }
    }

    override fun showError(cmd: String) {
        when (cmd) {
            "bidding/page" -> {//货源大厅
                // Only a failed hall request has to end the refresh or load-more spinner; without
                // this it keeps spinning. A failed load-more gives back its page, so the next one
                // asks for the same page again.
                if (pageNum > 1) pageNum--
                finishRefreshOrLoadMore(srl_content)
            }
        }
    }

    /**
     * The request is built from the current UI state. Blank city labels are left out of the
     * request rather than sent as empty strings.
     */
    private fun requestHallPage() {
        val data = ReHallData()
        data.pageRequestVo = BaseRequestPageData.PageRequestVoEntity(pageNum, pageSize)
        if (!TextUtils.isEmpty(tvStartCity.text.toString())) {
            data.beginAddress = tvStartCity.text.toString()
        }
        if (!TextUtils.isEmpty(tvEndCity.text.toString())) {
            data.receiveAddress = tvEndCity.text.toString()
        }
        data.isRoute = !TextUtils.isEmpty(mRoute)
        // The silent callback sends the outcome back to onSuccess or showError with the
        // "bidding/page" command.
        NetUtils.postJsonWithSilentCallback(this, context, HallGoodsData::class.java, data, "bidding/page")
    }

    private fun initAdapter() {
        mAdapter = HallGoodsAdapter(context)
        // Opens the detail screen, keyed only by the item's biddingNo.
        mAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val biddingNo = mAdapter!!.data[position]!!.biddingNo
            val bundle = Bundle()
            bundle.putString("biddingNo", biddingNo)
            openActivityWithBundle(QuotePriceDetailActivity::class.java, bundle)
        }
        // A child tap is ignored unless the item's countdown is still positive and isShowQuote is
        // set. After that, the stored bindStatus decides what happens: -1 shows the registration
        // dialog, 0 or 3 show the certification dialog, 1 shows an under-review toast, 2 opens the
        // quote popup, and any other value does nothing.
        mAdapter!!.setOnItemChildClickListener { _, _, position ->
            val entity = mAdapter!!.data[position]!!
            if (entity.countDown > 0 && entity.isShowQuote) {
                when (KvUtils.getInt(context, "com.fendevik.tms.bindStatus")) {
                    -1 -> {
                        Tools.showRegisterDialog(context, "您尚未注册", "需注册并认证后才可报价")
                    }
                    0, 3 -> {
                        Tools.showGoCertifyDialog(context, "您尚未认证", "需认证后才可报价")
                    }
                    1 -> {
                        ToastUtil.showToastCancelling(context, "您的信息正在审核中，审核通过后才可报价，请知悉")
                    }
                    2 -> {
                        showQuotePricePop(entity)
                    }
                    else -> {
                    }
                }
            }
        }
        rv_content.adapter = mAdapter
    }

    private fun initRefreshListeners() {
        srl_content.setOnRefreshListener {
            // Pull-to-refresh always restarts at page 1, which onSuccess takes as a replace rather
            // than an append.
            pageNum = 1
            requestHallPage()
        }
        srl_content.setOnLoadMoreListener {
            // total holds the total page count from the last response, so loading stops on
            // the last page.
            if (pageNum < total) {
                pageNum++
                requestHallPage()
            } else {
                // Reached when the last known page has already been loaded; the load-more is
                // finished without a request.
                finishRefreshingNoMore(srl_content)
            }
        }
        // Started once here. The runnable keeps reposting itself until onDestroy removes it.
        startCountDown()
    }

    /**
     * The mask view is shown while the popup is open, and the dismiss listener hides it again.
     */
    private fun showSortPopup() {
        v_mask_bg.visibility = View.VISIBLE
        val view: View = LayoutInflater.from(this).inflate(R.layout.pop_sort_route_list, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //点击外边消失
        popupWindow.setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss()
            }
            false
        }
        popupWindow.setOnDismissListener { v_mask_bg.visibility = View.GONE }
        val rl_root = view.findViewById<RelativeLayout>(R.id.rl_main)
        val rv_content = view.findViewById<RecyclerView>(R.id.rv_content)
        rl_root.setOnClickListener { popupWindow.dismiss() }
        val datas = ArrayList<BaseCheckData>()
        datas.add(BaseCheckData("", "默认", true))
        datas.add(BaseCheckData("001", "常跑路线", false))
        for (d in datas) {
            // The check marks are recomputed from mRoute, which overrides the initial flags so the
            // current choice stays marked when the popup reopens.
            d.setCheck(d.code == mRoute)
        }
        val adapter = SortRouteAdapter()
        adapter.addData(datas)
        rv_content.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            mRoute = adapter.data[position]!!.code.toString()
            tvRoute.text = "${adapter.data[position]!!.name}"
            srl_content.autoRefresh()
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(llRoute, -25, 0)
        popupWindow.isOutsideTouchable = true
    }

    /**
     * Every second, each item's countDown above zero is lowered by one and the whole list is
     * redrawn. Values stop at zero, and an empty list skips only the redraw.
     */
    private fun startCountDown() {
        handler = Handler()
        runnable = object : Runnable {
            override fun run() {
                if (!Tools.isListEmpty(mAdapter!!.data)) {
                    for (listEntity in mAdapter!!.data) {
                        if (listEntity!!.countDown > 0) {
                            listEntity.countDown -= 1
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()
                }

                handler!!.postDelayed(this, 1000) // 每隔1s执行
            }
        }
        handler!!.post(runnable) // 开始执行
    }

    /**
     * Builds a bottom-sheet quote form for one item. The price mode is fixed by the item's
     * priceTerms, because both mode icons are hidden.
     */
    private fun showQuotePricePop(listEntity: HallGoodsData.DataEntity.ListEntity) {
        val view: View = LayoutInflater.from(this).inflate(R.layout.pop_quote_price, null)
        //第三个参数表示是否可获取焦点，输入框要获取焦点，必须为true
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val ll_content = view.findViewById<LinearLayout>(R.id.ll_content)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val llUnitPrice = view.findViewById<LinearLayout>(R.id.ll_unit_price)
        val ivUnitPicker = view.findViewById<ImageView>(R.id.iv_unit)
        val llOnePrice = view.findViewById<LinearLayout>(R.id.ll_one_price)
        val ivOnePicker = view.findViewById<ImageView>(R.id.iv_one)
        val et_price = view.findViewById<EditText>(R.id.et_price)
        val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)
        val tvUnitLable = view.findViewById<TextView>(R.id.tv_unit_lable)


        // A priceTerms value of 1 asks for a per-ton unit price; any other value asks for a total
        // price.
        if (listEntity.priceTerms == 1) {//1:吨价
            ivUnitPicker.setImageResource(R.mipmap.selected_circle)
            ivOnePicker.setImageResource(R.mipmap.no_select_circle)
            llUnitPrice.visibility = View.VISIBLE
            llOnePrice.visibility = View.GONE
            tvUnitLable.text = "元/吨"
            et_price.hint = "请输入单价"
        } else {
            ivUnitPicker.setImageResource(R.mipmap.no_select_circle)
            ivOnePicker.setImageResource(R.mipmap.selected_circle)
            llUnitPrice.visibility = View.GONE
            llOnePrice.visibility = View.VISIBLE
            tvUnitLable.text = "元"
            et_price.hint = "请输入总价"
        }
        ivUnitPicker.visibility = View.GONE
        ivOnePicker.visibility = View.GONE
        // The content height is only known after layout. The sheet slides up from its own height
        // to 0, and the listener removes itself so the slide runs once.
        ll_content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val fromY: Float = ll_content.height.toFloat()
                val toY = 0f
                val mShowAction = ObjectAnimator.ofFloat(ll_content, "translationY", fromY, toY)
                mShowAction.start()
                ll_content.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Slides the sheet back down by its height and dismisses the popup only when that
        // animation ends.
        iv_close.setOnClickListener {
            val fromY = 0f
            val toY: Float = ll_content.height.toFloat()
            val mShowAction = ObjectAnimator.ofFloat(ll_content, "translationY", fromY, toY)
            mShowAction.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    popupWindow.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
            mShowAction.start()
        }
        // The price must be non-empty and pass Tools.isValidDecimalUpTo2, which the toast
        // describes as at most two decimal places.
        btnConfirm.setOnClickListener {
            val price = et_price.text.toString()
            if (TextUtils.isEmpty(price)) {
                showToast("请输入报价")
                return@setOnClickListener
            } else if (!TextUtils.isEmpty(price) && !Tools.isValidDecimalUpTo2(price)) {
                showToast("请输入正确报价,最多两位小数")
                return@setOnClickListener
            }
            val data = ReQuotePriceData()
            data.biddingNo = listEntity.biddingNo
            data.orderNo = listEntity.orderNo
            val list = ArrayList<ReQuotePriceData.PricesEntity>()
            val obj = ReQuotePriceData.PricesEntity()
            obj.priceType = 0
            // The same input goes into priceStr or totalPriceStr, matching the mode shown in the
            // form.
            if (listEntity.priceTerms == 1) {
                obj.priceStr = price
            } else {
                obj.totalPriceStr = price
            }
            list.add(obj)
            data.prices = list
            // A successful response reaches onSuccess as "bidding/create" and triggers a reload.
            NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, data, "bidding/create")

            // The form closes at once through the close button's animation, without waiting for
            // the response.
            iv_close.performClick()
        }
        // The popup is anchored at the bottom of the first child of the activity's content view.
        val parent = (context as Activity).window.decorView.findViewById<View>(android.R.id.content)
        popupWindow.showAtLocation((parent as ViewGroup).getChildAt(0), Gravity.BOTTOM, 0, 0)
    }


    /**
     * Removing the callback stops the reposting loop, which otherwise keeps ticking against this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        //我们需要在Activity销毁时，将定时任务移除掉，否则当程序退出时，任务依然会每隔1s执行
        handler?.removeCallbacks(runnable)
    }

    /**
     * Any bus post with this tag reloads the list from page 1; the string payload is not used.
     */
    @Subscriber(tag = "refreshQuoteList")
    fun refreshQuoteList(str: String) {
        srl_content.autoRefresh()
    }
}
