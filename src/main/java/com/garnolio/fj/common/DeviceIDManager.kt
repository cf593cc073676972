package com.garnolio.fj.common

import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.garnolio.fj.App
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import java.util.UUID

object DeviceIDManager {
    private const val TAG = "DeviceIDManager"

    /**
     * Empty until startCollectDeviceId has run (App.onCreate).
     */
    var deviceId: String = ""
        private set

    /**
     * The OAID when the device has one; otherwise a random id made on first use and kept in
     * "DEVICE_ID", so it stays the same across starts.
     */
    fun startCollectDeviceId() {
        val context = App.instance
        val oaid = DeviceIdentifier.getOAID(context)
        deviceId = if (oaid.isNotBlank()) {
            oaid
        } else {
            val stored = SpUtil.getString(context, "DEVICE_ID", "")
            if (stored.isNullOrBlank()) {
                UUID.randomUUID().toString().also { SpUtil.putString(context, "DEVICE_ID", it) }
            } else {
                stored
            }
        }
        LogUtil.d(TAG, "deviceId: $deviceId")
    }
}
