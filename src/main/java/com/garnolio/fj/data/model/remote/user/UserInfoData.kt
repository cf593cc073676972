package com.garnolio.fj.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The device login's answer. riskStatus "0" means no risk (App.isNoRisk).
 */
data class UserInfoData(
    @SerializedName("showUserId") val showUserId: String? = "",
    @SerializedName("deviceVal") val deviceVal: String? = "",
    @SerializedName("token") val token: String? = "",
    @SerializedName("riskStatus") val riskStatus: String? = "0",
) : Serializable
