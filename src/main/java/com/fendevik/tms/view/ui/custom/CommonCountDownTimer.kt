package com.fendevik.tms.view.ui.custom

import android.os.CountDownTimer

/**
 * A CountDownTimer that reports its ticks and its end to a Callback; start() and cancel() are the
 * framework's.
 */
class CommonCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val callback: Callback
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Passes the remaining milliseconds through unchanged; the Callback is held as long as the
     * timer is.
     */
    override fun onTick(millisUntilFinished: Long) {
        callback.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        callback.onFinish()
    }

    interface Callback {
        fun onTick(millisUntilFinished: Long)

        fun onFinish()
    }
}
