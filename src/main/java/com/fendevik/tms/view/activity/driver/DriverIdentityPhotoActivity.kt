/*
 * Lets a driver supply both sides of an ID card and a liveness face image, then submits them with
 * a captcha result as an identity update. initView fills the card slots from driverDetailData and
 * sets up the controls for editModel, so both must already be set by onExtrasReceived. A card tap
 * checks the camera permission and opens the photo popup; showPhotos shows the chosen file and
 * uploadFile posts it, storing the returned path in frontImageUrl or reverseImageUrl. The liveness
 * result comes back through onActivityResult to handleFaceBitmap, which saves and uploads the
 * face. Save runs checkAndSubmit, then showCaptcha, then submitAuth, and onSuccess closes the
 * screen.
 */
package com.fendevik.tms.view.activity.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.tencent.captchasdk.TCaptchaDialog
import com.tencent.captchasdk.TCaptchaVerifyListener
import com.fendevik.tms.R
import com.fendevik.tms.application.MyApplication
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.DriverDetailInfoData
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
import java.util.ArrayList

import library.cdpdata.com.cdplibrary.CDPDataApi
import library.cdpdata.com.cdplibrary.bean.BaseModel
import library.cdpdata.com.cdplibrary.bean.CheckUserModel
import library.cdpdata.com.cdplibrary.call.CallBackListener
import library.cdpdata.com.cdplibrary.util.GsonUtils
import library.cdpdata.com.cdplibrary.util.IntentUtils

import org.devio.takephoto.model.TImage
import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

/**
 * Builds on TakePhotoBaseActivity for the photo popup and picker; showPhotos tells the two card
 * slots apart by comparing the view it receives with their ImageViews.
 */
class DriverIdentityPhotoActivity : TakePhotoBaseActivity() {


    /**
     * Only idCardFront.location and idCardBack.location are read from this record, to prefill the
     * two card slots; it may be null, leaving both slots empty.
     */
    private var driverDetailData: DriverDetailInfoData.DataEntity? = null
    /**
     * Set true as soon as liveness returns RESULT_OK, before the face upload finishes, so
     * checkAndSubmit also tests faceImageUrl on its own.
     */
    private var faceChecked = false

    /**
     * Held so that onDestroy can dismiss a captcha that is still showing and the verify callback
     * can close it when ret is neither 0 nor -1001.
     */
    private var captchaDialog: TCaptchaDialog? = null

    /**
     * The default true is overwritten in onExtrasReceived; false turns the screen into a view-only
     * display where card taps open previews.
     */
    private var editModel = true
    /**
     * Filled only in edit mode; submitAuth sends it as name, and it stays "" otherwise.
     */
    private var userName = ""
    /**
     * Filled only in edit mode; submitAuth sends it as identity.
     */
    private var idNumber = ""

    /**
     * Holds the image as a display URL built with toImgUrl; "" means the slot has no image, and
     * checkAndSubmit blocks on that.
     */
    var frontImageUrl = ""
    /**
     * Same rules as frontImageUrl, for the back of the card.
     */
    var reverseImageUrl = ""
    /**
     * Stores the upload path as returned by the server, without toImgUrl, unlike the two card
     * fields; "" means no face image is on the server yet.
     */
    var faceImageUrl = ""


    /**
     * Only the "driver/updateInfo" reply is acted on: it also closes DriverIdentityActivity, so
     * the user lands behind both screens. Any other cmd is ignored.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "driver/updateInfo" -> {
                ToastUtil.showToast(context, "保存成功")
                MyApplication.finishActivityOfClass(DriverIdentityActivity::class.java)
                this@DriverIdentityPhotoActivity.finish()
            }
        }
    }

    override fun getPageTitle(): String {
        return "身份证照片"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_identity_photo
    }

    override fun pickFromAlbum(view: View?) {
        // The limit of 1 matches showPhotos, which reads only list index 0.
        takePhoto.onPickMultiple(1)
    }

    override fun takePhotoWithCamera(view: View?) {
        takePhoto.onPickFromCapture(createImageUri())
    }

    fun previewImage(url: String) {
        // PhotoActivity receives a map with the single key "0", so the preview always holds
        // exactly one image.
        val imageMap = LinkedHashMap<String, String>()
        imageMap["0"] = url.toImgUrl()
        val intent = Intent(context, PhotoActivity::class.java)
        intent.putExtra("imageMap", SerializableMap(imageMap))
        intent.putExtra("isLong", false)
        context.startActivity(intent)
    }

    override fun initView() {
        setClickListeners(
                findViewById<ImageView>(R.id.iv_photo_front),
                findViewById<ImageView>(R.id.iv_artwork_front),
                findViewById<ImageView>(R.id.iv_del_front),
                findViewById<ImageView>(R.id.iv_photo_reverse),
                findViewById<ImageView>(R.id.iv_artwork_reverse),
                findViewById<ImageView>(R.id.iv_del_reverse),
                findViewById<ImageView>(R.id.iv_face_bg),
                findViewById<TextView>(R.id.tv_save))


        // A stored location counts only when it is non-null and non-empty. For example, a location
        // of "" leaves frontImageUrl blank, so the slot keeps its placeholder.
        if (driverDetailData?.idCardFront != null && driverDetailData?.idCardFront?.location?.isNotEmpty()!!) {
            frontImageUrl = driverDetailData?.idCardFront?.location!!.toImgUrl()
        }

        if (driverDetailData?.idCardBack != null && driverDetailData?.idCardBack?.location?.isNotEmpty()!!) {
            reverseImageUrl = driverDetailData?.idCardBack?.location!!.toImgUrl()
        }

        // The delete and enlarge icons appear only when a slot already has an image.
        if (frontImageUrl.isBlank()) {
            findViewById<ImageView>(R.id.iv_del_front).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_artwork_front).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_del_front).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_artwork_front).visibility = View.VISIBLE
            GlideLoader.loadImage(context, findViewById(R.id.iv_photo_front), frontImageUrl)
        }

        if (reverseImageUrl.isBlank()) {
            findViewById<ImageView>(R.id.iv_del_reverse).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_artwork_reverse).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_del_reverse).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_artwork_reverse).visibility = View.VISIBLE
            GlideLoader.loadImage(context, findViewById(R.id.iv_photo_reverse), reverseImageUrl)
        }

        // Read-only mode overrides the visibility set above, hiding the edit icons, the face check
        // area, the bottom bar and the tips. The liveness SDK is set up only in edit mode.
        if (!editModel) {
            findViewById<ImageView>(R.id.iv_del_front).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_del_reverse).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_artwork_front).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_artwork_reverse).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_face_bg).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_check_face).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tips).visibility = View.GONE

        } else {
            initCDP()
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE

        }

    }


    override fun onClick(view: View?) {

        when (view) {
            // In edit mode a card tap opens the picker; in read-only mode it previews the stored
            // image instead.
            findViewById<ImageView>(R.id.iv_photo_front) -> if (editModel) uploadPic(findViewById(R.id.iv_photo_front)) else previewImage(frontImageUrl)
            findViewById<ImageView>(R.id.iv_artwork_front) -> previewImage(frontImageUrl)
            // Deleting clears only the local URL and restores the placeholder, with no request
            // sent. Save then stays blocked until a new front image uploads.
            findViewById<ImageView>(R.id.iv_del_front) -> {
                frontImageUrl = ""
                findViewById<ImageView>(R.id.iv_photo_front).setImageResource(R.mipmap.bg_id_photo_front)
                findViewById<ImageView>(R.id.iv_del_front).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_artwork_front).visibility = View.GONE
            }
            findViewById<ImageView>(R.id.iv_photo_reverse) -> if (editModel) uploadPic(findViewById(R.id.iv_photo_reverse)) else previewImage(reverseImageUrl)
            findViewById<ImageView>(R.id.iv_artwork_reverse) -> previewImage(reverseImageUrl)
            findViewById<ImageView>(R.id.iv_del_reverse) -> {
                reverseImageUrl = ""
                findViewById<ImageView>(R.id.iv_photo_reverse).setImageResource(R.mipmap.bg_id_photo_reverse)
                findViewById<ImageView>(R.id.iv_del_reverse).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_artwork_reverse).visibility = View.GONE
            }
            findViewById<ImageView>(R.id.iv_face_bg) -> {
                startFaceCheck()
            }
            findViewById<TextView>(R.id.tv_save) -> checkAndSubmit()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The reference is cleared only when the dialog was still showing.
        if (captchaDialog != null) {
            if (captchaDialog!!.isShowing) {
                captchaDialog!!.dismiss()
                captchaDialog = null
            }
        }
    }

    /**
     * 拍照
     */
    fun uploadPic(view: View?) {
        // Without the camera permission it requests it under code 666, which startFaceCheck uses
        // too, and returns without opening the popup.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(context as Activity, "请授予相机权限才能正常运行", 666, Manifest.permission.CAMERA)
            return
        }
        showPhotoPopup(view)
    }


    fun startFaceCheck() {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(context as Activity, "请授予相机权限才能正常运行", 666, Manifest.permission.CAMERA)
            return
        }
        // onActivityResult treats request code 0 as the liveness result.
        CDPDataApi.getInstance().startLiveness(this, context)
    }


    fun initCDP() {
        // The init result only writes logs and gates nothing here.
        CDPDataApi.getInstance().init(applicationContext, "YOUR_CDP_APP_KEY", object : CallBackListener {
            override fun onSuccess(result: String) {
                LogUtils.d(result)
                val callBack = GsonUtils.getInstance().fromJson(result, CheckUserModel::class.java) as BaseModel<CheckUserModel>
                val data = callBack.data
                if (data != null) {
                    // A non-empty interfaceProductOne is logged as the OCR product being
                    // available, and a non-empty interfaceProductTwo as real-name verification
                    // being available.
                    if (data.interfaceProductOne != null && (data.interfaceProductOne?.size)!! > 0) {
                        LogUtils.a("OCR产品可用")
                    }
                    if (data.interfaceProductTwo != null && (data.interfaceProductTwo?.size)!! > 0) {
                        LogUtils.a( "实名认证产品可用")
                    }
                } else {
                    LogUtils.a( "数据宝初始化失败~~~")
                }
            }

            override fun onFailure(error: String) {
                LogUtils.a( "数据宝初始化失败" + error)
            }
        })
    }

    /**
     * 检测是否上传所有图片
     */
    fun checkAndSubmit() {
        // The checks run in a fixed order, and the first one that fails shows its toast and stops.
        // For example, a passed face check whose upload has not returned fails only the fourth
        // check.
        if (frontImageUrl.isEmpty()) {
            ToastUtil.showToast(context, "请上传身份证人像照片")
            return
        }
        if (reverseImageUrl.isEmpty()) {
            ToastUtil.showToast(context, "请上传身份证国徽面照片")
            return
        }
        if (!faceChecked) {
            ToastUtil.showToast(context, "请进行活体检测")
            return
        }
        if (faceImageUrl.isEmpty()) {
            ToastUtil.showToast(context, "活体检测图片上传失败,请重新进行活体检测")
            return
        }
        // The captcha appears only after all four checks pass.
        showCaptcha()
    }


    fun showCaptcha() {
        // Each call builds a new dialog and replaces the stored reference.
        captchaDialog = TCaptchaDialog(context, "YOUR_CAPTCHA_APP_ID", object : TCaptchaVerifyListener {
            override fun onVerifyCallback(jsonObject: JSONObject) {
                try {
                    val ret = jsonObject.getInt("ret")
                    // ret 0 passes ticket and randstr on to submitAuth, and ret -1001 shows the
                    // info text. Any other ret only closes the dialog, and a JSONException is just
                    // printed.
                    if (ret == 0) {
                        submitAuth(jsonObject.getString("ticket"), jsonObject.getString("randstr"))
                    } else if (ret == -1001) {
                        ToastUtil.showToast(context, jsonObject.getString("info"))
                    } else {
                        if (captchaDialog == null) {
                            return
                        }
                        if (captchaDialog!!.isShowing) {
                            captchaDialog!!.dismiss()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, null)
        captchaDialog!!.show()
    }


    override fun onExtrasReceived(bundle: Bundle?) {
        // The bundle must be present, or this line throws; "driverDetailData" may be null. An
        // absent "isEditModel" reads as false, which opens the screen read-only.
        driverDetailData = bundle!!.getSerializable("driverDetailData") as DriverDetailInfoData.DataEntity?
        editModel = bundle.getBoolean("isEditModel")
        if (editModel) {
            // The name and ID number are read only in edit mode, which is the only mode that can
            // reach submitAuth.
            userName = bundle.getString("name")
            idNumber = bundle.getString("idNum")
        }
    }


    override fun initListeners() {

    }

    override fun initData() {

    }




    fun submitAuth(ticket: String, randstr: String) {
        val authData = ReDriverAuthenticationData()
        // Each image goes out with a fixed label and is passed through ignoreImgUrl before
        // sending, including the face path, which was stored without toImgUrl.
        authData.actionType = 1
        authData.name = userName
        authData.identity = idNumber
        authData.idCardFront = ReDriverAuthenticationData.IdCardFrontEntity("身份证正面", frontImageUrl.ignoreImgUrl())
        authData.idCardBack = ReDriverAuthenticationData.IdCardBackEntity("身份证反面", reverseImageUrl.ignoreImgUrl())
        authData.idCardRealPerson = ReDriverAuthenticationData.IdCardRealPersonEntity("活体检测照片", faceImageUrl.ignoreImgUrl())
        authData.ticket = ticket
        authData.randstr = randstr
        // The reply for "driver/updateInfo" is handled in onSuccess, which closes this screen and
        // DriverIdentityActivity.
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, authData, "driver/updateInfo")
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 0, the liveness result, is handled. Any other result resets the
            // face state, so cancelling after an earlier pass discards the old face, and save then
            // stops at the liveness check.
            0 -> {
                LogUtils.a("结果$resultCode")
                if (resultCode == Activity.RESULT_OK) {
                    val bitmap = IntentUtils.loadScaledBitmap()
                    handleFaceBitmap(bitmap)
                } else {
                    faceChecked = false
                    faceImageUrl = ""
                    findViewById<ImageView>(R.id.iv_face).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_face_bg).setImageResource(R.mipmap.bg_check_face)
                    ToastUtil.showToast(context, "检测失败")
                }
            }
        }

    }

    /**
     * 处理人脸图片
     *
     * @param bitmap bitmap
     */
    fun handleFaceBitmap(bitmap: Bitmap) {
        // The check counts as passed and the bitmap is set at once, but iv_face becomes visible
        // only after the upload succeeds. A failed upload leaves faceChecked true with
        // faceImageUrl "", which checkAndSubmit reports.
        this.faceChecked = true
        findViewById<ImageView>(R.id.iv_face).setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.iv_face_bg).setImageResource(R.mipmap.bg_check_face_pass)
        // The file is named from the current time with the pattern yyyyMMdd_hhmmss, under
        // /myImage/ on external storage. It is written as a JPEG first because uploadFile sends a
        // file path.
        val fileName = Tools.formatCurrentDate("yyyyMMdd_hhmmss")
        val outFilePath = Environment.getExternalStorageDirectory().toString() + "/myImage/" + fileName + ".jpg"
        ImageUtils.save(bitmap, outFilePath, Bitmap.CompressFormat.JPEG)
        uploadFile(outFilePath) {
            faceImageUrl = it
            findViewById<ImageView>(R.id.iv_face).visibility = View.VISIBLE
        }
    }

    override fun showPhotos(view: View?, list: ArrayList<TImage>?) {

        when (view) {
            findViewById<ImageView>(R.id.iv_photo_front) -> {
                // The local image is shown before the upload, but the stored URL and the icons
                // change only when the upload succeeds.
                val localPath = list?.get(0)!!.originalPath
                GlideLoader.loadImage(context, findViewById(R.id.iv_photo_front), localPath)
                uploadFile(localPath) {
                    frontImageUrl = it.toImgUrl()
                    findViewById<ImageView>(R.id.iv_del_front).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_artwork_front).visibility = View.VISIBLE
                }
            }
            findViewById<ImageView>(R.id.iv_photo_reverse) -> {
                val localPath = list?.get(0)!!.originalPath
                GlideLoader.loadImage(context, findViewById(R.id.iv_photo_reverse), localPath)
                uploadFile(localPath) {
                    reverseImageUrl = it.toImgUrl()
                    findViewById<ImageView>(R.id.iv_del_reverse).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_artwork_reverse).visibility = View.VISIBLE
                }
            }
        }

    }

    fun uploadFile(localPath: String, onSuccess: (filePath: String) -> Unit) {
        val file = File(localPath)
        val url = RequestUrl.getInstance().getUploadFileUrl(context)
        LogUtils.a(url)
        // The file is posted as the multipart field "file" and the request is tagged with its
        // local path.
        OkGo.post<UploadFileData>(url)
                .tag(localPath)
                .params("file", file)
                .execute(object : DefaultCallback<UploadFileData>(context, UploadFileData::class.java, "upload", false, this@DriverIdentityPhotoActivity, false) {
                    override fun onSuccess(response: Response<UploadFileData>?) {
                        // Only success reaches the caller, with data.filePath as returned by the
                        // server. Each caller decides whether to apply toImgUrl to it.
                        onSuccess.invoke(response!!.body().data.filePath)
                    }
                })
    }


}
