/*
 * Collects up to three invoice photos for one statement and submits them as attachments.
 * PicUploadFlexView2's add button leads through onAddClick to the camera or the album, and
 * showPhotos adds each returned path to that view. Submit reads the view's paths, builds a
 * ReUpInvoiceData with the statementNo from the extras, and posts it to the command chosen by
 * login type. On success the screen finishes, BillPriceDetailActivity is closed, and a
 * billingRefresh event is posted.
 */
package com.fendevik.tms.view.activity.carriers.bill

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.fendevik.tms.R
import com.fendevik.tms.application.MyApplication
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReUpInvoiceData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.TakePhotoBaseActivity
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2

import kotlinx.android.synthetic.main.activity_up_invoice.*

import org.devio.takephoto.model.TImage
import org.simple.eventbus.EventBus

class UpInvoiceActivity : TakePhotoBaseActivity(), PicUploadFlexView2.UploadListener {
    private val maxPicCount = 3
    private var statementNo: String = ""//对账单号
    /**
     * Stays empty unless the stored login type is 1 or 2, and each of those picks its own
     * upload_invoice path.
     */
    private var uploadCmd = ""

    override fun getPageTitle(): String {
        return ("上传发票")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_up_invoice
    }

    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun initView() {
        val views = arrayOf<View>(btn_submit)
        setClickListeners(this, *views)
        puf_pic_path.setMaxPic(maxPicCount)
        puf_pic_path.uploadListener = this
        when (KvUtils.getInt(context, "com.fendevik.tms.loginType")) {
            1 -> {
                uploadCmd = "financeStatementOrder/upload_invoice"
            }
            2 -> {
                uploadCmd = "financeStatementWaybill/upload_invoice"
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            btn_submit -> {//点击“提交”按钮
                submitInvoice()
            }
        }
    }

    private fun submitInvoice() {
        // Only a first value of false stops the submit with a prompt. A null first falls through,
        // and second is then force-unwrapped, so second must be non-null.
        val pair = puf_pic_path.attachmentsOriginal
        if (pair.first != null)
            if (!pair.first!!) {
                showToast("请上传照片")
                return
            }
        // Each comma-separated path becomes one attachment; for example, "a.jpg,b.jpg" gives two
        // AttachmentsEntity items.
        val pathArr = pair.second!!.split(",")

        val requestData = ReUpInvoiceData()
        requestData.statementNo = statementNo
        val list = ArrayList<ReUpInvoiceData.AttachmentsEntity>()
        pathArr.forEach {
            val attachmentsEntity = ReUpInvoiceData.AttachmentsEntity(it)
            list.add(attachmentsEntity)
        }
        requestData.attachments = list
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, requestData, uploadCmd)
    }

    override fun onAddClick(view: PicUploadFlexView2?) {
        this.showPhotoPopup(view)
    }

    override fun takePhotoWithCamera(v: View?) {
        // The camera adds one photo at a time, so it is refused once 3 are held.
        if ((v as PicUploadFlexView2).data!!.size >= maxPicCount) {
            showToast("最多上传${maxPicCount}张图片")
            return
        }
        takePhoto.onPickFromCapture(createImageUri())
    }

    override fun pickFromAlbum(v: View?) {
        var size = (v as PicUploadFlexView2).data!!.size
        // The album may only fill the remaining slots: with 1 photo held, up to 3 − 1 = 2 may be
        // picked.
        if (size < maxPicCount) {
            //size = 0 or size = 1 or size = 2 or size = 3-1 不能传负数
            takePhoto.onPickMultiple(maxPicCount - v.data!!.size)
        } else {
            showToast("最多上传${maxPicCount}张图片")
        }
    }

    override fun showPhotos(view: View?, images: ArrayList<TImage>?) {
        // A null result adds nothing; otherwise each image's original path is logged and shown.
        if (images != null) {
            val picView = view as PicUploadFlexView2
            for (i in images.indices) {
                LogUtils.a(images[i].originalPath)
                picView.addPic(images[i].originalPath)
            }
        }
    }

    override fun onExtrasReceived(extras: Bundle?) {
        // Both the extras and the statementNo string are force-unwrapped, so opening this screen
        // without them throws.
        statementNo = extras!!.getString("statementNo")!!
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        if (cmd == uploadCmd) {
            showToast("提交成功")
            finish()
            // After finishing, the detail screen is closed too, and subscribers tagged
            // billingRefresh receive an empty string.
            MyApplication.finishActivityOfClass(BillPriceDetailActivity::class.java)
            EventBus.getDefault().post("", "billingRefresh")
        }
    }
}
