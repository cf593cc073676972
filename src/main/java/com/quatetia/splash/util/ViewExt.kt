package com.quatetia.splash.util

import android.os.SystemClock
import android.view.View

/**
 * A click less than cooldownMs after the last accepted click calls onCooldown(true, remaining ms)
 * and not onClick; any other click calls onClick and restarts the cooldown. The first click is
 * always accepted.
 */
fun View.onClickWithCooldown(
    cooldownMs: Long,
    onCooldown: (isClicked: Boolean, time: Long) -> Unit,
    onClick: () -> Unit
) {
    var lastClickTime: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < cooldownMs) {
            onCooldown(true, cooldownMs - (now - last))
        } else {
            lastClickTime = now
            onClick()
        }
    }
}
