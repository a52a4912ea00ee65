/*
 * Shows an empty screen titled for the transport route, using activity_transport_path; it loads no
 * data and sets up no listeners or views.
 */
package com.fendevik.tms.view.activity.carriers.waybill

import com.fendevik.tms.R
import com.fendevik.tms.view.activity.base.BaseActivity

class TransportPathActivity : BaseActivity() {

    override fun getPageTitle(): String {
        return "运输轨迹"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transport_path
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initView() {
    }
}
