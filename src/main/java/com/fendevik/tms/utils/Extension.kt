package com.fendevik.tms.utils

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View

/**
 * 扩展
 */

/**
 * Toast 扩展
 *
 * @param msg 消息内容
 */
fun Context.showToast(msg: String) {
    // This only passes the call on; ToastUtil decides how the toast is shown.
    ToastUtil.showToast(this, msg)
}

/**
 * 图片服务器地址：MyApplication 启动时读取存下的地址，未存时用 http://img.example/
 */
var imgHost = "http://img.example/"

/**
 * 图片地址格式化
 */
fun String.toImgUrl(): String =
        if (this.contains(imgHost)) this else imgHost.plus(this)

/**
 * 获取颜色
 * @param colorRes 颜色Id
 */
fun Context.getMyColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * 移除图片标志
 */
fun String.ignoreImgUrl(): String =
        if (this.contains(imgHost)) this.replace(imgHost, "") else this

/**
 * 设置View监听事件
 * @param listener 监听事件
 * @param views View集合
 */
fun setClickListeners(listener: View.OnClickListener, vararg views: View) {
    // The same listener is attached to each view, so it must tell the views apart by their id.
    for (v in views) v.setOnClickListener(listener)
}

/**
 * 同上的普通函数写法，供以 showToast(context, msg)、toImgUrl(url)、getMyColor(context, res) 调用的地方；
 * 与扩展函数的 JVM 签名相同，故另起 JVM 名
 */
@JvmName("showToastPlain")
fun showToast(context: Context, msg: String) = context.showToast(msg)

/**
 * Without this name it would clash with the extension String.toImgUrl(), which compiles to the
 * same static toImgUrl(String).
 */
@JvmName("toImgUrlPlain")
fun toImgUrl(url: String): String = url.toImgUrl()

/**
 * This name avoids the same clash with String.ignoreImgUrl().
 */
@JvmName("ignoreImgUrlPlain")
fun ignoreImgUrl(url: String): String = url.ignoreImgUrl()

/**
 * This name avoids the same clash with Context.getMyColor(Int).
 */
@JvmName("getMyColorPlain")
fun getMyColor(context: Context, colorRes: Int): Int = context.getMyColor(colorRes)

/**
 * 在页面内以页面自己为监听：setClickListeners(view1, view2)
 */
@JvmName("setClickListenersToSelf")
fun View.OnClickListener.setClickListeners(vararg views: View) = setClickListeners(this, *views)
