/*
 * Declares a started service that cannot be bound, plus a start helper that logs and launches it
 * with an explicit intent.
 */
package com.garnolio.fj.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.garnolio.fj.common.utils.LogUtil

/**
 * A plain started service; the system restarts it after killing it (START_STICKY).
 */
class KeepAliveService : Service() {

    companion object {
        private const val TAG = "KeepAliveService"

        fun start(context: Context) {
            LogUtil.d(TAG, "start")
            context.startService(Intent(context, KeepAliveService::class.java))
        }
    }

    /**
     * After a sticky restart the system may pass a null intent, which is why it is nullable; it is
     * not read here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d(TAG, "onStartCommand startId: $startId")
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
