/*
 * Lets a driver enter a vehicle's number, type and load and attach three photos (licence front,
 * licence back, car head), then saves them with a "driver/updateInfo" request. onExtrasReceived
 * sets editMode and driverDetail before initView runs, and initView pre-fills the fields and photo
 * slots from them. A photo tap goes through uploadPic and the base class's photo popup to
 * takePhotoWithCamera or pickFromAlbum, then to showPhotos, whose uploadFile callback stores the
 * server URL in that slot's field. The three URL fields are the shared state, and an empty string
 * means no photo. submit checks them and the text fields, and onSuccess closes the page when the
 * save returns.
 */
package com.fendevik.tms.view.activity.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverDetailInfoData
import com.fendevik.tms.entity.PickerData
import com.fendevik.tms.entity.SerializableMap
import com.fendevik.tms.entity.UploadFileData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.okhttp.DefaultCallback
import com.fendevik.tms.reentity.ReDriverAuthenticationData
import com.fendevik.tms.utils.GlideLoader
import com.fendevik.tms.utils.RequestUrl
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.ignoreImgUrl
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.toImgUrl
import com.fendevik.tms.view.activity.base.TakePhotoBaseActivity
import com.fendevik.tms.view.activity.commend.PhotoActivity

import java.io.File

import kotlinx.android.synthetic.main.activity_travel_photo.*

import org.devio.takephoto.model.TImage

import pub.devrel.easypermissions.EasyPermissions

class TravelPhotoActivity: TakePhotoBaseActivity() {

    /**
     * Only initView reads this; when it is null every field and photo slot starts empty.
     */
    private var driverDetail: DriverDetailInfoData.DataEntity? = null

    private var editMode = true// 由于该界面可以修改也可以浏览，所以在这里添加编辑模式标识。true表示可以修改
    /**
     * Each slot URL holds a display URL built by toImgUrl; the delete handlers reset it to "" and
     * submit refuses to send while any of the three is empty.
     */
    var frontPhotoUrl = ""
    var reversePhotoUrl = ""
    var carPhotoUrl = ""

    override fun onExtrasReceived(bundle: Bundle?) {
        // The bundle is required. A missing "driverDetailData" extra (detail not loaded yet) leaves
        // driverDetail null.
        editMode = bundle!!.getBoolean("isEditModel")
        driverDetail = bundle.getSerializable("driverDetailData") as DriverDetailInfoData.DataEntity?
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_travel_photo
    }

    override fun getPageTitle(): String {
        return "行驶证认证"
    }

    override fun initView() {

        // A single listener covers every clickable view, and onClick tells them apart by comparing
        // the clicked view to each reference.
        setClickListeners(this, rl_car_type, iv_photo_front, iv_artwork_front, iv_del_front
                , iv_photo_reverse, iv_artwork_reverse, iv_del_reverse
                , iv_photo_car, iv_artwork_car, iv_del_car
                , tv_save)

        driverDetail ?.apply {
            if (!carNo.isNullOrEmpty()){
                et_num.setText(driverDetail!!.carNo)
            }
            // A carType of 0 counts as unset. Picker ids are strings, so the number is compared
            // through toString; with no matching id the label is set to null and shows blank.
            if (carType != 0){
                val vehicleList = Tools.getVehicleTypeOptions()
                val vehicle = vehicleList.firstOrNull{t ->  t.id == driverDetail!!.carType.toString()}
                tv_car_type.text = vehicle ?.name
            }
            // A load whose toInt() is 0 leaves the field blank, so a stored zero is not shown.
            if (carLoad != null && carLoad.toInt() != 0 && carLoad.toString().isNotEmpty()){
                et_weight.setText(carLoad.toString())
            }

            // Each photo URL is filled only when its entity exists and has a non-empty location;
            // otherwise it stays "" and the slot below shows its placeholder.
            drivingLicenseFront ?.apply {
                if (location.isNotEmpty()){
                    frontPhotoUrl = toImgUrl(location)
                }
            }

            drivingLicenseBack ?.apply {
                if (location.isNotEmpty()){
                    reversePhotoUrl = toImgUrl(location)
                }
            }

            carHead ?.apply {
                if (location.isNotEmpty()){
                    carPhotoUrl = toImgUrl(location)
                }
            }
        }

        // The delete and preview icons are shown only when the slot has a URL, so they are never
        // offered for an empty slot.
        if (frontPhotoUrl.isBlank()){
            iv_del_front.visibility = View.GONE
            iv_artwork_front.visibility = View.GONE
        }else{
            iv_del_front.visibility = View.VISIBLE
            iv_artwork_front.visibility = View.VISIBLE
            GlideLoader.loadImage(context, iv_photo_front, frontPhotoUrl)
        }

        if (reversePhotoUrl.isBlank()){
            iv_del_reverse.visibility = View.GONE
            iv_artwork_reverse.visibility = View.GONE
        }else{
            iv_del_reverse.visibility = View.VISIBLE
            iv_artwork_reverse.visibility = View.VISIBLE
            GlideLoader.loadImage(context, iv_photo_reverse, reversePhotoUrl)
        }

        if (carPhotoUrl.isBlank()){
            iv_del_car.visibility = View.GONE
            iv_artwork_car.visibility = View.GONE
        }else{
            iv_del_car.visibility = View.VISIBLE
            iv_artwork_car.visibility = View.VISIBLE
            GlideLoader.loadImage(context, iv_photo_car, carPhotoUrl)
        }

        // 当前界面为浏览模式时，不能进行修改操作
        if (!editMode){
            // This block runs after the per-slot visibility setup, so in browse mode it hides the
            // icons that setup may have shown. Loaded photos stay visible and tapping one previews
            // it.
            et_num.isEnabled = false
            et_weight.isEnabled = false
            iv_del_front.visibility = View.GONE
            iv_del_reverse.visibility = View.GONE
            iv_artwork_front.visibility = View.GONE
            iv_artwork_reverse.visibility = View.GONE
            iv_del_car.visibility = View.GONE
            iv_artwork_car.visibility = View.GONE
            tv_tips.visibility = View.GONE
            ll_bottom.visibility = View.GONE
        }
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun onClick(view: View?) {
        when(view){
            rl_car_type -> {
                // In browse mode the type row ignores taps. The picker writes the chosen name into
                // tv_car_type, and submit maps that name back to an id.
                if (editMode){
                    Tools.showOptionPicker(context, tv_car_type, Tools.getVehicleTypeOptions())
                }
            }
            // In edit mode a tap on the photo replaces it; in browse mode the same tap opens the
            // preview.
            iv_photo_front -> {
                if (editMode){
                    uploadPic(iv_photo_front)
                }else{
                    previewImage(frontPhotoUrl)
                }
            }
            iv_artwork_front -> {
                previewImage(frontPhotoUrl)
            }
            // Deleting only clears local state and restores the placeholder image; no request is
            // sent, and submit stays blocked until a new photo is uploaded.
            iv_del_front -> {
                frontPhotoUrl = ""
                iv_photo_front.setImageResource(R.mipmap.bg_travel_front)
                iv_del_front.visibility = View.GONE
                iv_artwork_front.visibility = View.GONE
            }
            iv_photo_reverse -> {
                if (editMode){
                    uploadPic(iv_photo_reverse)
                }else{
                    previewImage(reversePhotoUrl)
                }
            }
            iv_artwork_reverse -> {
                previewImage(reversePhotoUrl)
            }
            iv_del_reverse -> {
                reversePhotoUrl = ""
                iv_photo_reverse.setImageResource(R.mipmap.bg_travel_reverse)
                iv_del_reverse.visibility = View.GONE
                iv_artwork_reverse.visibility = View.GONE
            }
            iv_photo_car -> {
                if (editMode){
                    uploadPic(iv_photo_car)
                }else{
                    previewImage(carPhotoUrl)
                }
            }
            iv_artwork_car -> {
                previewImage(carPhotoUrl)
            }
            iv_del_car -> {
                carPhotoUrl = ""
                iv_photo_car.setImageResource(R.mipmap.bg_car_front)
                iv_del_car.visibility = View.GONE
                iv_artwork_car.visibility = View.GONE
            }
            tv_save -> {
                submit()
            }
        }
    }

    /** 上传照片 */
    fun uploadPic(view: View?){
        // When the camera permission is missing, this only asks for it with request code 666 and
        // does not open the photo popup in this call.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)){
            EasyPermissions.requestPermissions(context as Activity, "请授予相机权限才能正常运行", 666, Manifest.permission.CAMERA)
        }else
            showPhotoPopup(view)
    }

    /**
     * The checks run in order and the first failure shows its toast and returns, so only one
     * message appears per tap and nothing is sent.
     */
    fun submit(){
        val carNo = et_num.text.toString().trim()
        val carTypeStr = tv_car_type.text.toString()
        val carLoad = et_weight.text.toString()

        if (carNo.isEmpty()){
            ToastUtil.showToast(context, "请填写驾驶证号")
            return
        }

        if (carTypeStr.isEmpty()){
            ToastUtil.showToast(context, "请选择车辆类型")
            return
        }

        if (carLoad.isEmpty()){
            ToastUtil.showToast(context, "请填写车辆载重")
            return
        }

        if (frontPhotoUrl.isEmpty()){
            ToastUtil.showToast(context, "请上传行驶证正面")
            return
        }

        if (reversePhotoUrl.isEmpty()){
            ToastUtil.showToast(context, "请上传行驶证反面")
            return
        }

        if (carPhotoUrl.isEmpty()){
            ToastUtil.showToast(context, "请上传车头照片")
            return
        }

        val reDriverAuthenticationData = ReDriverAuthenticationData()

        reDriverAuthenticationData.actionType = 3
        reDriverAuthenticationData.carNo = carNo
        // The type is looked up by the displayed name, so the picker names from
        // Tools.getVehicleTypeOptions must be unique. If no name matches, the cast throws rather
        // than sending a blank type.
        val vehicleType = Tools.getVehicleTypeOptions().firstOrNull { t -> t.name == carTypeStr } as PickerData
        reDriverAuthenticationData.carType = vehicleType.id.toInt()
        reDriverAuthenticationData.carLoad = carLoad.toDouble()

        // The URLs go through ignoreImgUrl before sending, so the request carries that form rather
        // than the display URL built by toImgUrl.
        val drivingLicenseFront = ReDriverAuthenticationData.DrivingLicenseFrontEntity("行驶证正面"
                , ignoreImgUrl(frontPhotoUrl))
        reDriverAuthenticationData.drivingLicenseFront = drivingLicenseFront

        val drivingLicenseBack = ReDriverAuthenticationData.DrivingLicenseBackEntity("行驶证反面"
                , ignoreImgUrl(reversePhotoUrl))
        reDriverAuthenticationData.drivingLicenseBack = drivingLicenseBack

        val carHeadEntity = ReDriverAuthenticationData.CarHeadEntity("车头照片", ignoreImgUrl(carPhotoUrl))
        reDriverAuthenticationData.carHead = carHeadEntity

        // The reply comes back through onSuccess(data, cmd) with this same command string.
        NetUtils.postJsonWithPlainCallback(this@TravelPhotoActivity, context
                , BaseData::class.java, reDriverAuthenticationData, "driver/updateInfo")
    }

    /** 通过相机拍照 */
    override fun takePhotoWithCamera(view: View?) {
        // Passes a URI from createImageUri as the capture target.
        takePhoto.onPickFromCapture(createImageUri())
    }

    /** 通过相册选择照片 */
    override fun pickFromAlbum(view: View?) {
        // Limits the album selection to one image, which is why showPhotos reads only index 0.
        takePhoto.onPickMultiple(1)
    }

    /**
     * view is the slot that uploadPic passed to the popup, which tells which URL field to update.
     * The local file is displayed at once, but the field changes only when the upload succeeds, so
     * until then submit still sees the previous URL, or "" for a new slot.
     */
    override fun showPhotos(view: View?, images: java.util.ArrayList<TImage>?) {
        when(view){
            iv_photo_front -> {
                val imagePath = images?.get(0)!!.originalPath
                GlideLoader.loadImage(context, iv_photo_front, imagePath)
                uploadFile(imagePath){ url ->
                    frontPhotoUrl = toImgUrl(url)
                    iv_del_front.visibility = View.VISIBLE
                    iv_artwork_front.visibility = View.VISIBLE
                }
            }
            iv_photo_reverse -> {
                val imagePath = images?.get(0)!!.originalPath
                GlideLoader.loadImage(context, iv_photo_reverse, imagePath)
                uploadFile(imagePath){ url ->
                    reversePhotoUrl = toImgUrl(url)
                    iv_del_reverse.visibility = View.VISIBLE
                    iv_artwork_reverse.visibility = View.VISIBLE
                }
            }
            iv_photo_car -> {
                val imagePath = images?.get(0)!!.originalPath
                GlideLoader.loadImage(context, iv_photo_car, imagePath)
                uploadFile(imagePath){ url ->
                    carPhotoUrl = toImgUrl(url)
                    iv_del_car.visibility = View.VISIBLE
                    iv_artwork_car.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Posts the local file and hands the server's filePath to callback; callback is called only
     * from onSuccess.
     */
    fun uploadFile(localPath: String, callback: (url: String) -> Unit){
        val file = File(localPath)
        val url = RequestUrl.getInstance().getUploadFileUrl(context)
        LogUtils.a(url)
        // The request is tagged with the local path and the file is sent under the form field
        // "file".
        OkGo.post<UploadFileData>(url).tag(localPath).params("file", file)
                .execute(object: DefaultCallback<UploadFileData>(context
                        , UploadFileData::class.java, "upload", false, this@TravelPhotoActivity, false){
                    override fun onSuccess(response: Response<UploadFileData>?) {
                        val uploadData = response!!.body()
                        // The raw filePath is passed on, and each caller applies toImgUrl before
                        // storing it.
                        callback(uploadData.data.filePath)
                    }
                })
    }

    /**
     * PhotoActivity is given a one-entry map keyed "0"; the LinkedHashMap keeps insertion order.
     */
    fun previewImage(url: String){
        val imageMap: MutableMap<String, String> = LinkedHashMap()
        imageMap["0"] = toImgUrl(url)
        val intent = Intent(context, PhotoActivity::class.java)
        intent.putExtra("imageMap", SerializableMap(imageMap))
        intent.putExtra("isLong", false)
        context.startActivity(intent)
    }

    /**
     * Any result for the "driver/updateInfo" command that arrives here shows the saved toast and
     * closes the page. The command string must match the one passed to postJsonWithPlainCallback in
     * submit.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        // Results for any other command fall through without effect.
        when(cmd){
            "driver/updateInfo" -> {
                ToastUtil.showToast(context, "保存成功")
                finish()
            }
        }
    }
}
