/*
 * Pages through a fixed list of guide views. Tapping the last page opens the login screen and
 * closes the splash activity through MyApplication.
 */
package com.fendevik.tms.view.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.fendevik.tms.application.MyApplication
import com.fendevik.tms.view.activity.login.LoginActivity
import com.fendevik.tms.view.activity.login.SplashActivity

/**
 * @desc 引导页的adapter.
 */
class IndicatorPagerAdapter : PagerAdapter {

    /**
     * Both fields are lateinit, so an instance built with the no-argument constructor throws on
     * getCount or instantiateItem until they are assigned.
     */
    lateinit var mContext: Context
    //guide集合
    lateinit var views: List<View>

    constructor()

    constructor(context: Context, views: List<View>) : this() {
        mContext = context
        this.views = views
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        when (`object`) {
            is View -> container.removeView(`object`)
        }
    }

    override fun getCount(): Int = views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The page view itself is the key object returned below. isViewFromObject matches it by
        // identity, and destroyItem removes it.
        container.addView(views[position], 0)
        // With three views, only index 2 gets the click listener.
        if (position == views.size - 1) {
            views[position].setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                    MyApplication.finishActivityOfClass(SplashActivity::class.java)
                }
            })
        }
        return views[position]
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
