// Stand-in for the OAID library's DeviceIdentifier, which no registry here serves; not the
// real library. Written from the app's calls. A stand-in device has no OAID.
package com.github.gzuliyujiang.oaid

import android.app.Application
import android.content.Context
import android.util.Log

object DeviceIdentifier {
    private const val TAG = "DeviceIdentifier"

    fun register(application: Application) {
        Log.d(TAG, "register ${application.packageName}")
    }

    /**
     * Always "" here: no OAID provider on a stand-in device.
     */
    fun getOAID(context: Context): String {
        return ""
    }
}
