package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.data.repository.SystemRepository

/**
 * The main screen reports behaviour as the home tab does (behaviorAdd), and reports the exit.
 */
class MainViewModel : HomeViewModel() {
    private val systemRepository by lazy { SystemRepository() }

    val closeAppResult = MutableLiveData<Boolean>()

    /** 上报应用退出 */
    fun closeApp() {
        launchRequest(
            {
                closeAppResult.value = systemRepository.closeApp()
            },
            {
                errorState.value = it
            }
        )
    }
}
