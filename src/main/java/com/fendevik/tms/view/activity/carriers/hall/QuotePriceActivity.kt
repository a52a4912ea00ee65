/*
 * Collects a freight price after the user agrees to the quote rules, with extra fee rows added
 * from the title bar's right button. Each added QuotePriceLayout gets its current index in
 * llDynamic and a reference to delItem, which removes the child at a given index and renumbers the
 * rest. submitPrice checks the agreement and then the price text, and shows a toast at the first
 * check that fails.
 */
package com.fendevik.tms.view.activity.carriers.hall

import android.text.TextUtils
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.commend.PublicWebActivity
import com.fendevik.tms.view.ui.itemlayout.QuotePriceLayout
import kotlinx.android.synthetic.main.activity_quote_price.*

class QuotePriceActivity : BaseActivity() {

    override fun getPageTitle(): String {
        return "报价"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quote_price
    }

    override fun initListeners() {

    }

    override fun initData() {

    }

    override fun initView() {
        setClickListeners(this, cbAgree, tvRules, btn_submit)
        showRightButton("增加费用", object : View.OnClickListener {
            override fun onClick(view: View) {
                // The new row's index is the child count before adding, which is its position once
                // it is appended; with two rows present, it gets 2.
                llDynamic.addView(QuotePriceLayout(context, llDynamic.childCount, this@QuotePriceActivity::delItem))
            }
        })
    }

    override fun onClick(view: View) {
        if (view == tvRules) {
            openActivity(PublicWebActivity::class.java)
        } else if (view == btn_submit) {
            submitPrice()
        }
    }

    // Renumbering runs after removal: deleting index 1 from rows 0, 1 and 2 shifts the old row 2
    // to index 1 and sets its position to 1.
    private fun delItem(position: Int) {
        llDynamic.removeViewAt(position)
        // 更新每个子View的位置（如果有需要）
        for (i in 0..llDynamic.childCount - 1) {
            val child: View = llDynamic.getChildAt(i)
            (child as QuotePriceLayout).setPosition(i) // 更新子View的索引号
        }
    }

    fun submitPrice() {
        // The price rules must be agreed to before anything else is checked.
        if(!cbAgree.isChecked){
            showToast(this,"请同意报价规则")
            return
        }
        val price=et_price.text.toString()
        if(TextUtils.isEmpty(price)) {
            showToast(this, "请输入运费")
            return
        }
        if(!TextUtils.isEmpty(price)&&!Tools.isValidDecimalUpTo4(price)){
            showToast(this, "请输入正确的数量,最多四位小数")
            return
        }
    }

}
