package com.fendevik.tms.view.ui.custom

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import android.widget.FrameLayout

import com.fendevik.tms.utils.Tools

/** Holds a TabLayout of text tabs, exposed as tabLayout; addTab appends a tab with a title. */
class MyTabLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val tabLayout: TabLayout = TabLayout(context)

    init {
        // The tab strip is fixed at 44 dp high and fills the width.
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, Tools.dpToPx(context, 44f)))
    }

    fun addTab(title: String) {
        // Tabs are appended in call order.
        tabLayout.addTab(tabLayout.newTab().setText(title))
    }
}
