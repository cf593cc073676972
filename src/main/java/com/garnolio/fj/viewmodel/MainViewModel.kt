package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.repository.BehaviorRepository
import com.garnolio.fj.data.repository.SystemRepository

class MainViewModel : BaseViewModel() {
    private val behaviorRepository by lazy { BehaviorRepository() }
    private val systemRepository by lazy { SystemRepository() }

    val behaviorAddResult = MutableLiveData<String>()
    val closeAppResult = MutableLiveData<Boolean>()

    fun behaviorAdd(
        triggerPoint: String,
        behaviorModule: String,
        behaviorType: String,
        behaviorTarget: String,
        behaviorTargetType: String,
        contentName: String,
        contentDetail: String,
        referer: String,
        behaviorDetail: String
    ) {
        launchRequest(
            {
                behaviorAddResult.value = behaviorRepository.behaviorAdd(
                    triggerPoint = triggerPoint,
                    behaviorModule = behaviorModule,
                    behaviorType = behaviorType,
                    behaviorTarget = behaviorTarget,
                    behaviorTargetType = behaviorTargetType,
                    contentName = contentName,
                    contentDetail = contentDetail,
                    referer = referer,
                    behaviorDetail = behaviorDetail
                )
            },
            {
                errorState.value = it
            }
        )
    }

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
