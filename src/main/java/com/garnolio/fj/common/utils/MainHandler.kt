package com.garnolio.fj.common.utils

import android.os.Handler
import android.os.Looper

/** Posts to the main thread. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
