/*
 * Lets a driver view or replace the front and back photos of a driving licence and save them.
 * initData fills frontPath and backPath from the passed driver detail and shows a side's delete
 * and enlarge icons only when that side has a path, and only in edit mode. In edit mode, tapping a
 * photo checks camera permission, then opens the base class popup for capture or album pick.
 * showPhotos then previews the local file and uploads it, storing the returned server path only
 * once the upload succeeds. Saving needs both paths non-empty, posts them to "driver/updateInfo",
 * and the matching onSuccess reply closes the screen.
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
import kotlinx.android.synthetic.main.activity_driving_photo.*
import org.devio.takephoto.model.TImage
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

class DrivingPhotoActivity : TakePhotoBaseActivity() {

    /**
     * Filled from the extras; when it is null, both paths stay empty and the placeholders remain.
     */
    var driverDetail: DriverDetailInfoData.DataEntity? = null
    /**
     * Overwritten from the extras. When false, tapping a photo opens the viewer instead of the
     * picker, and the delete icons, enlarge icons, bottom bar and tips are hidden.
     */
    private var editMode = true
    /**
     * Each holds the toImgUrl form of that side's photo. An empty value means no photo, which
     * clears the side's icons and blocks submitInfo.
     */
    var frontPath = ""
    var backPath = ""

    override fun getLayoutId(): Int = R.layout.activity_driving_photo

    override fun onExtrasReceived(bundle: Bundle?) {
        // The bundle must be present; "driverDetailData" is null when the detail has not been
        // loaded yet, and the screen then starts empty. A missing bundle throws here.
        editMode = bundle!!.getBoolean("isEditModel")
        driverDetail = (bundle.getSerializable("driverDetailData") as DriverDetailInfoData.DataEntity?)
    }

    override fun initData() {
        setClickListeners(iv_photo_front, iv_artwork_front, iv_del_front, iv_photo_reverse, iv_artwork_reverse, iv_del_reverse, tv_save)

        // An empty location is skipped, so the path stays empty and that side shows its
        // placeholder.
        driverDetail?.driverLicenseFront?.location?.let {
            if (it.isNotEmpty()) {
                frontPath = it.toImgUrl()
            }
        }

        driverDetail?.driverLicenseBack?.location?.let {
            if (it.isNotEmpty()) {
                backPath = it.toImgUrl()
            }
        }

        if (frontPath.isBlank()) {
            iv_del_front.visibility = View.GONE
            iv_artwork_front.visibility = View.GONE
        } else {
            iv_del_front.visibility = View.VISIBLE
            iv_artwork_front.visibility = View.VISIBLE
            GlideLoader.loadRoundImage(context, iv_photo_front, frontPath)
        }
        if (backPath.isBlank()) {
            iv_del_reverse.visibility = View.GONE
            iv_artwork_reverse.visibility = View.GONE
        } else {
            iv_del_reverse.visibility = View.VISIBLE
            iv_artwork_reverse.visibility = View.VISIBLE
            GlideLoader.loadRoundImage(context, iv_photo_reverse, backPath)
        }
        // This runs after the per-side checks, so read-only mode hides the delete and enlarge
        // icons even when a photo exists.
        if (!editMode) {
            iv_del_front.visibility = View.GONE
            iv_del_reverse.visibility = View.GONE
            iv_artwork_front.visibility = View.GONE
            iv_artwork_reverse.visibility = View.GONE
            ll_bottom.visibility = View.GONE
            tv_tips.visibility = View.GONE
        } else {
            ll_bottom.visibility = View.VISIBLE
            tv_tips.visibility = View.VISIBLE
        }
    }

    override fun initView() {

    }

    override fun initListeners() {

    }

    override fun onClick(v: View?) {
        when (v) {
            iv_photo_front -> {
                if (editMode)
                    uploadPic(iv_photo_front)
                else
                    showPhoto(frontPath)
            }

            iv_artwork_front -> {
                showPhoto(frontPath)
            }

            // Deleting only clears the local state and restores the placeholder. Nothing reaches
            // the server until save, and there the empty path stops submission.
            iv_del_front -> {
                frontPath = ""
                iv_photo_front.setImageResource(R.mipmap.bg_driving_front)
                iv_del_front.visibility = View.GONE
                iv_artwork_front.visibility = View.GONE
            }

            iv_photo_reverse -> {
                if (editMode)
                    uploadPic(iv_photo_reverse)
                else
                    showPhoto(backPath)
            }

            iv_artwork_reverse -> {
                showPhoto(backPath)
            }

            iv_del_reverse -> {
                backPath = ""
                iv_photo_reverse.setImageResource(R.mipmap.bg_driving_reverse)
                iv_del_reverse.visibility = View.GONE
                iv_artwork_reverse.visibility = View.GONE
            }

            tv_save -> {
                submitInfo()
            }

        }
    }

    /**
     * 拍摄
     */
    fun uploadPic(view: View) {
        // Without camera permission the request is made and no popup is shown, so the user has to
        // tap again after granting it.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(context as Activity,
                    "请授予相机权限才能正常运行",
                    666,
                    Manifest.permission.CAMERA)
            return
        }
        // The tapped view is handed through the popup so that showPhotos later knows which side
        // the chosen image belongs to.
        showPhotoPopup(view)
    }

    override fun takePhotoWithCamera(view: View?) {
        takePhoto.onPickFromCapture(createImageUri())
    }

    override fun pickFromAlbum(view: View?) {
        // Album picking is limited to one image, since showPhotos reads only the first entry.
        takePhoto.onPickMultiple(1)
    }

    /**
     * images is forced non-null and only index 0 is read, so a null list or an empty list throws
     * here. The preview switches to the local file at once, but frontPath or backPath changes only
     * inside the upload lambda, so an upload that never succeeds leaves the stored path as it was.
     */
    override fun showPhotos(view: View?, images: ArrayList<TImage>?) {
        when (view) {
            iv_photo_front -> {
                val localPath = images!![0].originalPath
                GlideLoader.loadRoundImage(context, iv_photo_front, localPath)
                uploadImage(localPath) {
                    frontPath = it.toImgUrl()
                    iv_del_front.visibility = View.VISIBLE
                    iv_artwork_front.visibility = View.VISIBLE
                }
            }

            iv_photo_reverse -> {
                val localPath = images!![0].originalPath
                GlideLoader.loadRoundImage(context, iv_photo_reverse, localPath)
                uploadImage(localPath) {
                    backPath = it.toImgUrl()
                    iv_del_reverse.visibility = View.VISIBLE
                    iv_artwork_reverse.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Posts the file as the multipart field "file" to the upload URL, with the request tagged by
     * its local path. The lambda receives the server's filePath and is called only from the
     * onSuccess override below.
     */
    fun uploadImage(mLocalPath: String, onSuccess: (filePath: String) -> Unit) {
        val file: File = File(mLocalPath)
        val url = RequestUrl.getInstance().getUploadFileUrl(context)
        LogUtils.a(url)
        OkGo.post<UploadFileData>(url)
                .tag(mLocalPath)
                .params("file", file)
                .execute(object : DefaultCallback<UploadFileData>(context, UploadFileData::class.java, "upload", false, this@DrivingPhotoActivity, false) {
                    override fun onSuccess(response: Response<UploadFileData>?) {
                        // Both response and body data are dereferenced without checks, so a null
                        // response throws instead of calling the lambda.
                        onSuccess(response!!.body().data.filePath)
                    }
                })
    }

    /**
     * Wraps the single URL under key "0" in a SerializableMap, the shape PhotoActivity is given
     * through "imageMap".
     */
    fun showPhoto(url: String) {
        val map = LinkedHashMap<String, String>()
        map["0"] = url.toImgUrl()

        val intent = Intent(context, PhotoActivity::class.java)
        intent.putExtra("imageMap", SerializableMap(map))
        intent.putExtra("isLong", false)
        context.startActivity(intent)
    }

    override fun getPageTitle(): String = "驾驶证认证"

    /**
     * Front is checked before back, so a form missing both shows only the front toast.
     */
    fun submitInfo() {
        if (frontPath.isEmpty()) {
            ToastUtil.showToast(context, "请上传驾驶证正面")
            return
        }
        if (backPath.isEmpty()) {
            ToastUtil.showToast(context, "请上传驾驶证反面")
            return
        }

        val data = ReDriverAuthenticationData()
        data.actionType = 2
        // The stored paths are passed through ignoreImgUrl before sending, since they were kept in
        // their toImgUrl form.
        data.driverLicenseFront = ReDriverAuthenticationData.DriverLicenseFrontEntity("驾驶证正面", frontPath.ignoreImgUrl())
        data.driverLicenseBack = ReDriverAuthenticationData.DriverLicenseBackEntity("驾驶证反面", backPath.ignoreImgUrl())

        // This activity is the callback target, and the command string "driver/updateInfo" routes
        // the reply to the matching branch in onSuccess.
        NetUtils.postJson(this, context, BaseData::class.java, data, "driver/updateInfo")
    }

    /**
     * Only the "driver/updateInfo" reply is handled: it shows the success toast and finishes the
     * activity. Any other command is ignored.
     */
    override fun onSuccess(data: BaseData, cmd: String) {
        when (cmd) {
            "driver/updateInfo" -> {
                ToastUtil.showToast(context, "保存成功")
                finish()
            }
        }
    }
}
