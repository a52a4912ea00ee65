/*
 * Shows and toggles the user's order push switch through two requests. On setup, initData queries
 * the current status, and the reply sets orderPushOn and the switch image. A tap flips orderPushOn
 * at once and sends the new status, but the image changes only when the update reply arrives. If
 * that request fails, showError flips the flag back, so it again matches the image on screen.
 */
package com.fendevik.tms.view.activity.carriers.hall

import android.view.View

import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.entity.PushData
import com.fendevik.tms.netbuild.NetUtils
import com.fendevik.tms.reentity.ReCommonData
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_push_setting.*

class PushSettingActivity:BaseActivity(){
   // Local copy of the order-push switch. It is flipped before the update request, drawn when the
   // update response arrives, and flipped back when the update fails.
   private  var orderPushOn = true
    override fun getPageTitle(): String {
        return "报价设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_push_setting
    }

    override fun initListeners() {

    }

    override fun initData() {
       queryPushStatus()
    }
    override fun initView() {
       setClickListeners(this,iv_order)
    }

    override fun onSuccess(data: BaseData, cmd: String) {
       when(cmd){
           "userPush/query" ->{
              val pushData = data as PushData
               // Only a status of 1 counts as on; a missing data object or any other value shows
               // the switch off.
               if(pushData.data!=null&&pushData.data!!.orderPushStatus==1){
                   orderPushOn = true
                   iv_order.setImageResource(R.mipmap.switch_open)
               }else{
                   orderPushOn = false
                   iv_order.setImageResource(R.mipmap.switch_close)
               }
           }
           "userPush/updateStatusWithConfirm"->{
               // toggleOrderPush already flipped the flag, so this reply only draws it.
               if (orderPushOn)
                   iv_order.setImageResource(R.mipmap.switch_open)
               else
                   iv_order.setImageResource(R.mipmap.switch_close)
           }
       }

    }
    override fun showError(cmd: String) {
        // Only update failures are reverted, because the image was never changed for the failed
        // request. A failed status query leaves the flag and image untouched.
        if (cmd == "userPush/updateStatusWithConfirm") orderPushOn = !orderPushOn
    }
    override fun onClick(view: View) {
        if(view==iv_order){
            toggleOrderPush()
        }
    }

    private fun queryPushStatus() {
        val reCommonData = ReCommonData()
        NetUtils.postJsonWithSilentCallback(this, context, PushData::class.java, reCommonData, "userPush/query")
    }
    private fun toggleOrderPush(){
        orderPushOn = !orderPushOn
        val reCommonData = ReCommonData()
        // The update sends 1 for on and 2 for off, while the query reply treats anything but 1 as
        // off.
        reCommonData.orderPushStatus = if(orderPushOn) 1 else 2
        NetUtils.postJsonWithSilentCallback(this, context, BaseData::class.java, reCommonData, "userPush/updateStatusWithConfirm")
    }

}
