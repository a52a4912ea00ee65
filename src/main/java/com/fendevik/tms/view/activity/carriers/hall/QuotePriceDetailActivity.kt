/*
 * Shows one bidding order's detail and lets a certified carrier submit a quote for it. initData
 * posts the biddingNo from the extras to "bidding/detail". The response returns through onSuccess,
 * which stores it in detailData and calls bindDetailData to fill the route, goods rows, price rows
 * and the quote button. Tapping that button checks the stored bindStatus. For a certified user
 * whose detail has loaded, it opens a bottom popup whose confirm posts to "bidding/create", and a
 * successful create shows a toast, closes the page and posts a "refreshQuoteList" event.
 */
package com.fendevik.tms.view.activity.carriers.hall

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.QuotePriceDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReQuotePriceData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity

import kotlinx.android.synthetic.main.activity_quote_price_detail.*

import org.simple.eventbus.EventBus

/**
 * Description : 竞价单详情
 */
class QuotePriceDetailActivity : BaseActivity() {

    private var biddingNo: String = ""
    /**
     * Starts true so that the single toggleExpand call in bindDetailData flips it to false,
     * leaving the goods list collapsed when it is first shown.
     */
    private var expanded: Boolean = true
    /**
     * Set only by onSuccess for "bidding/detail"; bindDetailData and showQuotePricePop read it, so
     * the quote button checks isInitialized before opening the popup.
     */
    lateinit var detailData: QuotePriceDetailData

    override fun onExtrasReceived(extras: Bundle?) {
        // Read before initData, which sends it as the request key; bindDetailData also shows it as
        // the order code.
        biddingNo = extras!!.getString("biddingNo")
    }

    override fun getPageTitle(): String {
        return "竞价单详情"
    }

    override fun initListeners() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quote_price_detail
    }

    override fun initData() {
        val reBean = ReCommonData()
        reBean.biddingNo = biddingNo
        // The result comes back later in onSuccess, matched by this same "bidding/detail" command
        // string, so the two strings must stay identical.
        NetUtils.postJson(this, context, QuotePriceDetailData::class.java, reBean, "bidding/detail")
    }

    override fun initView() {
        // Both views send their taps to onClick, which tells them apart by identity.
        setClickListeners(this, ll_expand, btn_quote)
    }

    fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * 绑定详情数据
     */
    fun bindDetailData() {
        val data = detailData.data
        tv_start_add.text = data.beginAddress
        tv_end_add.text = data.receiveAddress
        tv_transport_type.text = data.transportTypeDesc
        tv_total_num.text = data.num.toString() + "件"
        tv_total_weight.text = data.weightStr + "吨"
        tv_order_code.text = biddingNo
        // Each goods item gets its own inflated row, appended to ll_goods_info in list order; with
        // an empty list no rows are added and ll_expand keeps whatever visibility the layout gave
        // it.
        if (!Tools.isListEmpty(data.items)) {
            for (item in data.items) {
                val inflate = LayoutInflater.from(context).inflate(R.layout.layout_goods_detail, null)
                val tv_breed = inflate.findViewById(R.id.tv_breed) as TextView
                val tv_spec = inflate.findViewById(R.id.tv_spec) as TextView
                val tv_num = inflate.findViewById(R.id.tv_item_num) as TextView
                val tv_weight = inflate.findViewById(R.id.tv_item_weight) as TextView
                tv_breed.text = item.categoryName
                tv_spec.text = item.spec
                tv_num.text = item.num.toString() + "件"
                tv_weight.text = item.weightStr + "吨"
                ll_goods_info.addView(inflate)
            }

            // A single item has nothing to fold, so the expand control is hidden; with two or more
            // items it stays available.
            if (data.items.size == 1) {
                ll_expand.visibility = View.GONE
            } else {
                ll_expand.visibility = View.VISIBLE
            }
        }
        // Runs even when there are no items and flips expanded from true to false; with three
        // items, rows at index 1 and 2 become GONE and the label reads 展开.
        toggleExpand()

        if (!Tools.isListEmpty(data.queries)) {
            ll_price_info.visibility = View.VISIBLE
            // Only the first query is shown, and each of its prices becomes one row with a unit
            // amount and a total amount.
            val queries = data.queries.get(0)
            val prices = queries.prices
            for (price in prices) {
                val inflate = LayoutInflater.from(context).inflate(R.layout.layout_price_type, null)

                val tv_price_type = inflate.findViewById(R.id.tv_price_type) as TextView
                val tv_unit_price = inflate.findViewById(R.id.tv_unit_price) as TextView
                val tv_total_price = inflate.findViewById(R.id.tv_total_price) as TextView

                tv_price_type.text = price.priceTypeDesc
                tv_unit_price.text = price.priceStr + "元/吨"
                tv_total_price.text = price.totalPriceStr + "元"

                ll_price_info.addView(inflate)
            }
        } else {
            ll_price_info.visibility = View.GONE
        }

        // The validity time minus the current time is divided by 1000 and truncated to Int. A
        // difference of 1500 gives 1 and keeps quoting open, while any difference under 1000 gives
        // 0 and ends it.
        val restDay = ((data.validityTime - DateUtils.getCurrentTime()) / 1000).toInt()
        if (restDay > 0) {
            // isShowQuote false marks an existing quote, so the button turns gray and no longer
            // takes clicks.
            if (data.isShowQuote) {
                btn_quote.text = "报价"
                btn_quote.setBackgroundResource(R.drawable.shape_15px_solid_orange)
                btn_quote.isClickable = true
            } else {
                btn_quote.text = "已报价"
                btn_quote.setBackgroundResource(R.drawable.shape_15px_solid_gray)
                btn_quote.isClickable = false
            }
        } else {
            btn_quote.text = "报价已结束"
            btn_quote.setBackgroundResource(R.drawable.shape_15px_solid_gray)
            btn_quote.isClickable = false
        }
    }

    /**
     * 显示报价POP
     */
    fun showQuotePricePop() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.pop_quote_price, null)
        // The popup is full-screen and focusable so the price field can take keyboard input, and
        // SOFT_INPUT_ADJUST_RESIZE lets the layout resize when the keyboard opens.
        val popupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val ll_bottom = inflate.findViewById(R.id.ll_bottom) as LinearLayout
        val iv_close = inflate.findViewById(R.id.iv_close) as ImageView

        val ll_unit_price = inflate.findViewById(R.id.ll_unit_price) as LinearLayout
        val iv_unit = inflate.findViewById(R.id.iv_unit) as ImageView
        val ll_one_price = inflate.findViewById(R.id.ll_one_price) as LinearLayout
        val iv_one = inflate.findViewById(R.id.iv_one) as ImageView
        val et_content = inflate.findViewById(R.id.et_price) as EditText
        val btn_confirm = inflate.findViewById(R.id.btn_confirm) as Button
        val tv_unit_lable = inflate.findViewById(R.id.tv_unit_lable) as TextView

        val data = detailData.data
        //1-单价,其他-总价
        if (data.priceTerms == 1) {
            iv_unit.setImageResource(R.mipmap.selected_circle)
            iv_one.setImageResource(R.mipmap.no_select_circle)
            ll_unit_price.visibility = View.VISIBLE
            ll_one_price.visibility = View.GONE
            tv_unit_lable.text = "元/吨"
            et_content.hint = "请输入单价"
        } else {
            iv_unit.setImageResource(R.mipmap.no_select_circle)
            iv_one.setImageResource(R.mipmap.selected_circle)
            ll_unit_price.visibility = View.GONE
            ll_one_price.visibility = View.VISIBLE
            tv_unit_lable.text = "元"
            et_content.hint = "请输入总价"
        }

        // Both selection markers are hidden after being set, so only the visible row, the unit
        // label and the hint show which price mode applies.
        iv_unit.visibility = View.GONE
        iv_one.visibility = View.GONE

        //用于测量ll_bottom的高
        ll_bottom.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Runs once the panel has been laid out and its height is known. The panel starts
            // shifted down by that height and slides up to 0, and the listener then removes itself
            // so later layouts, such as keyboard resizing, do not replay the slide.
            override fun onGlobalLayout() {
                ObjectAnimator.ofFloat(ll_bottom, "translationY", ll_bottom.height.toFloat(), 0f).start()
                ll_bottom.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        iv_close.setOnClickListener {
            // Reverses the opening slide by moving the panel down by its full height; the popup is
            // dismissed only when this animation ends.
            val animatorClose = ObjectAnimator.ofFloat(ll_bottom, "translationY", 0f, ll_bottom.height.toFloat())
            animatorClose.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    popupWindow.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animatorClose.start()
        }

        btn_confirm.setOnClickListener {

            val priceContent = et_content.text.toString()
            // Empty input and input failing the two-decimal check are stopped with a toast,
            // leaving the popup open for correction.
            if (TextUtils.isEmpty(priceContent)) {
                showToast(this@QuotePriceDetailActivity, "请输入报价")
            } else if (!TextUtils.isEmpty(priceContent) && !Tools.isValidDecimalUpTo2(priceContent)) {
                showToast(this@QuotePriceDetailActivity, "请输入正确报价,最多两位小数")
            } else {
                val reQuote = ReQuotePriceData()
                val data = detailData.data
                reQuote.biddingNo = data.biddingNo  //竞标编号
                reQuote.orderNo = data.orderNo      //订单号

                val pricesEntities = ArrayList<ReQuotePriceData.PricesEntity>()
                val pricesEntity = ReQuotePriceData.PricesEntity()
                // A single price entry is sent with type 0. Which field carries the input follows
                // priceTerms, the same test that chose the popup's mode, so the other field is
                // left unset.
                pricesEntity.priceType = 0

                if (data.priceTerms == 1) {
                    pricesEntity.priceStr = priceContent //单价
                } else {
                    pricesEntity.totalPriceStr = priceContent //总价
                }
                pricesEntities.add(pricesEntity)
                reQuote.prices = pricesEntities
                // The popup closes right after submitting, without waiting for the response. The
                // outcome arrives in onSuccess under "bidding/create".
                NetUtils.postJsonWithPlainCallback(this@QuotePriceDetailActivity, context, BaseData::class.java, reQuote, "bidding/create")
                // Reuses the close button's animated slide-out, which dismisses the popup when it
                // ends.
                iv_close.performClick()
            }
        }

        // The popup is anchored on the first child of the window's content view and placed at the
        // bottom; the context must be an Activity for this cast to succeed.
        val window = (context as Activity).window
        val rootView = window.decorView.findViewById(android.R.id.content) as ViewGroup
        popupWindow.showAtLocation(rootView.getChildAt(0), Gravity.BOTTOM, 0, 0)
    }

    /**
     * 是否显示简要信息
     */
    fun toggleExpand() {
        // Each call flips the state. Row 0 is never touched, so the first goods row always stays
        // visible, while rows from index 1 onward follow expanded.
        expanded = !expanded
        if (expanded) {
            tv_open_up.text = "收起"
        } else {
            tv_open_up.text = "展开"
        }
        val childCount = ll_goods_info.childCount
        for (i in 1 until childCount) {
            val child = ll_goods_info.getChildAt(i)
            child.visibility = if (expanded) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            ll_expand -> {
                toggleExpand()
            }
            btn_quote -> {
                // bindStatus controls who may quote. -1 means not registered, 0 or 3 means not
                // certified, 1 means under review, and 2 means certified, who gets the quote panel
                // once the detail has arrived. Any other value, including a missing key, does
                // nothing.
                val bindStatus = KvUtils.getInt(context, "com.fendevik.tms.bindStatus")
                when (bindStatus) {
                    -1 -> //未注册
                        Tools.showRegisterDialog(context, "您尚未注册", "需注册并认证后才可报价")
                    0, 3 -> //未认证
                        Tools.showGoCertifyDialog(context, "您尚未认证", "需认证后才可报价")
                    1 -> //认证中
                        ToastUtil.showToastCancelling(context, "您的信息正在审核中，审核通过后才可报价，请知悉")
                    2 -> //认证成功，显示报价POP
                        if (::detailData.isInitialized) showQuotePricePop()
                }
            }
        }
    }

    override fun onSuccess(data: BaseData, command: String) {
        when (command) {
            "bidding/detail" -> {
                // The cast holds because this command was requested with QuotePriceDetailData as
                // its response class.
                detailData = data as QuotePriceDetailData
                bindDetailData()
            }
            "bidding/create" -> {
                // The toast is shown before finish, and the refresh event then carries an empty
                // payload under the tag refreshQuoteList for listeners of the quote list.
                showToast(this@QuotePriceDetailActivity, "报价成功")
                finish()
                EventBus.getDefault().post("", "refreshQuoteList")
            }
        }
    }
}
