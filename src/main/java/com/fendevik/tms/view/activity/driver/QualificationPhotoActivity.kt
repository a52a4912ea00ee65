/*
 * Lets a driver view, pick and upload the front and back photos of a qualification certificate,
 * then submit both to the server. Data flows from the launching intent into driverDetailData,
 * which initView turns into the two path fields; these fields are the shared state, where an empty
 * string means "no photo". In edit mode, tapping a photo checks camera permission and opens the
 * base class's photo popup. The chosen image comes back through showPhotos, is uploaded, and its
 * returned path fills the matching field. submit sends both paths and closes the page once the
 * server confirms.
 */
package com.fendevik.tms.view.activity.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.fendevik.tms.R
import com.fendevik.tms.R.id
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
import com.fendevik.tms.utils.ignoreImgUrl
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.toImgUrl
import com.fendevik.tms.view.activity.base.TakePhotoBaseActivity
import com.fendevik.tms.view.activity.commend.PhotoActivity

import java.io.File

import org.devio.takephoto.model.TImage

import pub.devrel.easypermissions.EasyPermissions

/**
 * 上传资格证照片（正反面）
 */
class QualificationPhotoActivity : TakePhotoBaseActivity() {

    /**
     * Certificate details passed in by the caller; when null, both sides start with no photo.
     */
    var driverDetailData: DriverDetailInfoData.DataEntity? = null

    /**
     * When false, the page is read-only: delete, preview, tips and bottom bar are hidden, and
     * tapping a photo previews it instead of picking a new one.
     */
    var editMode: Boolean = true

    /**
     * Front photo path; set from existing details or a finished upload, reset to "" by the delete
     * button, and required non-empty by submit.
     */
    var frontImagePath: String = ""

    /**
     * Back photo path; it follows the same rules as frontImagePath.
     */
    var reverseImagePath: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_qualification_photo
    }

    override fun initListeners() {

    }

    override fun onExtrasReceived(extras: Bundle?) {
        // A missing bundle throws; a missing "driverDetailData" (detail not loaded yet) leaves
        // driverDetailData null, and a different type fails the cast.
        editMode = extras!!.getBoolean("isEditModel")

        driverDetailData = extras.getSerializable("driverDetailData") as DriverDetailInfoData.DataEntity?
    }

    override fun getPageTitle(): String {
        return "从业资格证认证"
    }

    override fun initView() {
        setClickListeners(
                this,
                findViewById(id.iv_photo_front),
                findViewById(id.iv_artwork_front),
                findViewById(id.iv_del_front),
                findViewById(id.iv_photo_reverse),
                findViewById(id.iv_artwork_reverse),
                findViewById(id.iv_del_reverse),
                findViewById(id.tv_save))

        // Only a non-empty stored location is run through toImgUrl; otherwise the field keeps its
        // empty default.
        driverDetailData?.qualificationCertificateFront?.location?.let {
            if (it.isNotEmpty()) {
                frontImagePath = toImgUrl(it)
            }
        }
        driverDetailData?.qualificationCertificateBack?.location?.let {
            if (it.isNotEmpty()) {
                reverseImagePath = toImgUrl(it)
            }
        }

        // The delete and preview buttons for a side appear only when that side already has a path.
        if (frontImagePath.isBlank()) {
            findViewById<ImageView>(id.iv_del_front).visibility = View.GONE
            findViewById<ImageView>(id.iv_artwork_front).visibility = View.GONE
        } else {
            findViewById<ImageView>(id.iv_del_front).visibility = View.VISIBLE
            findViewById<ImageView>(id.iv_artwork_front).visibility = View.VISIBLE
            GlideLoader.loadImage(context, findViewById(id.iv_photo_front), frontImagePath)
        }

        if (reverseImagePath.isBlank()) {
            findViewById<ImageView>(id.iv_del_reverse).visibility = View.GONE
            findViewById<ImageView>(id.iv_artwork_reverse).visibility = View.GONE
        } else {
            findViewById<ImageView>(id.iv_del_reverse).visibility = View.VISIBLE
            findViewById<ImageView>(id.iv_artwork_reverse).visibility = View.VISIBLE
            GlideLoader.loadImage(context, findViewById(id.iv_photo_reverse), reverseImagePath)
        }

        // This runs after the per-side visibility setup, so read-only mode overrides it and hides
        // delete and preview even when a photo exists.
        if (!editMode) {
            findViewById<ImageView>(id.iv_del_front).visibility = View.GONE
            findViewById<ImageView>(id.iv_del_reverse).visibility = View.GONE
            findViewById<ImageView>(id.iv_artwork_front).visibility = View.GONE
            findViewById<ImageView>(id.iv_artwork_reverse).visibility = View.GONE
            findViewById<TextView>(id.tv_tips).visibility = View.GONE
            findViewById<LinearLayout>(id.ll_bottom).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(id.ll_bottom).visibility = View.VISIBLE
            findViewById<TextView>(id.tv_tips).visibility = View.VISIBLE
        }
    }

    override fun initData() {

    }

    override fun onClick(view: View?) {
        // Each branch compares the tapped view with a view looked up again by id, so the branch
        // whose view is the same instance handles the tap.
        when (view) {
            findViewById<ImageView>(id.iv_photo_front) -> {
                if (editMode) {
                    uploadPic(findViewById(id.iv_photo_front))
                } else {
                    // In read-only mode the preview opens even if frontImagePath is empty.
                    previewImage(frontImagePath)
                }
            }
            findViewById<ImageView>(id.iv_artwork_front) -> {
                previewImage(frontImagePath)
            }
            // Deleting only clears local state and restores the placeholder; the server sees the
            // change only after a later save.
            findViewById<ImageView>(id.iv_del_front) -> {
                frontImagePath = ""
                findViewById<ImageView>(id.iv_photo_front).setImageResource(R.mipmap.bg_qualification_front)
                findViewById<ImageView>(id.iv_del_front).visibility = View.GONE
                findViewById<ImageView>(id.iv_artwork_front).visibility = View.GONE
            }
            findViewById<ImageView>(id.iv_photo_reverse) -> {
                if (editMode) {
                    uploadPic(findViewById(id.iv_photo_reverse))
                } else {
                    previewImage(reverseImagePath)
                }
            }
            findViewById<ImageView>(id.iv_artwork_reverse) -> {
                previewImage(reverseImagePath)
            }
            findViewById<ImageView>(id.iv_del_reverse) -> {
                reverseImagePath = ""
                findViewById<ImageView>(id.iv_photo_reverse).setImageResource(R.mipmap.bg_qualification_reverse)
                findViewById<ImageView>(id.iv_del_reverse).visibility = View.GONE
                findViewById<ImageView>(id.iv_artwork_reverse).visibility = View.GONE
            }
            findViewById<TextView>(id.tv_save) -> {
                submit()
            }
        }
    }

    /**
     * 查看图片
     */
    fun previewImage(url: String) {
        // PhotoActivity gets the single image under key "0", wrapped in SerializableMap so the map
        // can go into the intent, with isLong set to false.
        val imgs = mutableMapOf<String, String>()
        imgs["0"] = toImgUrl(url)

        val intent = Intent(context, PhotoActivity::class.java)
        val serializableMap = SerializableMap(imgs)
        intent.putExtra("imageMap", serializableMap)
        intent.putExtra("isLong", false)
        context.startActivity(intent)
    }

    /**
     * 检查相机权限
     */
    fun uploadPic(v: View?) {
        // Request code 666 is used for the camera request; when permission is missing, this call
        // only asks for it and does not open the popup.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(context as Activity, "请授予相机权限才能正常运行", 666, Manifest.permission.CAMERA)
        } else {
            // The tapped view is passed on so that showPhotos later gets it back as v and knows
            // which side to fill.
            showPhotoPopup(v)
        }
    }

    /**
     * 提交认证信息
     */
    fun submit() {
        // The front is checked before the back, so only the first missing side is reported in a
        // toast.
        if (frontImagePath.isEmpty()) {
            ToastUtil.showToast(context, "请上传资格证正面")
            return
        }

        if (reverseImagePath.isEmpty()) {
            ToastUtil.showToast(context, "请上传资格证反面")
            return
        }

        val reDriverAuthenticationData = ReDriverAuthenticationData()
        // The request carries actionType 4 and two certificate entries, each labelled and holding
        // its path passed through ignoreImgUrl.
        reDriverAuthenticationData.actionType = 4
        reDriverAuthenticationData.qualificationCertificateFront = ReDriverAuthenticationData.QualificationCertificateFrontEntity("资格证正面", ignoreImgUrl(frontImagePath))
        reDriverAuthenticationData.qualificationCertificateBack = ReDriverAuthenticationData.QualificationCertificateBackEntity("资格证反面", ignoreImgUrl(reverseImagePath))

        // The response comes back through onSuccess with cmd "driver/updateInfo", which closes the
        // page.
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reDriverAuthenticationData, "driver/updateInfo")
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        // Only the update command is handled; any other cmd value is ignored.
        when (cmd) {
            "driver/updateInfo" -> {
                ToastUtil.showToast(context, "保存成功")
                finish()
            }
        }
    }

    override fun takePhotoWithCamera(v: View?) {
        // The camera writes to the URI from createImageUri, and the result arrives in showPhotos.
        takePhoto.onPickFromCapture(createImageUri())
    }

    override fun pickFromAlbum(v: View?) {
        // Selection is limited to one image, which matches showPhotos reading only images[0].
        takePhoto.onPickMultiple(1)
    }

    /**
     * v is the photo view passed to showPhotoPopup; any other view matches no branch and the
     * images are ignored.
     */
    override fun showPhotos(v: View?, images: ArrayList<TImage>?) {
        when (v) {
            findViewById<ImageView>(id.iv_photo_front) -> {
                // The local file is shown at once, but frontImagePath changes only when the upload
                // succeeds, so if the upload fails the field keeps its earlier value while the new
                // picture stays on screen.
                val imagePath = images!![0].originalPath
                GlideLoader.loadImage(context, findViewById(id.iv_photo_front), imagePath)
                uploadImage(imagePath) {
                    frontImagePath = toImgUrl(it)
                    findViewById<ImageView>(id.iv_del_front).visibility = View.VISIBLE
                    findViewById<ImageView>(id.iv_artwork_front).visibility = View.VISIBLE
                }
            }
            findViewById<ImageView>(id.iv_photo_reverse) -> {
                // This works the same as the front branch, writing reverseImagePath and showing
                // the back-side buttons after the upload succeeds.
                val imagePath = images!![0].originalPath
                GlideLoader.loadImage(context, findViewById(id.iv_photo_reverse), imagePath)
                uploadImage(imagePath) {
                    reverseImagePath = toImgUrl(it)
                    findViewById<ImageView>(id.iv_del_reverse).visibility = View.VISIBLE
                    findViewById<ImageView>(id.iv_artwork_reverse).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 照片上传,返回路径回调
     */
    fun uploadImage(mLocalPath: String, onSuccess: (url: String) -> Unit) {
        //上传图片
        val file = File(mLocalPath)
        // The upload URL comes from RequestUrl and is logged before the request.
        val url = RequestUrl.getInstance().getUploadFileUrl(context)
        LogUtils.a(url)
        // The file is posted as the multipart field "file", with the local path as the request
        // tag.
        OkGo.post<UploadFileData>(url)
                .tag(mLocalPath)
                .params("file", file)
                .execute(object : DefaultCallback<UploadFileData>(context, UploadFileData::class.java, "upload", false, this@QualificationPhotoActivity, false) {
                    // The caller's lambda runs only from this override, with body.data.filePath,
                    // so on any other outcome the caller's path field stays unchanged.
                    override fun onSuccess(response: Response<UploadFileData>?) {
                        onSuccess(response!!.body().data.filePath)
                    }
                })
    }
}
