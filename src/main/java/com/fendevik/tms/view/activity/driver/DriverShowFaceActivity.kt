/*
 * Displays a driver's captured face photo from a URL passed in the extras, and opens a full-screen
 * preview of the same image when the photo is tapped. Both the image loader and the preview
 * convert the raw location with toImgUrl.
 */
package com.fendevik.tms.view.activity.driver

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.fendevik.tms.R
import com.fendevik.tms.entity.SerializableMap
import com.fendevik.tms.utils.toImgUrl
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.activity.commend.PhotoActivity
import com.fendevik.tms.view.ui.glideapp.GlideApp

class DriverShowFaceActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_driver_show_face
    }

    override fun initData() {}

    override fun getPageTitle(): String {
        return "人像采集"
    }
    private var imageUrl = ""

    override fun onExtrasReceived(bundle: Bundle?) {
        // A null url extra becomes an empty string, while a missing bundle throws.
        imageUrl = bundle!!.getString("url") ?: ""
    }

    override fun initView() {

        // The result of the run block, which is the request returned by error(...), is the one
        // loaded into iv_face.
        GlideApp.with(context).load(imageUrl.toImgUrl()).run {
            placeholder(R.mipmap.bg_check_face)
            error(R.mipmap.bg_check_face)
        }
        .into(findViewById<ImageView>(R.id.iv_face))

        findViewById<ImageView>(R.id.iv_face).setOnClickListener {
            openPhotoPreview()
        }
    }

    private fun openPhotoPreview() {
        // The preview takes a map keyed by position strings; here it holds a single entry under
        // "0", sent with isLong false.
        val imageMap = LinkedHashMap<String, String>()
        imageMap["0"] = imageUrl.toImgUrl()
        val intent = Intent(context, PhotoActivity::class.java)
        intent.putExtra("imageMap", SerializableMap(imageMap))
        intent.putExtra("isLong", false)
        context.startActivity(intent)
    }

    override fun initListeners() {
    }
}
