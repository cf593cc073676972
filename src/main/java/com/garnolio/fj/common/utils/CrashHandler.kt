package com.garnolio.fj.common.utils

import android.app.Application
import android.os.Build
import com.garnolio.fj.BuildConfig

/**
 * Default uncaught-exception handler: builds a [CrashInfo], hands it to the callback, then passes
 * the exception on to the handler that was installed before.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    data class CrashInfo(val exceptionName: String, val stackTrace: String, val appInfo: Map<String, Any?>)

    companion object {
        val instance: CrashHandler by lazy { CrashHandler() }
    }

    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private var callback: ((CrashInfo) -> Unit)? = null
    private var app: Application? = null

    fun init(app: Application) {
        this.app = app
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // A second init must not keep this handler as its own previous one.
        if (current !== this) previousHandler = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun setCrashReportCallback(callback: (CrashInfo) -> Unit) {
        this.callback = callback
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val crashInfo = CrashInfo(
            e.javaClass.name,
            e.stackTraceToString(),
            mapOf(
                "versionCode" to BuildConfig.VERSION_CODE.toString(),
                "versionName" to BuildConfig.VERSION_NAME,
                "packageName" to app?.packageName,
                "thread" to t.name,
                "model" to Build.MODEL,
                "sdkInt" to Build.VERSION.SDK_INT
            )
        )
        try {
            callback?.invoke(crashInfo)
        } catch (ex: Throwable) {
            LogUtil.e("CrashHandler", "report failed: $ex")
        }
        previousHandler?.uncaughtException(t, e)
    }
}
