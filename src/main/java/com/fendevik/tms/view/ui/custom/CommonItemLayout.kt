package com.fendevik.tms.view.ui.custom

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.fendevik.tms.R
import com.fendevik.tms.utils.Tools

/**
 * One row of a detail list: "label value", or two such pairs side by side, each pair taking half
 * the width. A null value shows as empty.
 */
class CommonItemLayout private constructor(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        // 4 dp above and below each row; the sides get no padding.
        val padding = Tools.dpToPx(context, 4f)
        setPadding(0, padding, 0, padding)
    }

    constructor(context: Context, label: String, value: String?) : this(context) {
        addPair(label, value)
    }

    constructor(
        context: Context,
        label1: String,
        value1: String?,
        label2: String,
        value2: String?
    ) : this(context) {
        addPair(label1, value1)
        addPair(label2, value2)
    }

    private fun addPair(label: String, value: String?) {
        val pair = LinearLayout(context)
        val labelView = TextView(context)
        labelView.text = label
        labelView.setTextColor(context.getColor(R.color.color999999))
        val valueView = TextView(context)
        // Setting a null text leaves the TextView empty.
        valueView.text = value
        valueView.setTextColor(context.getColor(R.color.color333333))
        pair.addView(labelView)
        pair.addView(valueView)
        // Width 0 with weight 1 splits the row evenly among pairs: one pair takes it all, two take
        // half each.
        addView(pair, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
