/*
 * Loads a schedule's signing detail by scheduleNo, shows one editable goods row (count and weight)
 * per item, and lets the user attach up to six photos, pick a sign location and time, edit a base
 * fee and add extra fee rows. requestSignDetail is sent from initListeners, and its reply in
 * onSuccess fills wayBillDetailData, waybillId and resultList, which submitSign later reads. The
 * base fee fields etPrice and etItemPrice are linked through the summed goods weight: editing one
 * recomputes the other, and every weight edit recomputes the total. submitSign validates the
 * photos, time, fee rows and goods rows, builds a ReSignBillData and posts it. On success it posts
 * two EventBus refresh tags and finishes, and the stored login type decides both whether the fee
 * section is shown and which fees are sent.
 */
package com.fendevik.tms.view.activity.carriers.waybill

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.LocationSearchData
import com.fendevik.tms.entity.WayBillDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.reentity.ReSignBillData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.showToast
import com.fendevik.tms.view.activity.base.TakePhotoBaseActivity
import com.fendevik.tms.view.ui.dialog.MyConfirmDialog
import com.fendevik.tms.view.ui.dialog.MyInputDialog
import com.fendevik.tms.view.ui.itemlayout.QuotePriceLayout
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2
import kotlinx.android.synthetic.main.activity_up_sign_bill.*
import org.devio.takephoto.model.TImage
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import pub.devrel.easypermissions.EasyPermissions
import java.text.DecimalFormat

/**
 * Acts as the photo grid's upload and change listener, and receives network replies in onSuccess
 * keyed by the same path string that was passed to NetUtils.
 */
class UpSignBillActivity : TakePhotoBaseActivity(), PicUploadFlexView2.UploadListener, PicUploadFlexView2.PicChangeListener {
    /**
     * Nothing is loaded here; the detail request starts from initListeners instead.
     */
    override fun initData() {
    }

    /**
     * Assigned only by the detail reply in onSuccess; submitSign reads its load time and stored
     * prices from it.
     */
    private lateinit var wayBillDetailData: WayBillDetailData
    /**
     * Holds the goods items in the same order as the rows added to ll_goods_info, so submitSign
     * pairs row i with resultList[i].
     */
    private lateinit var resultList: List<WayBillDetailData.DataBean.ItemsBean>
    /**
     * Stays -1 until the detail reply supplies the id that is sent as the signing record's id.
     */
    private var waybillId: Long = -1
    /**
     * Replaced on each showPriceDialog call; onConfirm reads this property, so it always refers to
     * the dialog opened last.
     */
    private lateinit var myInputDialog: MyInputDialog
    private var waybillNo: String = ""
    /**
     * Filled from the launch extras; it is the key of the detail request and is also sent back
     * with the signing data.
     */
    private var scheduleNo: String = ""
    /**
     * Stays null until a location arrives through selSignLocation; while it is null, the submitted
     * sign data carries no address or coordinates.
     */
    private var signLocation: LocationSearchData.DataEntity? = null

    override fun getPageTitle(): String {
        return "\u4e0a\u4f20\u7b7e\u6536\u5355"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_up_sign_bill
    }

    override fun pickFromAlbum(view: View) {
        view as PicUploadFlexView2
        // Album picks are capped at the remaining slots: with 4 photos already held and a limit of
        // 6, at most 2 more can be chosen.
        if (view.data.size >= maxPicCount) {
            ToastUtil.showToast(context, "\u6700\u591a\u4e0a\u4f20${maxPicCount}\u5f20\u56fe\u7247")
        } else {
            takePhoto.onPickMultiple(maxPicCount - view.data.size)
        }
    }

    /**
     * Shared limit for album picks, camera captures and the upload view's own maxPic.
     */
    private val maxPicCount = 6
    /**
     * Computes total weight × unit price for a stored fee. An empty price yields "0.00". The same
     * "0.00" pattern applies, so 0.5 formats as "0.50". A non-numeric price throws from toFloat.
     */
    private fun calcTotalPrice(itemPrice: String): String {
        // Weights come from the edited goods rows, not the stored detail; for example, weights "2"
        // and "3.5" with price "10" give 5.5 × 10 = "55.00".
        val totalWeight = getTotalWeight()
        return if (!TextUtils.isEmpty(itemPrice)) {
            val p = itemPrice.toFloat()
            val totalPrice = totalWeight * p
            val decimalFormat = DecimalFormat("0.00")

            decimalFormat.format(totalPrice)
        } else {
            "0.00"
        }
    }

    override fun initListeners() {
        // Sending the detail request here means the goods rows and prefilled fees appear only once
        // the reply reaches onSuccess.
        requestSignDetail()
    }

    override fun initView() {
        showRightButton("\u589e\u52a0\u8d39\u7528", object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each new fee row is given the current child count as its index, and its delete
                // callback hands that index back to delItem.
                llDynamic.addView(QuotePriceLayout(context, llDynamic.childCount) {
                    delItem(it)
                })
            }
        })
        setClickListeners(this, tv_confirm, rl_sel_location, tv_sign_time, tv_change_item_price, tv_change_total_price)
        puf_pic_path2.picChangeListener = this
        puf_pic_path2.uploadListener = this
        puf_pic_path2.maxPic = maxPicCount
        // The default is -1 when nothing is stored, and values other than 2 or 3 leave the
        // transport cost section as the layout defines it.
        val loginType = KvUtils.getInt(context, "com.fendevik.tms.loginType", -1)
        when (loginType) {
            2 -> {
                ll_transport_cost.visibility = View.VISIBLE
            }
            3 -> {
                ll_transport_cost.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            tv_confirm -> {
                submitSign()
            }
            rl_sel_location -> {
                openActivity(SignLocationActivity::class.java)
            }
            tv_sign_time -> {
                // submitSign parses this view's text with DateUtils.parseDateTime, so the picker's
                // text must be in a form that parser accepts.
                Tools.showDateTimePicker(context, tv_sign_time)
            }
            tv_change_item_price -> {
                // Type 1 edits the unit price and derives the total; type 2 edits the total and
                // derives the unit price.
                showPriceDialog(1)
            }
            tv_change_total_price -> {
                showPriceDialog(2)
            }
        }
    }

    /**
     * 选择签收地址时的回调
     */
    @Subscriber(tag = "selSignLocation")
    fun selSignLocation(dataEntity: LocationSearchData.DataEntity) {
        // Receives EventBus posts with the tag selSignLocation; the stored entity later supplies
        // the address parts and a comma-separated location string.
        this.signLocation = dataEntity
        tv_location.text = this.signLocation?.name
    }

    /**
     * 计算单件价
     */
    private fun calcItemPrice() {
        // Derives the unit price as total divided by weight; for example, a total of 100 over
        // weights summing to 8 gives "12.50".
        val totalWeight = getTotalWeight()
        if (!TextUtils.isEmpty(etPrice.text.toString())) {
            val totalPrice = etPrice.text.toString().toFloat()
            // With a zero total weight the unit price is left as it was, which avoids dividing by
            // zero.
            if (totalWeight > 0) {
                val df = DecimalFormat("0.00")
                etItemPrice.text = df.format(totalPrice / totalWeight)
            }
        } else {
            etItemPrice.text = "0.00"
        }
    }

    /**
     * 根据单件价计算总价
     */
    private fun calcTotalFromItemPrice() {
        val totalWeight = getTotalWeight()
        // Total = total weight × unit price, in the "0.00" pattern of the unit price, so a total of
        // 0.5 shows as "0.50".
        if (!TextUtils.isEmpty(etItemPrice.text.toString())) {
            // Also runs after every weight edit; a unit price of 12.5 with weights summing to 4
            // gives "50.00".
            val itemPrice = etItemPrice.text.toString().toFloat()
            val totalPrice = totalWeight * itemPrice
            val df = DecimalFormat("0.00")
            etPrice.text = df.format(totalPrice)
        } else {
            etPrice.text = "0.00"
        }
    }

    /**
     * 获取总重量
     */
    private fun getTotalWeight(): Float {
        // Blank weight fields, and partial entries that are not yet a number such as ".", count as
        // zero.
        var totalWeight = 0f
        // Sums the weight field of every goods row; entries "2", "" and "1.5" give 3.5.
        if (ll_goods_info.childCount > 0) {
            for (i in 0 until ll_goods_info.childCount) {
                val layout = ll_goods_info.getChildAt(i)
                val weight = layout.findViewById<EditText>(R.id.et_weight).text.toString()
                if (!TextUtils.isEmpty(weight)) {
                    totalWeight += weight.toFloatOrNull() ?: 0f
                }
            }
        }
        return totalWeight
    }

    private fun requestSignDetail() {
        val reCommonData = ReCommonData()
        reCommonData.scheduleNo = scheduleNo
        // The reply arrives in onSuccess under the command "waybillSchedule/detail/sign" as a
        // WayBillDetailData.
        NetUtils.postJsonWithPlainCallback(this, context, WayBillDetailData::class.java, reCommonData, "waybillSchedule/detail/sign")
    }


    private fun submitSign() {
        val signBillData = ReSignBillData()
        signBillData.scheduleNo = scheduleNo
        signBillData.waybillNo = waybillNo
        signBillData.id = waybillId
        // 收集上传数据
        val pair = puf_pic_path2.attachmentsOriginal
        val result = pair.first
        if (result != null && !result) {
            showToast(this, "\u8bf7\u4e0a\u4f20\u7b7e\u6536\u5355")
            return
        }
        val paths = pair.second!!.split(",")
        val attachmentList: MutableList<ReSignBillData.AttachmentsBean> = mutableListOf()
        // Every path becomes its own attachment with attachmentType 2, so "a,b" yields two
        // attachments.
        for (path in paths) {
            val tmp = ReSignBillData.AttachmentsBean()
            tmp.location = path
            tmp.attachmentType = 2
            attachmentList.add(tmp)
        }
        signBillData.attachments = attachmentList
        val signTime = tv_sign_time.text.toString()
        if (TextUtils.isEmpty(signTime)) {
            ToastUtil.showToast(context, "\u8bf7\u9009\u62e9\u7b7e\u6536\u65f6\u95f4")
            return
        } else {
            // Both values are epoch milliseconds; a sign time equal to the load time is accepted,
            // and only an earlier one is rejected.
            val signTimeM = DateUtils.parseDateTime(signTime).time
            val loadTime = wayBillDetailData.data.load.loadTime
            if (signTimeM < loadTime) {
                showToast(this, "\u7b7e\u6536\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u63d0\u8d27\u65f6\u95f4")
                return
            }
        }

        val signBean = ReSignBillData.SignBean()
        signBean.signName = et_sign_people.text.toString()
        signBean.signCompany = et_sign_company.text.toString()
        signBean.signNote = et_remark.text.toString()
        signBean.signTime = DateUtils.parseDateTime(signTime).time

        if (null != signLocation) {
            // The address is the four name parts joined with no separator.
            signBean.address = signLocation!!.pname + signLocation!!.cityname + signLocation!!.adname + signLocation!!.name
            val locationStr = signLocation!!.location
            // The first comma-separated part of the location string becomes lng and the second
            // becomes lat.
            signBean.lng = locationStr.split(",")[0].toDouble()
            signBean.lat = locationStr.split(",")[1].toDouble()
        }
        signBillData.sign = signBean

        val listPrice = mutableListOf<ReSignBillData.PricesBean>()
        listPrice.clear()
        // The first invalid fee row shows a toast and ends the loop; the goods check and the post
        // run only while this flag stays true.
        var allInputRight = true
        if (llDynamic.childCount > 0) {
            for (i in 0 until llDynamic.childCount) {
                val child = llDynamic.getChildAt(i) as QuotePriceLayout
                val type = child.getPriceTypeStr()
                val price = child.getPrice()
                val itemPrice = child.getItemPrice()
                if (TextUtils.isEmpty(type)) {
                    showToast(this, "\u8bf7\u9009\u62e9\u8d39\u7528\u7c7b\u578b")
                    allInputRight = false
                    break
                }
                // A fee row needs at least one of unit price or total; either one alone is
                // accepted.
                if (TextUtils.isEmpty(price) && TextUtils.isEmpty(itemPrice)) {
                    showToast(this, "\u8bf7\u8f93\u5165\u5355\u4ef7\u6216\u603b\u4ef7")
                    allInputRight = false
                    break
                }
                // Each price that is present must have at most two decimal places, checked by
                // Tools.isValidDecimalUpTo2.
                if (!TextUtils.isEmpty(itemPrice) && !Tools.isValidDecimalUpTo2(itemPrice!!)) {
                    showToast(this, "\u5355\u4ef7\u6700\u591a\u4e24\u4f4d\u5c0f\u6570")
                    allInputRight = false
                    break
                }
                if (!TextUtils.isEmpty(price) && !Tools.isValidDecimalUpTo2(price)) {
                    showToast(this, "\u603b\u4ef7\u6700\u591a\u4e24\u4f4d\u5c0f\u6570")
                    allInputRight = false
                    break
                }

                // The row stores its fee type as a string, which is converted to the integer the
                // request needs.
                val priceType = child.getPriceType().toInt()
                val dongTaiTmpBean = ReSignBillData.PricesBean()
                dongTaiTmpBean.totalPriceStr = price
                dongTaiTmpBean.priceStr = itemPrice
                dongTaiTmpBean.priceType = priceType
                listPrice.add(dongTaiTmpBean)
            }
        }

        // 登录类型为3时按运单原有费用提交
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType", -1)
            == 3
        ) {
            // For login type 3, every stored fee is copied; fees of type 0 get their total
            // recomputed from the current weights through calcTotalPrice, while other types keep
            // their stored total.
            val tmpBeanList = wayBillDetailData.data.prices
            for (item in tmpBeanList) {
                val priceBean = ReSignBillData.PricesBean()
                if (item.priceType == 0) {
                    priceBean.totalPriceStr = calcTotalPrice(item.priceStr)
                } else {
                    priceBean.totalPriceStr = item.totalPriceStr
                }
                priceBean.priceStr = item.priceStr
                priceBean.priceType = item.priceType
                listPrice.add(priceBean)
            }
        } else {
            // For every other login type, the on-screen base fee is added as type 0, so an added
            // row that also uses type 0 fails the duplicate check below.
            val itemBean = ReSignBillData.PricesBean()
            itemBean.totalPriceStr = etPrice.text.toString()
            itemBean.priceStr = etItemPrice.text.toString()
            itemBean.priceType = 0
            listPrice.add(itemBean)
        }

        signBillData.prices = listPrice

        //校验费用类型是否重复
        for (i in listPrice.indices) {
            // Compares every pair of fees; types [0, 3, 3] are rejected because index 1 and index
            // 2 match.
            for (j in i + 1 until listPrice.size) {
                if (listPrice[i].priceType == listPrice[j].priceType) {
                    showToast(this, "\u4e0d\u80fd\u65b0\u589e\u76f8\u540c\u7c7b\u578b\u7684\u8d39\u7528")
                    return
                }
            }
        }
        if (allInputRight) {
            // 统计数量、重量是否填写
            val itemsData: MutableList<ReSignBillData.ItemsBean> = mutableListOf()
            // Each goods row must have a count and a weight, and the weight may have at most four
            // decimal places.
            if (ll_goods_info.childCount > 0) {
                for (i in 0 until ll_goods_info.childCount) {
                    val layout = ll_goods_info.getChildAt(i)
                    val etNum = layout.findViewById<EditText>(R.id.et_count).text.toString()
                    val etWeight = layout.findViewById<EditText>(R.id.et_weight).text.toString()
                    if (TextUtils.isEmpty(etNum)) {
                        showToast(this, "\u8bf7\u8f93\u5165\u6570\u91cf")
                        allInputRight = false
                        break
                    }
                    if (TextUtils.isEmpty(etWeight)) {
                        showToast(this, "\u8bf7\u8f93\u5165\u91cd\u91cf")
                        allInputRight = false
                        break
                    }
                    if (!Tools.isValidDecimalUpTo4(etWeight)) {
                        showToast(this, "\u91cd\u91cf\u6700\u591a\u56db\u4f4d\u5c0f\u6570")
                        allInputRight = false
                        break
                    }

                    val itemsBean = ReSignBillData.ItemsBean()
                    // Relies on row i having been built from resultList[i] in onSuccess, so row
                    // order and item order must stay in step.
                    itemsBean.waybillItemId = resultList[i].waybillItemId
                    itemsBean.orderItemId = resultList[i].orderItemId
                    itemsBean.id = resultList[i].id
                    // Only emptiness is checked before this conversion; the text is parsed
                    // directly as an integer.
                    itemsBean.signNum = etNum.toInt()
                    itemsBean.signWeightStr = etWeight
                    itemsData.add(itemsBean)
                }
            }

            if (allInputRight) {
                signBillData.items = itemsData
                // A successful reply arrives in onSuccess under "waybillSchedule/sign".
                NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, signBillData, "waybillSchedule/sign")
            }
        }
    }

    private fun delItem(position: Int) {
        // After removal the remaining rows are renumbered to match their new indices; for example,
        // deleting index 1 of three rows turns the old index 2 into 1. Without this, later deletes
        // would remove the wrong row.
        llDynamic.removeViewAt(position)
        for (i in 0 until llDynamic.childCount) {
            val child = llDynamic.getChildAt(i) as QuotePriceLayout
            child.setPosition(i)
        }
    }

    private fun showPriceDialog(type: Int) {
        myInputDialog = MyInputDialog(context, object : MyConfirmDialog.IMyConfirmDialogCallBack {
            override fun onConfirm() {
                // The dialog stays open on empty input or input that is not a number, such as a
                // lone ".", and is dismissed only after a value is applied.
                if (TextUtils.isEmpty(myInputDialog.getInput()) || myInputDialog.getInput().toFloatOrNull() == null) {
                    showToast(this@UpSignBillActivity, "\u8bf7\u8f93\u5165\u4fee\u6539\u4ef7\u683c")
                } else {
                    if (type == 1) {
                        etItemPrice.text = myInputDialog.getInput()
                        calcTotalFromItemPrice()
                    } else {
                        etPrice.text = myInputDialog.getInput()
                        calcItemPrice()
                    }
                    myInputDialog.dismiss()
                }
            }

            override fun onCancel() {

            }
        })

        // Limits the keyboard to digits and a decimal point, which is why a lone "." can still
        // reach onConfirm.
        myInputDialog.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        myInputDialog.setHint("\u8bf7\u8f93\u5165\u4fee\u6539\u4ef7\u683c")
        myInputDialog.showTitle("\u4fee\u6539\u4ef7\u683c")
        myInputDialog.show()
    }

    override fun onExtrasReceived(bundle: Bundle?) {
        super.onExtrasReceived(bundle)
        // The schedule number keys the detail request, and both values are copied into the
        // submitted data.
        this.scheduleNo = bundle?.getString("scheduleNo").toString()
        this.waybillNo = bundle?.getString("waybillNo").toString()
    }

    override fun onAddClick(it: PicUploadFlexView2?) {
        // 动态请求相机权限
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(
                context as Activity,
                "\u8bf7\u6388\u4e88\u76f8\u673a\u6743\u9650\u624d\u80fd\u6b63\u5e38\u8fd0\u884c",
                666,
                Manifest.permission.CAMERA
            )
            return
        }
        showPhotoPopup(it)
    }

    override fun takePhotoWithCamera(view: View) {
        // Camera captures follow the same limit as album picks.
        if ((view as PicUploadFlexView2).data.size >= maxPicCount) {
            ToastUtil.showToast(
                context,
                "\u6700\u591a\u4e0a\u4f20${maxPicCount}\u5f20\u56fe\u7247"
            )
        } else {
            takePhoto.onPickFromCapture(createImageUri())
        }
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "waybillSchedule/detail/sign" -> {
                wayBillDetailData = data as WayBillDetailData

                waybillId = wayBillDetailData.data.id
                resultList = wayBillDetailData.data.items
                // Clearing the rows first keeps a repeated reply from duplicating them, which also
                // keeps rows aligned with resultList.
                ll_goods_info.removeAllViews()
                for (tmpBean in resultList) {
                    val layoutId = R.layout.layout_goods_info
                    val view = LayoutInflater.from(context).inflate(layoutId, null)
                    view.findViewById<TextView>(R.id.tv_name).text = tmpBean.categoryName
                    view.findViewById<TextView>(R.id.tv_spec).text = tmpBean.spec
                    // Count and weight are prefilled with the loaded values, so the user only
                    // edits the ones that differ.
                    view.findViewById<EditText>(R.id.et_count).setText("${tmpBean.loadNum}")
                    view.findViewById<EditText>(R.id.et_weight).setText(tmpBean.loadWeightStr)
                    ll_goods_info.addView(view)
                    // 输入框监听重量的变化监听
                    view.findViewById<EditText>(R.id.et_weight).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            calcTotalFromItemPrice()
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }
                    })
                }

                // 登录类型为2时回填已有费用
                val loginType = KvUtils.getInt(context, "com.fendevik.tms.loginType", -1)
                // For login type 2, the type 0 fee fills the base fee fields and each other fee
                // becomes an editable row appended after any rows already present.
                if (loginType == 2) {
                    for (item in wayBillDetailData.data.prices) {
                        if (item.priceType == 0) {
                            etItemPrice.text = item.priceStr
                            etPrice.text = item.totalPriceStr
                        } else {
                            val itemCount = llDynamic.childCount
                            val priceLayout = QuotePriceLayout(
                                context,
                                itemCount
                            ) {
                                delItem(it)
                            }
                            priceLayout.setItemPrice(item.priceStr)
                            priceLayout.setPrice(item.totalPriceStr)
                            priceLayout.setPriceType(item.priceType.toString())
                            priceLayout.setPriceTypeStr(item.priceTypeDesc)
                            llDynamic.addView(priceLayout)
                        }
                    }
                }
            }
            "waybillSchedule/sign" -> {
                // Both refresh tags are posted with an empty string as payload before the screen
                // closes.
                EventBus.getDefault().post("", "refreshWayBillDetail")
                EventBus.getDefault().post("", "refreshWayBillList")
                showToast(this, "\u63d0\u4ea4\u6210\u529f")
                finish()
            }
        }
    }

    override fun showPhotos(view: View, images: ArrayList<TImage>?) {
        // Adds each returned image's original path to the grid that started the pick; a null list
        // adds nothing.
        if (images != null) {
            val size = images.size
            for (i in 0 until size) {
                (view as PicUploadFlexView2).addPic(images[i].originalPath)
            }
        }
    }

    /**
     * Changes to the photo grid need no handling here; the photos are read only when submitting.
     */
    override fun onPicChanged(it: PicUploadFlexView2?, isChanged: Boolean) {
    }
}
