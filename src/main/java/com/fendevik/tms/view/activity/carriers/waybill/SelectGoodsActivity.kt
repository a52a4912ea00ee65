/*
 * Shows a bottom sheet of the goods for one waybill, lets the user tick items one by one or all at
 * once, and passes the ticked items on to UpOutputBillActivity. The waybill number, schedule
 * number and id come in through extras. The waybill number is posted to
 * "waybillScheduleItem/getGoods", and onSuccess stores the reply in goodsList and hands it to the
 * adapter. Selection lives only in each item's isSelect flag, which row taps, the check-all box
 * and submitSelection all read or write.
 */
package com.fendevik.tms.view.activity.carriers.waybill

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.SelectGoodsListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.SelectGoodsAdapter
import kotlinx.android.synthetic.main.activity_select_goods.*

class SelectGoodsActivity : BaseActivity() {
    private var adapter: SelectGoodsAdapter? = null
    // Click handlers look items up here by adapter position, so this list must stay in the same
    // order as the rows shown.
    private var goodsList: List<SelectGoodsListData.DataBean?>? = null
    private var waybillNo: String = ""
    private var scheduleNo: String = ""
    // Stays -1 until onExtrasReceived reads the "id" extra.
    private var itemId: Long = -1

    override fun getPageTitle(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_goods
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybillScheduleItem/getGoods" -> {
                // The cast holds because requestGoods registers SelectGoodsListData as the reply
                // class for this command.
                this.goodsList = (data as SelectGoodsListData).data
                // The bottom bar appears only when there is something to choose; otherwise an
                // empty-state text takes the list's place.
                if (!Tools.isListEmpty(goodsList)) {
                    rl_bottom.visibility = View.VISIBLE
                    adapter!!.setNewData(goodsList)
                } else {
                    rl_bottom.visibility = View.GONE
                    adapter!!.emptyView = Tools.createEmptyViewWithText(context, "暂无提货物资")
                }
            }
        }
    }

    override fun initData() {
        requestGoods()
    }

    override fun initListeners() {
    }

    override fun initView() {
        val clickView = arrayOf<View>(cb_check_all, tv_confirm, iv_close)
        setClickListeners(*clickView)
        hideHead()
        // 设置范围弹出
        setFinishOnTouchOutside(true)
        val display = windowManager.defaultDisplay
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        // Pins the window to the bottom at 60% of screen height, so a 1920 px tall display gives a
        // 1152 px sheet at full width, with the content behind dimmed by half.
        lp.height = (display.height * 0.6).toInt()
        lp.width = display.width * 1
        lp.alpha = 1.0f
        lp.dimAmount = 0.5f
        window.attributes = lp
        adapter = SelectGoodsAdapter(context)
        rv_content.adapter = adapter
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Flips the tapped item's flag, redraws, then updates the check-all box so it is
                // ticked only while every item is selected.
                val res = this@SelectGoodsActivity.goodsList?.get(position)!!
                res.isSelect = !res.isSelect
                this@SelectGoodsActivity.adapter?.notifyDataSetChanged()
                updateCheckAllState(goodsList!!)
            }
        })
    }

    override fun onPreCreate() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setBackgroundDrawableResource(R.color.colorWhite)
    }

    override fun onClick(v: View?) {
        when (v) {
            cb_check_all -> {
                // The checkbox has already toggled itself by the time onClick runs, so its new
                // state is copied to every item.
                if (cb_check_all.isChecked) {
                    for (res in goodsList!!) {
                        res?.isSelect = true
                    }
                } else {
                    for (res in goodsList!!) {
                        res?.isSelect = false
                    }
                }
                adapter?.notifyDataSetChanged()
            }
            tv_confirm -> {
                submitSelection()
            }
            iv_close -> {
                finish()
            }
        }
    }

    // Gathers the selected items in list order; if none are selected, a toast is shown and the
    // screen stays open.
    private fun submitSelection() {
        val resultList: MutableList<SelectGoodsListData.DataBean?> = ArrayList()
        for (res in goodsList!!) {
            if (res?.isSelect!!)
                resultList.add(res)
        }
        if (resultList.size > 0) {
            val data = Bundle()
            // The cast works because resultList was created as an ArrayList, which is Serializable
            // as a Bundle needs.
            data.putSerializable("resultList", resultList as ArrayList)
            data.putString("scheduleNo", this.scheduleNo)
            data.putLong("id", this.itemId)
            data.putString("waybillNo", this.waybillNo)
            // Forwards the same "scheduleNo", "id" and "waybillNo" keys this screen received, and
            // closes this picker.
            startActivityWithBundleAndFinish(UpOutputBillActivity::class.java, data)
        } else {
            ToastUtil.showToast(context, "请选择提货物资")
        }
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        this.waybillNo = extras?.getString("waybillNo").toString()
        this.scheduleNo = extras?.getString("scheduleNo").toString()
        this.itemId = extras?.getLong("id")!!
    }

    // Sends whatever waybillNo holds when initData calls it, so the extras must already be read by
    // then.
    private fun requestGoods() {
        val data = ReCommonData()
        data.waybillNo = this.waybillNo
        NetUtils.postJsonWithPlainCallback(this, context, SelectGoodsListData::class.java, data, "waybillScheduleItem/getGoods")
    }

    // Stops at the first unselected item; an empty list leaves allChecked true.
    private fun updateCheckAllState(goodsList: List<SelectGoodsListData.DataBean?>) {
        var allChecked = true
        for (res in goodsList) {
            if (!res?.isSelect!!) {
                allChecked = false
                break
            }
        }
        cb_check_all.isChecked = allChecked
    }
}
