/*
 * Lets the user fill in and submit a load record for a waybill schedule: photos, a load time, a
 * remark, optional price rows and an editable count and weight per goods item. onExtrasReceived
 * fills goodsList and the identifiers, and initView then builds one goods row per list entry, so
 * the rows and the list share the same order. The photo view reports add clicks to onAddClick,
 * which checks camera permission before opening the photo popup, and chosen photos come back
 * through showPhotos. submit validates the form, builds a ReSignBillData and posts it under the
 * command "waybillSchedule/load". onSuccess matches that same command, posts two refresh events
 * and closes the screen.
 */
package com.fendevik.tms.view.activity.carriers.waybill

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.SelectGoodsListData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReSignBillData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.TakePhotoBaseActivity
import com.fendevik.tms.view.ui.itemlayout.QuotePriceLayout
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2.PicChangeListener
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2.UploadListener

import kotlinx.android.synthetic.main.activity_up_out_put_bill.*

import org.devio.takephoto.model.TImage
import org.simple.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

class UpOutputBillActivity : TakePhotoBaseActivity(), UploadListener ,PicChangeListener {

    /**
     * Caps the photo count: it is handed to the upload view as maxPic and also used to work out
     * how many more photos may still be picked.
     */
    private val maxPicCount = 6
    private var waybillNo = ""
    private var scheduleNo = ""
    /**
     * Stays -1 only until extras arrive; Bundle.getLong returns 0 when the "id" key is absent.
     */
    private var billId = -1L
    /**
     * submit reads goodsList[i] for the i-th goods row, so this list must not be reordered or
     * resized after initView builds the rows.
     */
    private var goodsList:ArrayList<SelectGoodsListData.DataBean> = ArrayList()


    override fun onExtrasReceived(extras: Bundle) {
        super.onExtrasReceived(extras)
        // The order of this list fixes the order of the goods rows and of the items sent in
        // submit.
        goodsList = extras.getSerializable("resultList") as ArrayList<SelectGoodsListData.DataBean>
        waybillNo = extras.getString("waybillNo").toString()
        scheduleNo = extras.getString("scheduleNo").toString()
        billId = extras.getLong("id")
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        // Only the load command is handled here; any other command is ignored.
        when (cmd) {
            "waybillSchedule/load" -> {
                // Both events carry an empty payload, and only the tags tell subscribers what to
                // refresh.
                EventBus.getDefault().post("", "refreshWayBillDetail")
                EventBus.getDefault().post("", "refreshWayBillList")
                showToast(this, "提交成功")
                finish()
            }
        }
    }

    override fun pickFromAlbum(view: View) {
        val puf = (view as PicUploadFlexView2)
        // Once the view already holds maxPicCount pictures, no picker opens and only a toast is
        // shown.
        if (puf.data.size >= maxPicCount) {
            ToastUtil.showToast(context, "最多上传${maxPicCount}张图片")
        } else {
            // Only the free slots are requested, so with 4 pictures already shown and a cap of 6,
            // at most 2 more can be picked.
            takePhoto.onPickMultiple(maxPicCount - puf.data.size)
        }
    }

    override fun takePhotoWithCamera(view: View) {
        val puf = (view as PicUploadFlexView2)
        if (puf.data.size >= maxPicCount) {
            ToastUtil.showToast(context, "最多上传${maxPicCount}张图片")
        } else {
            // A capture adds a single image, so the full-count check above is the only limit
            // needed.
            takePhoto.onPickFromCapture(createImageUri());
        }
    }

    override fun getPageTitle(): String = "上传出库单"

    override fun getLayoutId(): Int = R.layout.activity_up_out_put_bill

    override fun initView() {
        setClickListeners(this, tv_sign_time, tv_confirm)
        puf_pic_path2.setPicChangeListener(this)
        puf_pic_path2.setUploadListener(this)
        puf_pic_path2.maxPic = maxPicCount
        // Clearing first means that building the rows again cannot duplicate them.
        ll_goods_info.removeAllViews()
        for (bean in goodsList) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_goods_info, null)
            view.findViewById<TextView>(R.id.tv_count_title).text = "出库数量"
            view.findViewById<TextView>(R.id.tv_weight_title).text = "出库重量"
            view.findViewById<TextView>(R.id.tv_name).text = bean.categoryName
            view.findViewById<TextView>(R.id.tv_spec).text = bean.spec
            // Count and weight start from the selected goods values and stay editable; submit
            // reads back whatever the user leaves in them.
            view.findViewById<EditText>(R.id.et_count).setText(bean.num.toString())
            view.findViewById<EditText>(R.id.et_weight).setText(bean.weightStr)
            ll_goods_info.addView(view)
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onClick(v: View?) {
        when (v) {
            // The picker writes the chosen time into tv_sign_time, and submit later parses that
            // text.
            tv_sign_time -> Tools.showDateTimePicker(context, tv_sign_time)
            tv_confirm -> submit()
        }
    }

    private fun submit() {
        // Two separate flags: a failure in the price rows stops the goods rows from being checked,
        // and either failure stops the post.
        var isResult = true
        var isPriceResult = true
        val resignBillData = ReSignBillData()
        resignBillData.scheduleNo = scheduleNo
        resignBillData.waybillNo = waybillNo
        resignBillData.id =(billId)
        val originalPic = puf_pic_path2.attachmentsOriginal
        // first tells whether a picture has been uploaded; a null value skips the check
        if (originalPic.first != null && !originalPic.first!!) {
            showToast(this, "请上传出库单")
            return
        }
        val pics = originalPic.second!!.split(",")
        val attachments: MutableList<ReSignBillData.AttachmentsBean> =
            ArrayList<ReSignBillData.AttachmentsBean>()
        // Each comma-separated location becomes one attachment, and every attachment is given type
        // 1.
        for (s in pics) {
            val bean = ReSignBillData.AttachmentsBean()
            bean.location = (s)
            bean.attachmentType = (1)
            attachments.add(bean)
        }
        resignBillData.attachments =(attachments)
        resignBillData.note = (et_remark.text.toString())
        val receiptTimeStr = tv_sign_time.text.toString()
        // A load time is required, and an empty text stops the submit before any price or goods
        // check runs.
        if (TextUtils.isEmpty(receiptTimeStr)) {
            ToastUtil.showToast(context, "请选择提货时间")
            return
        } else {

            val loadBean = ReSignBillData.LoadBean()
            // The same remark is sent twice, at the top level and inside the load part.
            loadBean.note = (et_remark.text.toString())
            loadBean.loadTime = (DateUtils.parseDateTime(receiptTimeStr).time)
            resignBillData.load = (loadBean)
        }
        val prices =
            ArrayList<ReSignBillData.PricesBean>()
        // Every child of llDynamic is cast to QuotePriceLayout, and the first invalid row shows a
        // toast and ends the loop.
        if (llDynamic.childCount > 0) {
            for (i in 0 until llDynamic.childCount) {
                val llItem = llDynamic.getChildAt(i) as QuotePriceLayout
                val priceTypeStr = llItem.getPriceTypeStr()
                val price = llItem.getPrice()
                val singlePrice = llItem.getItemPrice()
                if (TextUtils.isEmpty(priceTypeStr)) {
                    showToast(this, "请选择费用类型")
                    isPriceResult =false
                    break
                }
                // One of the two prices is enough, so a row with an empty unit price and a total
                // of "100" passes this check.
                if (TextUtils.isEmpty(price) && TextUtils.isEmpty(singlePrice)) {
                    showToast(this, "请输入单价或总价")
                    isPriceResult =false
                    break
                }
                // Each price is checked for the two-decimal limit only when it is filled in.
                if (!TextUtils.isEmpty(
                        singlePrice
                    ) && !Tools.isValidDecimalUpTo2(singlePrice)
                ) {
                    showToast(this, "单价最多两位小数")
                    isPriceResult =false
                    break
                }
                if (!TextUtils.isEmpty(
                        price
                    ) && !Tools.isValidDecimalUpTo2(price)
                ) {
                    showToast(this, "总价最多两位小数")
                    isPriceResult =false
                    break
                }

                val priceType = llItem.getPriceType()
                val costBean = ReSignBillData.PricesBean()
                costBean.totalPriceStr = price
                costBean.priceStr = singlePrice
                costBean.priceType = priceType.toInt()
                prices.add(costBean)
            }
        }
        // prices is attached even when a row failed, but isPriceResult still blocks the post
        // below.
        resignBillData.prices = prices
        if (isPriceResult) {
            val childList: MutableList<ReSignBillData.ItemsBean> = ArrayList()
            if (ll_goods_info.childCount > 0) {
                for (i in 0 until ll_goods_info.childCount) {
                    val view = ll_goods_info.getChildAt(i)
                    val et_goods_count = view.findViewById<EditText>(R.id.et_count)
                    val et_goods_weight = view.findViewById<EditText>(R.id.et_weight)
                    val count = et_goods_count.text.toString()
                    val weight = et_goods_weight.text.toString()
                    // Count must be non-empty here because it is turned into an Int further down.
                    if (TextUtils.isEmpty(count)) {
                        showToast(this, "请输入数量")
                        isResult =false
                        break
                    }
                    if (TextUtils.isEmpty(weight)) {
                        showToast(this, "请输入重量")
                        isResult =false
                        break
                    }
                    // Weight allows up to four decimals, while prices allow only two.
                    if (!Tools.isValidDecimalUpTo4(weight)) {
                        showToast(this, "重量最多四位小数")
                        isResult =false
                        break
                    }
                    val bean = ReSignBillData.ItemsBean()
                    bean.loadNum = (count.toInt())
                    bean.loadWeightStr = weight
                    // Row i is matched to goodsList[i] by position, which relies on initView
                    // having added one row per entry in list order.
                    bean.orderItemId = (goodsList[i].orderItemId)
                    bean.waybillItemId = (goodsList[i].waybillItemId)
                    childList.add(bean)
                }
            }
            // Nothing is sent if any goods row failed; the toast for the first bad row is all the
            // user sees.
            if (isResult) {
                resignBillData.items = childList
                // The command string here is the same key that onSuccess matches on.
                NetUtils.postJsonWithPlainCallback(this, context,  BaseData::class.java, resignBillData, "waybillSchedule/load")
            }
        }
    }

    override fun onAddClick(puf: PicUploadFlexView2?) {
        // When camera permission is missing, this branch only requests it and does not open the
        // photo popup.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(
                context as Activity,
                "请授予相机权限才能正常运行",
                666,
                Manifest.permission.CAMERA
            )
        } else {
            showPhotoPopup(puf)
        }
    }

    override fun showPhotos(view: View, photos: ArrayList<TImage>?) {
        // A null result adds nothing, and otherwise each image is added by its original path.
        if (photos != null) {
            (view as PicUploadFlexView2).apply {
                photos.forEach {
                    addPic(it.originalPath)
                }
            }
        }
    }

    /**
     * Picture changes need no handling here, because submit reads the pictures straight from the
     * view.
     */
    override fun onPicChanged(puf: PicUploadFlexView2?, add: Boolean) {

    }
}
