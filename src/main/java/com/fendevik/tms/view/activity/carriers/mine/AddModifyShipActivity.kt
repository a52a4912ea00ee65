/*
 * Creates a new boat record or edits an existing one, depending on whether an "id" extra arrives.
 * In edit mode the screen queries the boat's detail, fills the form from it and locks the number
 * field. The type and attribute rows open string pickers over fixed option lists, and photos are
 * collected through a PicUploadFlexView2 capped at maxPicCount. On confirm, submitBoatInfo
 * validates the form, maps the chosen labels to integer codes and posts to the create or modify
 * command. onSuccess then branches on the command string to fill the form, or to announce the save
 * and close.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.BoatDetailData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAddBoatData
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.DateUtils
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.ignoreImgUrl
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.utils.toImgUrl
import com.fendevik.tms.view.activity.base.TakePhotoBaseActivity
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView2
import com.fendevik.tms.view.ui.picuploadview.PicUploadView
import kotlinx.android.synthetic.main.activity_add_ship.*
import org.devio.takephoto.model.TImage
import org.simple.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

class AddModifyShipActivity : TakePhotoBaseActivity(), PicUploadFlexView2.UploadListener, PicUploadFlexView2.PicChangeListener
{
    // Decides edit versus create mode everywhere in this class: non-null means modify, null means
    // create.
    private var boatId: Long? = null
    private val boatTypeOptions = mutableListOf<String>()
    private val boatAttrOptions = mutableListOf<String>()
    // Limits how many photos the upload view holds; both pick paths check it, and the album pick
    // uses it to work out how many more images are allowed.
    private val maxPicCount = 6
    override fun onExtrasReceived(extras: Bundle?)
    {
        super.onExtrasReceived(extras)
        // Bundle.getLong returns 0L for a missing key, so boatId stays null only when extras
        // itself is null; a bundle without "id" still takes the edit path with 0.
        boatId = extras?.getLong("id")
    }

    override fun getPageTitle(): String
    {
        return "添加船号"
    }

    override fun getLayoutId(): Int
    {
        return R.layout.activity_add_ship
    }

    override fun initView()
    {
        when
        {
            boatId != null ->
            {
                setTitle("编辑船号")
                // The query is asynchronous; its result comes back through onSuccess under
                // "boatInfo/query" and is shown by showBoatDetail.
                queryBoatDetail()
                // A non-focusable number field keeps the boat number from being edited once the
                // record exists.
                et_num.isFocusable = false
            }
            else ->
            {
                setTitle("新增船号")
                et_num.isFocusable = true
            }
        }
        setClickListeners(this,
                tv_confirm, rl_car_type, rl_car_attribute, rl_expireTime)
        puf_pic_path.setPicChangeListener(this)
        puf_pic_path.setUploadListener(this)
        puf_pic_path.maxPic = maxPicCount
    }

    override fun initData()
    {
        fillOptionLists()
    }

    override fun initListeners()
    {
    }

    override fun onClick(v: View?)
    {
        when (v)
        {
            rl_car_type ->
                Tools.showStringPicker(context, tv_car_type, boatTypeOptions)
            rl_car_attribute ->
                Tools.showStringPicker(context, tv_attribute, boatAttrOptions)
            rl_expireTime ->
                Tools.showDatePicker(context, tv_expireTime)
            tv_confirm ->
            {
                if (boatId != null)
                {
                    submitBoatInfo("boatInfo/modify")
                }
                else
                {
                    submitBoatInfo("boatInfo/create")
                }
            }
        }
    }

    override fun takePhotoWithCamera(view: View)
    {
        val picUploadFlexView2 = view as PicUploadFlexView2
        // With 6 photos already present and a cap of 6, this shows the limit toast instead of
        // opening the camera.
        if (picUploadFlexView2.data.size >= maxPicCount)
        {
            ToastUtil.showToast(context, "最多上传${maxPicCount}张图片")
        }
        else
        {
            takePhoto.onPickFromCapture(createImageUri())
        }
    }

    override fun onAddClick(view: PicUploadFlexView2?)
    {
        // The photo popup opens only once the camera permission is held; otherwise the permission
        // is requested with request code 666 and no popup is shown on this tap.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA))
        {
            showPhotoPopup(view)
        }
        else
        {
            EasyPermissions.requestPermissions(context as Activity,
                    "请授予相机权限才能正常运行", 666, Manifest.permission.CAMERA)
        }
    }

    override fun pickFromAlbum(view: View)
    {
        val picUploadFlexView2 = view as PicUploadFlexView2
        if (picUploadFlexView2.data.size >= maxPicCount)
        {
            ToastUtil.showToast(context, "最多上传${maxPicCount}张图片")
        }
        else
        {
            // Requests only the remaining slots, for example 6 - 4 = 2 images when four are
            // already present.
            takePhoto.onPickMultiple(maxPicCount - picUploadFlexView2.data.size)
        }
    }

    // A null result is ignored; otherwise each picked image's original path is added to the view
    // in order.
    override fun showPhotos(view: View,imageList: ArrayList<TImage>?)
    {
        if (imageList == null)
        {
            return
        }
        val picUploadFlexView2 = view as PicUploadFlexView2
        for (i in imageList.indices)
        {
            picUploadFlexView2.addPic(imageList[i].originalPath)
        }
    }

    override fun onPicChanged(v: PicUploadFlexView2?, hasPic: Boolean)
    {
    }

    // These labels must match the strings that submitBoatInfo and showBoatDetail map to codes,
    // where the first entry of each list is code 1 and the second is code 2.
    fun fillOptionLists()
    {
        boatTypeOptions.add("江船")
        boatTypeOptions.add("海船")
        boatAttrOptions.add("自有船只")
        boatAttrOptions.add("外协船只")
    }

    // Checks run in a fixed order: number, type, load, then attribute; the first empty one shows a
    // toast and stops, so nothing is posted. Length and width are optional and are sent as null
    // when blank.
    fun submitBoatInfo(cmd: String)
    {
        val num = et_num.text.toString().trim()
        if (TextUtils.isEmpty(num))
        {
            ToastUtil.showToast(context, "请输入船号")
            return
        }
        val boatLength = et_long.text.toString().trim()

        val boatWidth = et_width.text.toString().trim()

        val reAddBoatData = ReAddBoatData()
        reAddBoatData.boatNo = num
        reAddBoatData.boatWidth = if (!TextUtils.isEmpty(boatWidth)) java.lang.Double.valueOf(boatWidth) else null
        reAddBoatData.boatLength = if (!TextUtils.isEmpty(boatLength)) java.lang.Double.valueOf(boatLength) else null
        if (null != boatId)
        {
            reAddBoatData.id = boatId
        }
        val boatType = tv_car_type.text.toString().trim()
        if (TextUtils.isEmpty(boatType))
        {
            ToastUtil.showToast(context, "请选择船只类型")
            return
        }
        val type: Int
        // Only the two known labels set boatType; any other text leaves it unset in the request.
        when (boatType)
        {
            "江船" ->
            {
                type = 1
                reAddBoatData.boatType = type
            }
            "海船" ->
            {
                type = 2
                reAddBoatData.boatType = type
            }
        }
        val boatLoad = et_weight.text.toString().trim()
        if (TextUtils.isEmpty(boatLoad))
        {
            ToastUtil.showToast(context, "请输入核载重量")
            return
        }
        val boatAttr = tv_attribute.text.toString().trim()
        if (TextUtils.isEmpty(boatAttr))
        {
            ToastUtil.showToast(context, "请选择船只属性")
            return
        }
        val attr: Int
        when (boatAttr)
        {
            "自有船只" ->
            {
                attr = 1
                reAddBoatData.boatAttr = attr
            }
            "外协船只" ->
            {
                attr = 2
                reAddBoatData.boatAttr = attr
            }
        }
        reAddBoatData.boatLoad = java.lang.Double.valueOf(boatLoad)
        val time = tv_expireTime.text.toString()
        // The expiry date is optional; it is parsed and sent as epoch milliseconds only when the
        // picker has filled the field.
        if (!TextUtils.isEmpty(time))
        {
            val date = DateUtils.parseDate(tv_expireTime.text.toString())
            reAddBoatData.expireTime = date.time
        }
        val uploadAttachments = puf_pic_path.attachments
        // attachments pairs a flag with a comma-separated string of image paths. Paths are
        // attached only when the flag is true and the string is non-empty. For "a.jpg,b.jpg", two
        // FileListEntity items are built, each tagged with the boat number and passed through
        // ignoreImgUrl.
        if (uploadAttachments.first!! && !TextUtils.isEmpty(uploadAttachments.second))
        {
            val s = uploadAttachments.second!!
            val attactmentList = s.split(",")
            val fileList = ArrayList<ReAddBoatData.FileListEntity>()
            for (attachment in attactmentList)
            {
                fileList.add(ReAddBoatData.FileListEntity("http://mfs.example/", "jpg", num, ignoreImgUrl(attachment)))
            }
            reAddBoatData.fileList = fileList
        }
        // cmd is passed through, so the response reaches onSuccess under the same create or modify
        // string.
        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reAddBoatData, cmd)
    }

    fun queryBoatDetail()
    {
        val data = ReCommonData()
        data.id = boatId
        NetUtils.postJsonWithPlainCallback(this,
                context, BoatDetailData::class.java, data, "boatInfo/query")
    }

    // Create and modify both post an empty payload tagged "refreshShipList" so that subscribers
    // can reload the list, and then close this screen.
    override fun onSuccess(data: BaseData, cmd: String)
    {
        when (cmd)
        {

            "boatInfo/query" ->
            {
                showBoatDetail(data)
            }
            "boatInfo/modify" ->
            {
                ToastUtil.showToast(context, "编辑成功")
                EventBus.getDefault().post("", "refreshShipList")
                finish()
            }
            "boatInfo/create" ->
            {
                ToastUtil.showToast(context, "添加成功")
                EventBus.getDefault().post("", "refreshShipList")
                finish()
            }
        }
    }

    // This reverses the label-to-code mapping used on submit. An unknown type or attribute code
    // leaves its field empty, so a later confirm stops at the matching "choose" toast until a
    // value is picked.
    fun showBoatDetail(data: BaseData?)
    {
        val detailData = data as BoatDetailData
        et_num.setText(detailData.data.boatNo)
        if (null != detailData.data.boatLength)
        {
            et_long.setText(detailData.data.boatLength!!.toString())
        }
        if (null != detailData.data.boatWidth)
        {
            et_width.setText(detailData.data.boatWidth!!.toString())
        }
        var item = ""
        when (detailData.data.boatType)
        {
            1 ->
                item = "江船"
            2 ->
                item = "海船"
        }
        tv_car_type!!.text = item
        item = ""
        when (detailData.data.boatAttr)
        {
            1 ->
                item = "自有船只"
            2 ->
                item = "外协船只"
        }
        tv_attribute.text = item
        et_weight.setText(detailData.data.boatLoad.toString())

        val expireTime = detailData.data.expireTime
        // A null or 0 expiry leaves the field blank, so saving again sends no expireTime.
        if (expireTime != null && expireTime != 0L)
        {
            tv_expireTime!!.text = DateUtils.formatDate(expireTime)
        }
        if (!Tools.isListEmpty(detailData.data.fileList))
        {
            val urlList = mutableListOf<String>()
            for (fileListEntity in detailData.data.fileList)
            {
                // Stored locations go through toImgUrl for display and are added with the
                // upload-success status, marking them as already uploaded.
                urlList.add(toImgUrl(fileListEntity.location))
            }
            puf_pic_path.addPictures(urlList, PicUploadView.Upload_status.STATUS_UPLOAD_SUCCESS)
        }
    }
}
