/*
 * Collects a company's name, contact, addresses and license photos, checks them, and posts them as
 * a ReCompanyBindData to "companyInfo/create". When it succeeds it shows a toast and closes.
 * During setup it also posts any stored push token to "userPush/create". Both requests pass this
 * activity as the callback, so their results arrive in onSuccess, which tells them apart by
 * command string. The three PicUploadFlexView instances each allow one photo, and they route
 * album, camera and result handling through the TakePhotoBaseActivity hooks. A stored login type
 * of 2 shows the road permit section and also makes it required.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.application.MyApplication
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCompanyBindData
import com.fendevik.tms.reentity.RePushTokenData
import com.fendevik.tms.utils.AppApplicationMgr
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.TakePhotoBaseActivity
import com.fendevik.tms.view.ui.listenter.SelectCityListener
import com.fendevik.tms.view.ui.picuploadview.PicUploadFlexView

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_company_bind.*

import org.devio.takephoto.model.TImage

import pub.devrel.easypermissions.EasyPermissions

class CompanyBindActivity : TakePhotoBaseActivity(),
    PicUploadFlexView.UploadListener, PicUploadFlexView.PicChangeListener {
    /**
     * Read from the "isComeMine" extra, and decides whether the back button calls finish directly
     * or goes through exitPage.
     */
    private var comeFromMine = false  //是否从我的页面拉起
    /**
     * Photo cap for each upload view; used as its maxPic and to size album picks.
     */
    private val maxPicCount = 1

    override fun initData() {
        initCityData()
    }

    override fun initListeners() {
        // Registration is skipped when no push token is stored. onSuccess ignores the
        // "userPush/create" reply, so nothing visible follows from it.
        if (!TextUtils.isEmpty(KvUtils.getPushToken(context))) {
            val rePushTokenData = RePushTokenData()
            rePushTokenData.model = AppApplicationMgr.getSystemModel()
            rePushTokenData.phoneType = 1
            rePushTokenData.sysPushStatus = 1
            rePushTokenData.pushToken = KvUtils.getPushToken(context)
            // The same stored login type that decides whether the road permit section is shown and
            // required.
            rePushTokenData.userType = KvUtils.getInt(context, "com.fendevik.tms.loginType")
            NetUtils.postJsonWithSilentCallback(
                this,
                context,
                BaseData::class.java,
                rePushTokenData,
                "userPush/create"
            )
        }
    }

    override fun initView() {
        setClickListeners(
            this,
            tv_register_address,
            tv_complete_date,
            tv_company_address,
            tv_commit,
            rl_back
        )
        license_pic_path.bindPicListeners()
        open_pic_path.bindPicListeners()
        road_pic_path.bindPicListeners()
        // Only login type 2 shows the road permit block; submitCompanyInfo applies the same test
        // when it requires the road photo.
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 2) {
            ll_road.visibility = View.VISIBLE
        } else {
            ll_road.visibility = View.GONE
        }

        // Pre-fills the contact phone from the stored user phone, which the user may still edit.
        et_contact_phone.setText(KvUtils.getString(context, "com.fendevik.tms.userPhone"))
        // Keeps the amount in a money format. Each setText below changes the text again, so this
        // watcher runs once more on the corrected value.
        et_register_money.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot. For "12.345" that is 6-1-2=3, which is more
                    // than 2, so the text is cut to "12.34" and the cursor moves to the end.
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val str = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                        et_register_money.setText(str)
                        et_register_money.setSelection(str.length)
                    }
                }
                // 以小数点开头时补 0
                if (s.toString().trim().substring(0) == ".") {
                    val str = "0$s"
                    et_register_money.setText(str)
                    et_register_money.setSelection(2)
                }
                // 以 0 开头时后面只能跟小数点
                if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                    if (s.toString().substring(1, 2) != ".") {
                        et_register_money.setText(s.toString().subSequence(0, 1))
                        et_register_money.setSelection(1)
                        return
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Address parts are assigned only in the picker callbacks. Reading one before a selection
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var registerProvince: String
    private lateinit var registerCity: String
    private lateinit var registerArea: String
    private lateinit var companyProvince: String
    private lateinit var companyCity: String
    private lateinit var companyArea: String


    override fun onClick(v: View) {
        if (v === tv_register_address) {
            // Opens a province/city/area picker over provinceList, cityNames and areaNames. The
            // callback shows the joined names and keeps the three parts separately.
            Tools.showThreeLevelCityPicker(
                context,
                provinceList,
                cityNames,
                areaNames,
                object : SelectCityListener {
                    override fun onAddressSelected(province: String, city: String, area: String) {
                        tv_register_address.text = "$province$city$area"
                        registerProvince = province
                        registerCity = city
                        registerArea = area
                    }
                })
        } else if (v === tv_complete_date) {
            // The picker writes the chosen date straight into tv_complete_date.
            Tools.showDatePickerFromMinDate(
                context,
                tv_complete_date
            )
        } else if (v === tv_company_address) {
            Tools.showThreeLevelCityPicker(
                context,
                provinceList,
                cityNames,
                areaNames,
                object : SelectCityListener {
                    override fun onAddressSelected(province: String, city: String, area: String) {
                        tv_company_address.text = "$province$city$area"
                        companyProvince = province
                        companyCity = city
                        companyArea = area
                    }
                })
        } else if (v === tv_commit) {
            submitCompanyInfo()
        } else if (v === rl_back) {
            // Both branches end in finish, since exitPage calls finish on either of its paths.
            if (comeFromMine) {
                finish()
            } else {
                exitPage()
            }
        }
    }

    /**
     * The hardware back key always finishes without checking comeFromMine. Other keys go to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else super.onKeyDown(keyCode, event)
    }

    fun exitPage() {
        if (MyApplication.getActivityOfClass(MessageActivity::class.java) != null) {
            finish()
        } else {
            finish()
        }
    }

    override fun getPageTitle(): String {
        return "企业信息"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_company_bind
    }

    /**
     * The checks run in order and stop at the first missing field, so only one toast shows per
     * tap. Contact phone is not trimmed, unlike the two names.
     */
    fun submitCompanyInfo() {
        val companyName = et_company_name.text.toString().trim()
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showToast(context, "请输入公司名称")
            return
        }
        val contactName = et_contact_name.text.toString().trim()
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.showToast(context, "请输入联系人姓名")
            return
        }
        val contactMobile = et_contact_phone.text.toString()
        if (TextUtils.isEmpty(contactMobile)) {
            ToastUtil.showToast(context, "请输入联系电话")
            return
        }
        if (TextUtils.isEmpty(license_pic_path.picPath)) {
            ToastUtil.showToast(context, "请上传营业执照")
            return
        }
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 2) {
            if (TextUtils.isEmpty(road_pic_path.picPath)) {
                ToastUtil.showToast(context, "请上传道路许可证")
                return
            }
        }

        val reCompanyBindData = ReCompanyBindData()
        // The company name is stored locally before the request is sent, whatever the server later
        // replies.
        KvUtils.putString(context, "com.fendevik.tms.companyName", companyName)
        reCompanyBindData.companyName = companyName
        reCompanyBindData.contacts = contactName
        reCompanyBindData.contactMobile = contactMobile
        reCompanyBindData.businessName = "营业执照"
        // second holds a comma-separated path string, and !! throws if it is null. The loop
        // overwrites businessLocation each time, so it ends with the last entry.
        val licensePair = license_pic_path.attachmentsOriginal
        val paths = licensePair.second!!
        for (s in paths.split(",")) {
            reCompanyBindData.businessLocation = s
        }
        if (KvUtils.getInt(context, "com.fendevik.tms.loginType") == 2) {
            reCompanyBindData.roadName = "道路许可证"
            val roadPair = road_pic_path.attachmentsOriginal
            // Same as the license above: roadLocation ends with the last comma-separated road
            // photo path.
            val pathsRoad = roadPair.second!!
            for (s in pathsRoad.split(",")) {
                reCompanyBindData.roadLocation = s
            }
        }
        // The reply reaches onSuccess under "companyInfo/create", which toasts and finishes.
        NetUtils.postJsonWithPlainCallback(
            this,
            context,
            BaseData::class.java,
            reCompanyBindData,
            "companyInfo/create"
        )
    }

    /**
     * 读取启动参数
     */
    override fun onExtrasReceived(extras: Bundle?) {
        super.onExtrasReceived(extras)
        // Extras must be present, because a null bundle makes !! throw. A bundle without the key
        // gives false.
        comeFromMine = extras?.getBoolean("isComeMine", false)!!
    }

    /**
     * Makes this activity both the change and upload listener of the view, and applies the shared
     * photo cap.
     */
    fun PicUploadFlexView.bindPicListeners() {
        this.setPicChangeListener(this@CompanyBindActivity)
        this.setUploadListener(this@CompanyBindActivity)
        this.maxPic = maxPicCount
    }

    override fun pickFromAlbum(view: View) {
        view as PicUploadFlexView
        // Album picks ask only for the remaining slots. With cap 1 and no photo that is
        // onPickMultiple(1); with one photo a toast shows instead.
        if (view.data.size >= maxPicCount) {
            ToastUtil.showToast(context, "最多上传${maxPicCount}张图片")
            return
        } else {
            takePhoto.onPickMultiple(maxPicCount - view.data.size)
        }
    }

    override fun takePhotoWithCamera(view: View) {
        // The camera path uses the same cap check, then captures into the URI from createImageUri.
        if ((view as PicUploadFlexView).data.size >= maxPicCount) {
            ToastUtil.showToast(context, "最多上传${maxPicCount}张图片")
        } else {
            takePhoto.onPickFromCapture(createImageUri())
        }
    }

    /**
     * Adds each returned image's original path to the view passed in. A null list adds nothing.
     */
    override fun showPhotos(view: View, images: ArrayList<TImage>?) {
        if (images != null) {
            (view as PicUploadFlexView)
            for (image in images) {
                view.addPic(image.originalPath)
            }
        }
    }

    override fun onSuccess(resBaseData: BaseData, requestCmd: String) {
        // Only the company submission reacts; other successful commands fall through unhandled.
        if (requestCmd == "companyInfo/create") {
            ToastUtil.showToast(applicationContext, "提交成功，请耐心等待审核")
            finish()
        }
    }

    override fun onAddClick(v: PicUploadFlexView) {
        // Without camera permission this tap only requests it, with request code 666. The photo
        // popup opens only on a tap made while the permission is already held.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(
                context as Activity,
                "请授予相机权限才能正常运行",
                666,
                Manifest.permission.CAMERA
            )
        } else
            showPhotoPopup(v)
    }

    /**
     * Photo changes need no handling here; the paths are read from each view when the form is
     * submitted.
     */
    override fun onPicChanged(v: PicUploadFlexView, changed: Boolean) {
    }
}
