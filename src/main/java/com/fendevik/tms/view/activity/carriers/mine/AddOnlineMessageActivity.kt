/*
 * Posts a free-text online message for the current user. Confirm rejects a blank message, then
 * builds the request from the message, the stored phone number and the stored user name. It posts
 * the request under "leaveMessage/create". On success it tells the user the message awaits
 * platform review, posts a "refreshOnlineMessageList" event and closes.
 */
package com.fendevik.tms.view.activity.carriers.mine

import android.text.TextUtils
import android.view.View
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReAddOnlineMessageData
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.ToastUtil
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_add_online_message.*
import org.simple.eventbus.EventBus

class AddOnlineMessageActivity : BaseActivity()
{
    override fun getPageTitle(): String
    {
        return "新增留言"
    }

    override fun getLayoutId(): Int
    {
        return R.layout.activity_add_online_message
    }

    override fun initView()
    {
        setClickListeners(this,
                tv_confirm)
    }

    override fun initData()
    {
    }

    override fun initListeners()
    {
    }

    override fun onClick(v: View?)
    {
        when (v)
        {
            tv_confirm ->
                submitMessage()
        }
    }

    fun submitMessage()
    {
        val message = et_message.text.toString().trim()
        if (TextUtils.isEmpty(message))
        {
            ToastUtil.showToast(context, "请输入留言")
            return
        }
        val reAddOnlineMessageData = ReAddOnlineMessageData()
        reAddOnlineMessageData.message = message
        reAddOnlineMessageData.linkPhone = KvUtils.getString(context, "com.fendevik.tms.userPhone")
        // When no user name is stored, the phone number is sent as the name too; for example, an
        // empty name and a phone of 13800000000 sends 13800000000 in both fields.
        if (TextUtils.isEmpty(KvUtils.getString(context, "com.fendevik.tms.username")))
        {
            reAddOnlineMessageData.userName = KvUtils.getString(context, "com.fendevik.tms.userPhone")
        }
        else
        {
            reAddOnlineMessageData.userName = KvUtils.getString(context, "com.fendevik.tms.username")
        }

        NetUtils.postJsonWithPlainCallback(this, context, BaseData::class.java, reAddOnlineMessageData, "leaveMessage/create")
    }

    override fun onSuccess(data: BaseData, cmd: String)
    {
        // Only the create command is handled here, so a response under any other command string is
        // ignored.
        if (cmd == "leaveMessage/create")
        {
            ToastUtil.showToast(context, "请等待平台审核")
            EventBus.getDefault().post("", "refreshOnlineMessageList")
            finish()
        }
    }
}
