/*
 * Drives the launch screen: it asks for privacy consent on first entry, then shows either a
 * three-page swipe guide or a splash image with a three-second countdown, and finally routes the
 * user onward. initData reads the stored consent flag and picks one of two paths: updateSplashView
 * plus startCountdown, or showPrivacyDialog. Both paths end in navigateNext, which can be reached
 * from the timer, from the three clickable views, or from the dialog. isNavigated guards against
 * navigating twice, and isGuide decides whether the timer runs. initViewPager and createIndicators
 * build the guide pages and dots, which share indicatorViews and the background arrays by page
 * index.
 */
package com.fendevik.tms.view.activity.login

import android.Manifest
import android.os.Bundle
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaeger.library.StatusBarUtil
import com.fendevik.tms.R
import com.fendevik.tms.entity.BaseData
import com.fendevik.tms.utils.GlideLoader
import com.fendevik.tms.utils.KvUtils
import com.fendevik.tms.utils.LoginHelper
import com.fendevik.tms.utils.setClickListeners
import com.fendevik.tms.view.activity.base.BaseActivity
import com.fendevik.tms.view.adapter.IndicatorPagerAdapter
import com.fendevik.tms.view.ui.dialog.MyHomePriDialog

import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    override fun getPageTitle() = ""

    override fun getLayoutId(): Int = R.layout.activity_splash

    //倒计时
    private var timeCount: TimeCount? = null

    //判断是否已经跳转页面
    private var isNavigated = false

    override fun initListeners() {}

    override fun initData() {
        StatusBarUtil.a(this, 0, null)
        hideHead()
        // Runs for 3000 ms and ticks every 1000 ms. In the dialog branch it is created but not
        // started.
        timeCount = TimeCount(3000, 1000)
        // The consent flag defaults to false, so a fresh install always sees the dialog before any
        // splash or guide.
        if (KvUtils.getBoolean(context, "com.fendevik.tms.isagreepri", false)) {
            updateSplashView()
            startCountdown()
        } else {
            showPrivacyDialog()
        }
    }

    override fun initView() {
        setClickListeners(
            findViewById<TextView>(R.id.tvCountdown),
            findViewById<LinearLayout>(R.id.llSkip),
            findViewById<TextView>(R.id.tvGo)
        )
    }

    override fun onClick(v: View?) {
        // Only the three views registered in initView lead anywhere. Clicks on any other view are
        // ignored.
        if (v == findViewById<TextView>(R.id.tvCountdown) ||
            v == findViewById<LinearLayout>(R.id.llSkip) ||
            v == findViewById<TextView>(R.id.tvGo)
        ) {
            // Prevents a click that lands after the timer has already navigated from starting a
            // second screen.
            if (!isNavigated) {
                navigateNext()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from calling navigateNext after the activity is
        // destroyed.
        timeCount?.cancel()
        if (isNavigated) {
            isNavigated = false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the results to EasyPermissions, which then calls back into a or b below when
        // requestCode is handled there.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // Clears the guard on every resume, so a click or timer finish can navigate again if this
        // screen comes back to the front.
        if (isNavigated) {
            isNavigated = false
        }
    }

    private fun startCountdown() {
        // The timer only runs on the plain splash. While the guide is showing, the user leaves
        // through tvGo instead.
        if (!isGuide) {
            timeCount?.start()
        }
    }

    /**
     * 根据状态更新UI
     * @see isGuide
     */
    private fun updateSplashView() {
        // The guide flag defaults to true, so the guide is shown unless false has been stored
        // under this key.
        isGuide = KvUtils.getBoolean(context, "com.fendevik.tms.sysGuide", true)
        if (isGuide) {
            findViewById<RelativeLayout>(R.id.rlGuide).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clFlash).visibility = View.GONE
            initViewPager()
        } else {
            findViewById<RelativeLayout>(R.id.rlGuide).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clFlash).visibility = View.VISIBLE
            GlideLoader.loadImage(context, findViewById(R.id.ivSplash), R.mipmap.splash)
        }
    }

    private fun showPrivacyDialog() {
        // The dialog cannot be dismissed by back or by touching outside it, so the user must
        // choose agree or reject.
        homePriDialog = MyHomePriDialog(context)
        homePriDialog.show()
        homePriDialog.setCanceledOnTouchOutside(false)
        homePriDialog.setCancelable(false)
        homePriDialog.setListener(object : MyHomePriDialog.OnHomePriDialogListener {
            override fun onAgree() {
                KvUtils.putBoolean(context, "com.fendevik.tms.isagreepri", true)
                // Mirrors updateSplashView, except that the non-guide branch navigates at once,
                // without showing the splash image or starting the timer.
                isGuide = KvUtils.getBoolean(context, "com.fendevik.tms.sysGuide", true)
                if (isGuide) {
                    findViewById<RelativeLayout>(R.id.rlGuide).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clFlash).visibility = View.GONE
                    initViewPager()
                } else {
                    navigateNext()
                }
            }

            override fun onReject() {
                KvUtils.putBoolean(context, "com.fendevik.tms.isagreepri", false)
                // Storing false and finishing means the next launch shows the dialog again.
                finish()
            }
        })
    }

    /**
     * Holds one dot view per guide page, in page order, so its index matches the ViewPager
     * position.
     */
    private var indicatorViews = java.util.ArrayList<View>()
    lateinit var pagerAdapter: IndicatorPagerAdapter
    lateinit var homePriDialog: MyHomePriDialog
    /**
     * Both background arrays are indexed by page position in onPageSelected and createIndicators.
     */
    private val normalBackgrounds = intArrayOf(
        R.drawable.splash_indicator1_normal_bg,
        R.drawable.splash_indicator1_normal_bg,
        R.drawable.splash_indicator1_normal_bg
    )
    private val checkedBackgrounds = intArrayOf(
        R.drawable.splash_indicator1_checked_bg,
        R.drawable.splash_indicator1_checked_bg,
        R.drawable.splash_indicator1_checked_bg
    )
    private val indicatorLayouts = intArrayOf(
        R.layout.indicator1_img,
        R.layout.indicator2_img,
        R.layout.indicator3_img
    )

    private fun navigateNext() {
        // The flag is set and the timer cancelled first, so a late tick finish or click cannot
        // call this again.
        isNavigated = true
        timeCount?.cancel()
        val token: String = KvUtils.getString(context, "com.fendevik.tms.userToken")
        // A stored non-empty token sends the user on by the stored bind status. Otherwise the
        // login screen opens.
        if (!TextUtils.isEmpty(token)) {
            LoginHelper.navigateByBindStatus(context, KvUtils.getInt(context, "com.fendevik.tms.bindStatus"))
            finish()
            return
        }
        startActivityAndFinish(LoginActivity::class.java)
    }

    /**
     * 初始化程序指引
     */
    private fun initViewPager() {
        findViewById<LinearLayout>(R.id.welcomeRg).visibility = View.VISIBLE
        createIndicators(indicatorLayouts.size)
        val views = java.util.ArrayList<View>()
        val layoutInflater: LayoutInflater = LayoutInflater.from(this)
        // Each page is inflated with no parent, and the adapter attaches it to the pager.
        for (layoutId in indicatorLayouts) {
            views.add(layoutInflater.inflate(layoutId, null, false))
        }
        pagerAdapter = IndicatorPagerAdapter(context, views)
        findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // For example, at position 1 of 3, dot 1 gets checkedBackgrounds[1], while dots 0
                // and 2 get normalBackgrounds[1].
                for (i in indicatorViews.indices) {
                    if (i == position) {
                        indicatorViews[i].setBackgroundResource(checkedBackgrounds[i])
                    } else {
                        indicatorViews[i].setBackgroundResource(normalBackgrounds[position])
                    }
                }
                // Only the last page (position 2 with three layouts) shows tvGo and hides the dot
                // row.
                if (position == indicatorLayouts.size - 1) {
                    findViewById<TextView>(R.id.tvGo).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.welcomeRg).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvGo).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.welcomeRg).visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onSuccess(data: BaseData, url: String) {
        when (url) {
            "base/enums" -> {

            }
        }
    }

    /**
     * 创建指引页控制栏
     */
    private fun createIndicators(size: Int) {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        // Empties the dot container before adding new dots, so repeated calls do not stack views
        // in the layout.
        findViewById<LinearLayout>(R.id.welcomeRg).removeAllViews()
        for (i in 0 until size) {
            val indicatorView: View = inflater.inflate(
                R.layout.splash_view_indicator, findViewById<LinearLayout>(
                    R.id.welcomeRg
                ), false
            )
            // Each dot's id is set to its page index, counting from 0.
            indicatorView.id = i
            findViewById<LinearLayout>(R.id.welcomeRg).addView(indicatorView)
            indicatorViews.add(indicatorView)
        }
        // Marks dot 0 as checked to match the pager's initial page, before any page-selected event
        // fires.
        for (i in indicatorViews.indices) {
            if (i == 0) {
                indicatorViews[i].setBackgroundResource(checkedBackgrounds[i])
            } else {
                indicatorViews[i].setBackgroundResource(normalBackgrounds[0])
            }
        }
    }

    /**
     * Declared inner so it can reach the activity's navigateNext and findViewById.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            navigateNext()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so a tick with 2400 ms left shows 2.
            findViewById<TextView>(R.id.tvCountdown).text = "${millisUntilFinished / 1000}"
        }
    }

    //是否显示指引页
    private var isGuide = true

    /**
     * Its length (five) is compared against the perms list in b.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.CALL_PHONE
    )

    /**
     * Request code that a and b check before starting the countdown.
     */
    private val permissionRequestCode: Int = 6666

    override fun onExtrasReceived(bundle: Bundle?) {
    }

    override fun a(requestCode: Int, perms: MutableList<String>) {
        // Starts the countdown whenever requestCode matches, whatever perms contains.
        if (requestCode == permissionRequestCode) {
            startCountdown()
        }
    }

    override fun b(requestCode: Int, perms: MutableList<String>) {
        // Starts the countdown only when requestCode matches and perms has exactly as many entries
        // as requiredPermissions, here five.
        if (requestCode == permissionRequestCode && perms.size == requiredPermissions.size) {
            startCountdown()
        }
    }
}
