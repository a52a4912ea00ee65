package com.fendevik.tms.view.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.fendevik.tms.R

/**
 * A row of five stars showing a whole-number rating. While the bar is clickable (the default), a
 * tap on a star sets the rating to that star's number and reports it to the listener.
 */
class MyRatingBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val stars = ArrayList<TextView>()
    private var listener: OnRatingChangeListener? = null

    init {
        orientation = HORIZONTAL
        // Taps are ignored while isClickable is false; setClickable(false) makes the bar
        // display-only.
        isClickable = true
        for (i in 1..5) {
            val star = TextView(context)
            star.text = "★"
            star.textSize = 20f
            star.setOnClickListener {
                if (isClickable) {
                    // i is captured per loop turn, so the third star sets 3.
                    setStar(i.toDouble())
                    listener?.onRatingChanged(i.toFloat())
                }
            }
            stars.add(star)
            addView(star)
        }
        setStar(0.0)
    }

    /** Lights the first star.toInt() stars. */
    fun setStar(star: Double) {
        for (i in stars.indices) {
            // toInt truncates: 3.9 lights three stars, values under 1 light none, over 5 light
            // all.
            val color = if (i < star.toInt()) R.color.colorOrange else R.color.color999999
            stars[i].setTextColor(context.getColor(color))
        }
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
        this.listener = listener
    }

    interface OnRatingChangeListener {
        fun onRatingChanged(rating: Float)
    }
}
