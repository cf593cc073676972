package com.garnolio.fj.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.utils.LogUtil

/**
 * The launcher: starts the ad SDK, logs the device in, loads the ad config, then opens the gender
 * screen. A failed login or config still opens it, with initAllConfigSuccess false.
 */
class SplashActivity : FragmentActivity() {
    private val TAG = "SplashActivity"
    private val loginViewModel by lazy { App.loginViewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        loginViewModel.loginResult.observe(this) {
            loginViewModel.getAdConfig()
        }
        loginViewModel.adConfigResult.observe(this) {
            toGenderSelect(true)
        }
        loginViewModel.errorState.observe(this) {
            LogUtil.e(TAG, "init config failed: ${it.code} ${it.message}")
            toGenderSelect(false)
        }
        App.instance.initADSDK {
            loginViewModel.deviceLogin(DeviceIDManager.deviceId)
        }
    }

    private fun toGenderSelect(initAllConfigSuccess: Boolean) {
        if (isFinishing) return
        startActivity(
            Intent(this, GenderSelectActivity::class.java)
                .putExtra("initAllConfigSuccess", initAllConfigSuccess)
        )
        finish()
    }
}
