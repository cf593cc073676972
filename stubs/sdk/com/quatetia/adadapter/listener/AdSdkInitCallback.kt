// Stand-in for the ad SDK adapter's init callback; not the real SDK. Written from the app's calls.
package com.quatetia.adadapter.listener

interface AdSdkInitCallback {
    fun onSuccess()
    fun onFail(errorMsg: String?)
}
