/*
 * Runs two requests through launchRequest and sends any failure to errorState. deviceLogin stores
 * the token and risk status in SpUtil and on App, then posts the user info. getAdConfig saves the
 * config in AppDataManager and then posts it.
 */
package com.garnolio.fj.viewmodel.login

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.ad.AdData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.AdRepository
import com.garnolio.fj.data.repository.UserRepository

class LoginViewModel : BaseViewModel() {
    private val userRepository by lazy { UserRepository() }
    private val adRepository by lazy { AdRepository() }

    val loginResult = MutableLiveData<UserInfoData>()
    val adConfigResult = MutableLiveData<AdData>()

    /** 设备登录：保存 token 与风险状态，后续请求都带上这个 token */
    fun deviceLogin(deviceId: String) {
        launchRequest(
            {
                val data = userRepository.deviceLogin(deviceId)
                // A missing token is stored as an empty string, both in prefs and on App.
                val token = data.token.orEmpty()
                SpUtil.putString(App.instance, "TOKEN", token)
                // A missing riskStatus is saved as "0".
                SpUtil.putString(App.instance, "RISK_STATUS", data.riskStatus ?: "0")
                App.instance.token = token
                App.instance.userInfo = data
                loginResult.value = data
            },
            {
                errorState.value = it
            }
        )
    }

    /** 获取广告配置 */
    fun getAdConfig() {
        launchRequest(
            {
                val data = adRepository.getAdConfig()
                // The config is stored before the LiveData fires, so an observer that reads
                // AppDataManager sees the new data.
                AppDataManager.setAdData(data)
                adConfigResult.value = data
            },
            {
                errorState.value = it
            }
        )
    }
}
