/*
 * A form screen for adding a new vehicle or editing an existing one. When a vehicle id arrives
 * with the extras, initView switches to edit mode: it loads the record through "carInfo/query",
 * fills the form in showCarDetail and locks the plate number. Confirm runs submitCar, which checks
 * the fields one by one, turns picker labels into numeric codes, attaches the uploaded image paths
 * and posts either "carInfo/create" or "carInfo/modify". onSuccess receives every reply, routes it
 * by that same command string, and after a save broadcasts "refreshCarList" and closes the screen.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.CarDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAddBoatData
import com.fendevik.tms.reentity.ReAddCarData
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.RegexUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.ignoreImgUrl
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.toImgUrl
import com.fendevik.tms.view.activity.base.TakePhotoBaseActivity
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2
import com.fendevik.tms.view.ui.picuploadview.PicUploadView
import kotlinx.android.synthetic.main.activity_add_car.*
import org.devio.takephoto.model.TImage
import org.simple.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

class AddModifyCarActivity : TakePhotoBaseActivity(), PicUploadFlexView2.UploadListener, PicUploadFlexView2.PicChangeListener {

    /**
     * Stays null when the extras Bundle is null, which means add mode; a non-null value sets the
     * title, triggers the detail request, picks the modify command and is sent as the record id.
     */
    private var carId: Long? = null
    /**
     * The labels here must match the label-to-code mappings in showCarDetail and submitCar, e.g.
     * "栏板车" ↔ 2.
     */
    private val carTypeOptions = mutableListOf<String>() //车辆类型选择数据
    private val carAttrOptions = mutableListOf<String>() //车辆属性选择数据
    /**
     * Caps the picture view and both pickers, e.g. with 4 pictures present, album picking allows 2
     * more.
     */
    private val maxPicCount = 6

    override fun initListeners() {
    }

    /**
     * cmd is the string that was passed to NetUtils with the request, so each case matches exactly
     * one request.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "carInfo/create" -> {
                ToastUtil.showToast(context, "添加成功")
                // Sends an empty payload under the "refreshCarList" tag so subscribers reload the
                // list before this screen finishes.
                EventBus.getDefault().post("", "refreshCarList")
                finish()
            }
            "carInfo/modify" -> {
                ToastUtil.showToast(context, "编辑成功")
                EventBus.getDefault().post("", "refreshCarList")
                finish()
            }
            "carInfo/query" -> {
                showCarDetail(data)
            }
        }
    }

    override fun initView() {
        if (carId != null) {
            setTitle("编辑车辆")
            requestCarDetail()
            // In edit mode the plate number field cannot take focus, so it cannot be changed.
            et_num.isFocusable = false
        } else {
            setTitle("新增车辆")
            et_num.isFocusable = true
        }
        setClickListeners(this@AddModifyCarActivity, tv_confirm, rl_car_type, rl_car_attribute, rl_expireTime)
        puf_pic_path.picChangeListener = this@AddModifyCarActivity
        puf_pic_path.uploadListener = this@AddModifyCarActivity
        puf_pic_path.maxPic = maxPicCount
    }

    override fun initData() {
        fillOptions()
    }

    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Runs before initView reads carId; a null Bundle leaves carId null.
        carId = extras?.getLong("id")
    }

    override fun onClick(v: View?) {
        when (v) {
            rl_car_type -> Tools.showStringPicker(context, tv_car_type, carTypeOptions)
            rl_car_attribute -> Tools.showStringPicker(context, tv_attribute, carAttrOptions)
            rl_expireTime -> Tools.showDatePicker(context, tv_expireTime)
            tv_confirm -> {
                if (carId != null) {
                    submitCar("carInfo/modify")
                } else {
                    submitCar("carInfo/create")
                }
            }
        }
    }

    fun requestCarDetail() {
        val reCommonData = ReCommonData()
        reCommonData.id = carId
        // The reply is parsed as CarDetailData and comes back to onSuccess under "carInfo/query".
        NetUtils.postJsonWithPlainCallback(this, context, CarDetailData::class.java, reCommonData, "carInfo/query")
    }

    /**
     * Appends without clearing, so a second call would list every option twice.
     */
    fun fillOptions() {
        carTypeOptions.add("平板车")
        carTypeOptions.add("栏板车")
        carTypeOptions.add("高栏车")
        carAttrOptions.add("自有车辆")
        carAttrOptions.add("外协车辆")
    }

    fun showCarDetail(data: BaseData?) {
        // The cast relies on requestCarDetail having asked for CarDetailData.
        val detailData = data as CarDetailData
        et_num.setText(detailData.data.carNo)
        et_long.setText(detailData.data.carLength.toString())
        et_width.setText(detailData.data.carWidth.toString())
        // An unknown code leaves the text empty, and submitCar then blocks saving until a type is
        // picked.
        val carType = when (detailData.data.carType) {
            1 -> "平板车"
            2 -> "栏板车"
            3 -> "高栏车"
            else -> ""
        }
        tv_car_type.text = carType
        val carAttr = when (detailData.data.carAttr) {
            1 -> "自有车辆"
            2 -> "外协车辆"
            else -> ""
        }
        tv_attribute.text = carAttr
        et_weight.setText(detailData.data.carLoad.toString())
        // Both null and 0 count as having no expiry date, so the field is left blank.
        if (detailData.data.expireTime != null && detailData.data.expireTime != 0L) {
            tv_expireTime.text = DateUtils.formatDate(detailData.data.expireTime)
        }
        if (!Tools.isListEmpty(detailData.data.fileList)) {
            val paths = mutableListOf<String>()
            detailData.data.fileList.forEach {
                paths.add(it.location.toImgUrl())
            }
            // Server images are added with the upload-success status and their full image URLs.
            puf_pic_path.addPictures(paths, PicUploadView.Upload_status.STATUS_UPLOAD_SUCCESS)
        }
    }

    /**
     * The first check that fails shows a toast and returns, so no request is sent; the order of
     * checks is plate, length, width, type, attribute, load.
     */
    fun submitCar(cmd: String?) {
        val carNo = et_num.text.toString().trim()
        if (TextUtils.isEmpty(carNo)) {
            ToastUtil.showToast(context, "请输入车牌号")
            return
        } else {
            if (!RegexUtils.isCarNumber(carNo)) {
                ToastUtil.showToast(context, "请输入正确车牌号")
                return
            }
        }
        // 设置车辆长度
        val carLength = et_long.text.toString().trim()
        if (TextUtils.isEmpty(carLength)) {
            ToastUtil.showToast(context, "请输入车长")
            return
        }
        // 设置车辆宽度
        val carWidth = et_width.text.toString().trim()
        if (TextUtils.isEmpty(carWidth)) {
            ToastUtil.showToast(context, "请输入车宽")
            return
        }
        val reAddCarData = ReAddCarData()
        reAddCarData.carNo = carNo
        reAddCarData.carLength = carLength.toDouble()
        reAddCarData.carWidth = carWidth.toDouble()
        if (carId != null) {
            reAddCarData.id = carId
        }
        // 设置车辆类型
        val carType = tv_car_type.text.toString().trim()
        if (TextUtils.isEmpty(carType)) {
            ToastUtil.showToast(context, "请选择车辆类型")
            return
        } else {
            // A label that matches none of these leaves carType at its default value in
            // ReAddCarData.
            when (carType) {
                "平板车" -> reAddCarData.carType = 1
                "栏板车" -> reAddCarData.carType = 2
                "高栏车" -> reAddCarData.carType = 3
            }
        }
        // 设置车辆属性
        val carAttr = tv_attribute.text.toString().trim()
        if (TextUtils.isEmpty(carAttr)) {
            ToastUtil.showToast(context, "请选择车辆属性")
            return
        } else {
            when (carAttr) {
                "自有车辆" -> reAddCarData.carAttr = 1
                "外协车辆" -> reAddCarData.carAttr = 2
            }
        }

        // 设置车辆载重
        val carLoad = et_weight.text.toString().trim()
        if (TextUtils.isEmpty(carLoad)) {
            ToastUtil.showToast(context, "请输入载重")
            return
        }
        reAddCarData.carLoad = carLoad.toDouble()
        // 设置车辆有效期
        if (!TextUtils.isEmpty(tv_expireTime.text.toString())) {
            reAddCarData.expireTime = DateUtils.parseDate(tv_expireTime.text.toString()).time
        }

        // 判断是否有车辆附件
        val attachments = puf_pic_path.attachments

        // attachments.first must be true and attachments.second must be non-empty, e.g.
        // "a.jpg,b.jpg" gives two file entries, each tagged with carNo and its path passed through
        // ignoreImgUrl.
        if (attachments.first!! && !TextUtils.isEmpty(attachments.second)) {
            val uploadPaths = attachments.second!!.split(",")
            val fileList = mutableListOf<ReAddBoatData.FileListEntity>()
            uploadPaths.forEach {
                fileList.add(ReAddBoatData.FileListEntity("http://files.example/", "jpg", carNo, it.ignoreImgUrl()))
            }
            reAddCarData.fileList = fileList
        }
        // cmd decides between create and modify, and the reply is read as plain BaseData.
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reAddCarData, cmd)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_add_car
    }

    override fun onAddClick(puf: PicUploadFlexView2) {
        // Without camera permission the request is made with code 666 and this tap does nothing
        // more; the user must tap again after granting it.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(context as Activity, "请授予相机权限才能正常运行", 666, Manifest.permission.CAMERA)
            return
        }
        showPhotoPopup(puf)
    }

    /**
     * Adds each image's original path to the view; a null list adds nothing.
     */
    override fun showPhotos(view: View, images: ArrayList<TImage>?) {
        if (null != images) {
            val pufView = view as PicUploadFlexView2
            for (i in images.indices) {
                val item = images[i]
                pufView.addPic(item.originalPath)
            }
        }
    }

    override fun pickFromAlbum(view: View) {
        val pufView = view as PicUploadFlexView2
        if (pufView.data.size >= maxPicCount) {
            ToastUtil.showToast(context, "最多上传${maxPicCount}张图片")
        } else {
            // pick as many images as are still allowed
            takePhoto.onPickMultiple(maxPicCount - pufView.data.size)
        }
    }

    override fun takePhotoWithCamera(view: View) {
        // Same limit as album picking, but a capture adds one picture at a time.
        if ((view as PicUploadFlexView2).data.size >= maxPicCount) {
            ToastUtil.showToast(context, "最多上传${maxPicCount}张图片")
        } else {
            takePhoto.onPickFromCapture(createImageUri())
        }
    }

    /**
     * Left empty on purpose; whether a picture exists is read from attachments when saving.
     */
    override fun onPicChanged(view: PicUploadFlexView2, hasPic: Boolean) {}

    override fun getPageTitle(): String {
        return "添加车辆"
    }

}
