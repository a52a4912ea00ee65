/*
 * Final step of publishing a shipment: each goods row is a GoodsLayout inside llDynamic, and the
 * rows are checked and sent with the ReAddOrderData from the earlier steps. When an existing order
 * arrives in the extras, its items prefill the rows and saving posts "order/modify"; otherwise it
 * posts "order/create". Removing a row the server already knows about goes through
 * "order/deleteItem", and deletePosition holds that row's index until onSuccess removes the view.
 * Breed and factory picks arrive through the EventBus tags "selBreed" and "selFactory" and carry a
 * row index. On success the earlier step screens and the detail screen are closed and the list is
 * told to refresh.
 */
package com.fendevik.tms.view.activity.shipper.publish

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.application.MyApplication
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.EventFactoryData
import com.fendevik.tms.entity.SelBreedData
import com.fendevik.tms.entity.ShipperOrderDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAddOrderData
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.shipper.SOrderDetailActivity
import com.fendevik.tms.view.ui.itemlayout.GoodsLayout
import kotlinx.android.synthetic.main.activity_publish_goods_step4.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class GoodsStep4Activity : BaseActivity() {
    private lateinit var reAddOrderData: ReAddOrderData
    private var orderDetail: ShipperOrderDetailData.DataBean? = null
    override fun getPageTitle(): String {
        return "发布货源"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_publish_goods_step4
    }

    override fun onExtrasReceived(bundle: Bundle?) {
        // The ReAddOrderData extra is required; the cast throws if it is absent.
        reAddOrderData = bundle!!.getSerializable("reAddOrderData") as ReAddOrderData
        val serializable = bundle.getSerializable("reUpdateOrderData")
        // With no "reUpdateOrderData" extra, orderDetail stays null and the page works in create
        // mode.
        orderDetail = if (serializable != null) serializable as ShipperOrderDetailData.DataBean else null
    }

    override fun initView() {
        showRightButton("新增", View.OnClickListener {
            // A new row takes the current childCount as its index, so with rows 0 and 1 present it
            // gets 2; delItem and the selection events rely on that index.
            llDynamic.addView(GoodsLayout(context, llDynamic.childCount, this@GoodsStep4Activity::delItem))
            // Scrolling by the full view height brings the newly appended row into sight.
            nsv_main.smoothScrollBy(0, nsv_main.height);
        })
        if (orderDetail != null) {
            // In edit mode one prefilled row is built for each existing order item, and no empty
            // row is added.
            orderDetail!!.orderItemList.forEach { bean ->
                val goodsLayout = GoodsLayout(context, llDynamic.childCount, this@GoodsStep4Activity::delItem)
                goodsLayout.setData(bean)
                llDynamic.addView(goodsLayout)
            }
        } else {
            llDynamic.addView(GoodsLayout(context, llDynamic.childCount, this@GoodsStep4Activity::delItem))
        }
        setClickListeners(this, btn_save, btn_submit)
    }

    /**
     * position is the row's index in llDynamic. The last remaining row is never removed.
     */
    private fun delItem(position: Int) {
        if (llDynamic.childCount > 1) {
            val goodsLayout = llDynamic.getChildAt(position) as GoodsLayout
            // A nonzero goods id means the item is already saved on the server, so the view is
            // removed only after the delete request succeeds in onSuccess; a row with id 0 is only
            // local and is removed at once.
            if (goodsLayout.getGoodsId() != 0L) {
                // Only one pending index is kept, and onSuccess reads it back when
                // "order/deleteItem" returns.
                deletePosition = position
                val reCommonData = ReCommonData()
                reCommonData.itemId = goodsLayout.getGoodsId()
                NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reCommonData, "order/deleteItem")
            } else {
                removeItemView(position)
            }
        } else {
            showToast(this, "物资不能为空")
        }
    }

    override fun initData() {}

    override fun initListeners() {}
    private var deletePosition = -1
    private fun removeItemView(position: Int) {
        llDynamic.removeViewAt(position)
        // Rows are renumbered so each index matches its child slot again: removing row 1 of 3
        // turns the old row 2 into row 1, which keeps the delete and selection events pointing at
        // the right rows.
        for (j in 0 until llDynamic.childCount) {
            val childAt = llDynamic.getChildAt(j) as GoodsLayout
            childAt.setPosition(j)
        }
        showToast(this, "删除成功")
    }

    override fun onClick(view: View?) {
        when (view) {
            btn_save -> {
                // submitType is sent as the order status and read again in onSuccess to pick the
                // toast, so it must be set before submitOrder.
                submitType = 0
                submitOrder()
            }
            btn_submit -> {
                submitType = 1
                submitOrder()
            }
        }

    }

    /**
     * 0 保存，1 发布
     */
    private var submitType = 0
    /**
     * Closes this screen, all earlier publish steps and the order detail screen, then posts
     * "refreshSOrderList" with an empty payload so the list reloads.
     */
    private fun finishAndRefreshList() {
        finish()
        MyApplication.finishActivityOfClass(GoodsStep3Activity::class.java)
        MyApplication.finishActivityOfClass(GoodsStep2Activity::class.java)
        MyApplication.finishActivityOfClass(GoodsStep1Activity::class.java)
        MyApplication.finishActivityOfClass(SOrderDetailActivity::class.java)
        EventBus.getDefault().post("", "refreshSOrderList")
    }

    private fun submitOrder() {
        val childCount = llDynamic.childCount
        var goodsOk = true
        // The check stops at the first row with a problem and shows one toast for it. Fields are
        // checked in this order: breed, spec, weight type, count, weight, then at most four
        // decimal places in the weight.
        for (i in 0 until childCount) {
            val item = llDynamic.getChildAt(i) as GoodsLayout
            if (item.getBreedData() == null) {
                goodsOk = false
                showToast(this, "请选择品名")
                break
            } else if (TextUtils.isEmpty(item.getSpecName())) {
                goodsOk = false
                showToast(this, "规格不能为空")
                break
            } else if (item.getWeightType() == null) {
                goodsOk = false
                showToast(this, "计量方式不能为空")
                break
            } else if (TextUtils.isEmpty(item.getCount())) {
                goodsOk = false
                showToast(this, "件数不能为空")
                break
            } else if (TextUtils.isEmpty(item.getWeight())) {
                goodsOk = false
                showToast(this, "重量不能为空")
                break
            } else if (!Tools.isValidDecimalUpTo4(item.getWeight())) {
                goodsOk = false
                showToast(this, "重量最多四位小数")
                break
            }
        }
        if (goodsOk) {
            val list = ArrayList<ReAddOrderData.OrderItemListEntity>()
            for (i in 0 until llDynamic.childCount) {
                val item = llDynamic.getChildAt(i) as GoodsLayout
                val entity = ReAddOrderData.OrderItemListEntity()
                // Only positive ids are sent, so new rows go without an id.
                if (item.getGoodsId() > 0) {
                    entity.id = item.getGoodsId()
                }
                entity.categoryCode = item.getBreedData()!!.code
                entity.categoryName = item.getBreedData()!!.name
                entity.spec = item.getSpecName()
                entity.material = item.getMaterialName()
                entity.factory = item.getFactoryName()
                entity.weightType = item.getWeightType()!!
                entity.originalNum = item.getCount().toInt()
                // The weight is sent as the string that was entered, while the count is converted
                // to an Int.
                entity.originalWeightStr = item.getWeight()
                list.add(entity)
            }
            reAddOrderData.orderItemList = list
            // A status of 0 saves the order and 1 publishes it.
            reAddOrderData.status = submitType
            if (orderDetail != null) {
                // Edit mode reuses the existing order's id and orderNo so the server updates that
                // order instead of creating a new one.
                reAddOrderData.id = orderDetail!!.id
                reAddOrderData.orderNo = orderDetail!!.orderNo
                NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reAddOrderData, "order/modify")
            } else {
                NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reAddOrderData, "order/create")
            }
        }
    }

    @Subscriber(tag = "selBreed")
    fun selBreed(dataEntity: SelBreedData.DataEntity) {
        // A negative position is ignored. The position is the row index that the selection screen
        // was given.
        if (dataEntity.position >= 0) {
            (llDynamic.getChildAt(dataEntity.position) as GoodsLayout).setBreedData(dataEntity)
        }
    }

    @Subscriber(tag = "selFactory")
    fun selFactory(dataEntity: EventFactoryData) {
        if (dataEntity.position >= 0) {
            (llDynamic.getChildAt(dataEntity.position) as GoodsLayout).setFactoryName(dataEntity.name)
        }
    }

    /**
     * Results are routed by the request path passed to NetUtils; a delete only removes its row
     * here, after the server confirms it.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "order/deleteItem" -> {
                removeItemView(deletePosition)
            }
            "order/create" -> {
                if (submitType == 0) {
                    showToast(this, "保存成功")
                } else {
                    showToast(this, "发布成功")
                }
                finishAndRefreshList()
            }
            "order/modify" -> {
                if (submitType == 0) {
                    showToast(this, "保存成功")
                } else {
                    showToast(this, "发布成功")
                }
                finishAndRefreshList()
            }
        }
    }
}
