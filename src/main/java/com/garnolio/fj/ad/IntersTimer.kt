package com.garnolio.fj.ad

import android.os.SystemClock
import com.garnolio.fj.App
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.mainHandler

/**
 * 定时插屏：每 INTERVAL 在当前页面展示一次插屏广告
 */
object IntersTimer {
    private const val TAG = "IntersTimer"
    const val INTERVAL = 60 * 1000L

    /**
     * The pending task is posted with this token, so the main queue itself tells whether the
     * timer runs.
     */
    private val token = Any()

    private val task = Runnable {
        val activity = App.currentActivity
        LogUtil.d(TAG, "tick, currentActivity: ${activity?.localClassName}")
        // With no resumed activity this tick shows nothing, and the timer goes on.
        if (activity != null) {
            AdShowManager.showIntersAd(activity)
        }
        schedule()
    }

    private fun schedule() {
        mainHandler.postAtTime(task, token, SystemClock.uptimeMillis() + INTERVAL)
    }

    /**
     * A call while the timer runs changes nothing (the countdown is not restarted).
     */
    fun start() {
        if (mainHandler.hasMessages(0, token)) {
            return
        }
        LogUtil.d(TAG, "start")
        schedule()
    }

    fun cancel() {
        LogUtil.d(TAG, "cancel")
        mainHandler.removeCallbacksAndMessages(token)
    }
}
