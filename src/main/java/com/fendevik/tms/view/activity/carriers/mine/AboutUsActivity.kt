/*
 * Shows a static information page inside the BaseActivity scaffold. Its only behaviour is that
 * tapping the phone label passes a fixed number to Tools.callPhone, with an empty third argument.
 */
package com.fendevik.tms.view.activity.carriers.mine

import com.fendevik.tms.R
import com.fendevik.tms.utils.Tools
import com.fendevik.tms.view.activity.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {
    override fun getPageTitle(): String {
        return "关于我们"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    // No data to load and no extra listeners, so these hooks stay empty.
    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initView() {
        tv_phone.setOnClickListener {
            Tools.callPhone(
                context,
                "400-000-0000",
                ""
            )
        }
    }
}
