/*
 * Lets a driver view or edit two insurance photos, compulsory insurance in the "front" slot and
 * commercial insurance in the "reverse" slot, then save them to the server. Extras decide the mode
 * and supply any saved detail, which initView turns into display URLs and thumbnails. In edit mode
 * a tap checks camera permission and opens the picker; showPhotos previews the chosen file locally
 * and uploads it, and only the upload's success callback stores the server path. submitInfo needs
 * both URLs, strips them back with ignoreImgUrl and posts "driver/updateInfo"; onSuccess for that
 * command shows a toast and closes the screen.
 */
package com.fendevik.tms.view.activity.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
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
import java.io.File
import kotlinx.android.synthetic.main.activity_insurance_photo.*
import org.devio.takephoto.model.TImage
import pub.devrel.easypermissions.EasyPermissions

/**
 * 保险认证（交强险、商业险照片）
 */
class InsurancePhotoActivity : TakePhotoBaseActivity() {

    /**
     * True lets the photos be replaced, deleted and saved; false is read-only viewing. It is
     * overwritten by the "isEditModel" extra.
     */
    private var editMode = true
    /**
     * Full display URL, with toImgUrl applied, of the compulsory insurance photo; an empty value
     * means there is no photo and blocks saving.
     */
    private var frontImageUrl = ""
    /**
     * Same as frontImageUrl, but for the commercial insurance photo.
     */
    private var reverseImageUrl = ""
    /**
     * Agreement checkbox state; updateAgreementState turns it into the check icon and the enabled
     * state of the save button.
     */
    private var agreed = true
    private var driverDetail: DriverDetailInfoData.DataEntity? = null

    override fun onExtrasReceived(bundle: Bundle?) {
        // A missing bundle throws; the detail may be null when it has not been loaded yet.
        editMode = bundle!!.getBoolean("isEditModel")
        // The cast is nullable, so a missing "driverDetailData" extra leaves driverDetail null and
        // both photo slots start empty.
        driverDetail = bundle.getSerializable("driverDetailData") as DriverDetailInfoData.DataEntity?
    }

    override fun getPageTitle(): String {
        return "保险认证"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_insurance_photo
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onSuccess(data: BaseData, cmd: String) {
        // Only the update command is handled; results for any other cmd are ignored.
        when (cmd){
            "driver/updateInfo" ->{
                //提交信息
                ToastUtil.showToast(context, "保存成功" )
                finish()
            }
        }
    }

    override fun initView() {
        setClickListeners(this,
                iv_photo_front,
                iv_artwork_front,
                iv_del_front,
                iv_photo_reverse,
                iv_artwork_reverse,
                iv_del_reverse,
                iv_check,
                tv_save
        )

        // Safe calls make a null detail, insurance entry or location count as empty, so the URL
        // stays "" and the slot shows its placeholder. A stored location gets toImgUrl so Glide
        // can load it.
        if (!driverDetail?.compulsoryInsurance?.location.isNullOrEmpty()) frontImageUrl = driverDetail?.compulsoryInsurance?.location!!.toImgUrl()

        if (!driverDetail?.commercialInsurance?.location.isNullOrEmpty()) reverseImageUrl = driverDetail?.commercialInsurance?.location!!.toImgUrl()

        // The delete and full-view icons show only when the slot holds a URL.
        if (frontImageUrl.isBlank()) {
            iv_del_front.visibility = View.GONE
            iv_artwork_front.visibility = View.GONE
        } else {
            iv_del_front.visibility = View.VISIBLE
            iv_artwork_front.visibility = View.VISIBLE
            GlideLoader.loadImage(context, iv_photo_front, frontImageUrl)
        }

        if (reverseImageUrl.isBlank()) {
            iv_del_reverse.visibility = View.GONE
            iv_artwork_reverse.visibility = View.GONE
        } else {
            iv_del_reverse.visibility = View.VISIBLE
            iv_artwork_reverse.visibility = View.VISIBLE
            GlideLoader.loadImage(context, iv_photo_reverse, reverseImageUrl)
        }

        // Read-only mode hides the delete and full-view icons even when a photo exists, so tapping
        // the photo itself is the only way to enlarge it.
        if (editMode) {
            ll_bottom.visibility = View.VISIBLE
        }else{
            // 查看模式下隐藏删除、大图入口和底部操作栏
            iv_del_front.visibility = View.GONE
            iv_del_reverse.visibility = View.GONE
            iv_artwork_front.visibility = View.GONE
            iv_artwork_reverse.visibility = View.GONE
            ll_bottom.visibility = View.GONE
        }

    }

    override fun onClick(view: View?) {
        when (view) {
            // A tap starts a replacement in edit mode and opens the full-size viewer otherwise.
            iv_photo_front -> if (editMode) uploadPic(iv_photo_front) else showPhoto(frontImageUrl)
            iv_artwork_front -> showPhoto(frontImageUrl)
            iv_del_front -> {
                // Clearing the URL makes submitInfo refuse to save until a new photo is uploaded,
                // and the placeholder image is restored.
                frontImageUrl = ""
                iv_photo_front.setImageResource(R.mipmap.bg_insurance)
                iv_del_front.visibility = View.GONE
                iv_artwork_front.visibility = View.GONE
            }
            iv_photo_reverse -> if (editMode) uploadPic(iv_photo_reverse) else showPhoto(reverseImageUrl)
            iv_artwork_reverse -> showPhoto(reverseImageUrl)
            iv_del_reverse -> {
                reverseImageUrl = ""
                iv_photo_reverse.setImageResource(R.mipmap.bg_commerce)
                iv_del_reverse.visibility = View.GONE
                iv_artwork_reverse.visibility = View.GONE
            }
            iv_check -> {
                // Each tap flips the flag, and the UI is redrawn from the new value.
                agreed = !agreed
                updateAgreementState()
            }
            tv_save -> submitInfo()
        }

    }

    /**
     * 上传保险照片，没有相机权限时先申请权限
     */
    fun uploadPic(view: View?) {
        // Taking a photo needs the camera. Without that permission this call only asks for it,
        // using request code 666, and does not open the popup.
        val perms = arrayOf(Manifest.permission.CAMERA)
        if (!EasyPermissions.hasPermissions(context, *perms)) {
            EasyPermissions.requestPermissions(context as Activity,
                    "请授予相机权限才能正常运行", 666, *perms)
        } else {
            showPhotoPopup(view)
        }
    }

    fun updateAgreementState() {
        // Disabling tv_save as well as turning it gray stops its click from reaching submitInfo
        // while the box is unchecked.
        if (agreed) {
            iv_check.setImageResource(R.mipmap.selected_circle)
            tv_save.background = ContextCompat.getDrawable(context, R.drawable.shape_20px_solid_orange)
            tv_save.isEnabled = true
        } else {
            iv_check.setImageResource(R.mipmap.no_select_circle)
            tv_save.background = ContextCompat.getDrawable(context, R.drawable.shape_20px_solid_gray)
            tv_save.isEnabled = false
        }
    }

    fun submitInfo() {
        // Both photos must be present; the first missing one raises a toast and nothing is sent.
        if (frontImageUrl.isEmpty()) {
            ToastUtil.showToast(context, "请上传交强险照片" )
            return
        }
        if (reverseImageUrl.isEmpty()) {
            ToastUtil.showToast(context, "请上传商业险照片" )
            return
        }

        val info = ReDriverAuthenticationData()
        // Action type 5 marks this update as the insurance step of driver authentication.
        info.actionType = 5
        // ignoreImgUrl reverses the toImgUrl applied for display, so the request carries the
        // stored path and not the full URL.
        info.compulsoryInsurance = ReDriverAuthenticationData.CompulsoryInsuranceEntity("交强险照片", frontImageUrl.ignoreImgUrl())
        info.commercialInsurance = ReDriverAuthenticationData.CommercialInsuranceEntity("商业险照片", reverseImageUrl.ignoreImgUrl())

        // The outcome comes back through onSuccess with cmd "driver/updateInfo".
        NetUtils.postJsonWithPlainCallback(this@InsurancePhotoActivity, context, BaseData::class.java, info, "driver/updateInfo")
    }

    // 从相册选取照片
    override fun pickFromAlbum(view: View?) {
        // At most one image is picked, matching showPhotos, which reads only the first result.
        takePhoto.onPickMultiple(1)
    }

    override fun takePhotoWithCamera(view: View?) {
        takePhoto.onPickFromCapture(createImageUri())
    }

    override fun showPhotos(view: View?, results: ArrayList<TImage>?) {
        when (view){
            iv_photo_front -> {
                // Throws if the result list is null or empty; at least one image is required.
                val image = results?.get(0)!!
                val localPath = image.originalPath

                // The local file is shown at once, before the upload finishes.
                GlideLoader.loadImage(context, iv_photo_front, localPath)

                // The slot URL and its icons change only after the server returns a path, so a tap
                // on delete during the upload still clears the earlier value.
                uploadImage(localPath) {
                    setFrontImageUrl(it.toImgUrl())
                    iv_del_front.visibility = View.VISIBLE
                    iv_artwork_front.visibility = View.VISIBLE
                }
            }
            iv_photo_reverse -> {
                val image = results?.get(0)!!
                val localPath = image.originalPath

                GlideLoader.loadImage(context, iv_photo_reverse, localPath)

                uploadImage(localPath) {
                    setReverseImageUrl(it.toImgUrl())
                    iv_del_reverse.visibility = View.VISIBLE
                    iv_artwork_reverse.visibility = View.VISIBLE
                }
            }
        }
    }

    fun uploadImage(mLocalPath: String, callback: (String) -> Unit) {
        val file = File(mLocalPath)
        val url: String = RequestUrl.instance.getUploadFileUrl(context)
        LogUtils.a(url)
        // Tagging the request with the local path ties it to this file in OkGo.
        OkGo.post<UploadFileData>(url)
                .tag(mLocalPath)
                .params("file", file)
                .execute(object : DefaultCallback<UploadFileData>(context, UploadFileData::class.java,
                        "upload", false, this, false){

                    override fun onSuccess(response: Response<UploadFileData>?) {
                        // The body, its data and filePath are taken as present; the server's
                        // relative path is passed on, and the caller applies toImgUrl.
                        val data: UploadFileData = response!!.body()
                        val result: UploadFileData.DataBean = data.data
                        val path: String = result.filePath
                        callback(path)
                    }
                })
    }

    fun setFrontImageUrl(url: String) {
        this.frontImageUrl = url
    }

    fun setReverseImageUrl(url: String) {
        this.reverseImageUrl = url
    }

    fun showPhoto(url: String) {
        // The viewer receives a one-entry map keyed "0" holding the URL after toImgUrl.
        val imageMap = LinkedHashMap<String, String>()
        imageMap["0"] = url.toImgUrl()
        val intent = Intent(context, PhotoActivity::class.java)
        intent.putExtra("imageMap", SerializableMap(imageMap))
        intent.putExtra("isLong", false)
        context.startActivity(intent)
    }
}
