/*
 * Shows msg as a short toast in the given activity.
 */
package com.quatetia.splash.util

import android.app.Activity
import android.widget.Toast

object ToastUtils {
    fun showMessage(activity: Activity, msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}
