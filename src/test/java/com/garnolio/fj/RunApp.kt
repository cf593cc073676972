package com.garnolio.fj

import com.garnolio.fj.config.AppDataManager
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in its host and prints the screens it reaches (README: "Run"); not part of the
 * test run.
 */
class RunApp : AppHost() {

    @Test
    fun run() {
        println("backend stand-in: ${System.getProperty("api.base.url")}")
        val gender = launch()
        println("launcher -> ${gender.localClassName}: user ${app.userInfo.showUserId}, risk status ${if (App.isNoRisk) "none" else "set"}")
        val adData = AppDataManager.getAdData()
        println("ad config: ${adData?.numberOfAds} front ads, statusType ${adData?.statusType}")
        gender.binding.button.performClick()
        println("confirm (girl) -> ${shadowOf(gender).nextStartedActivity?.component?.shortClassName}")
    }
}
