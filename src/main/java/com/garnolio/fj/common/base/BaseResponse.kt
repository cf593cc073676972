package com.garnolio.fj.common.base

import com.google.gson.annotations.SerializedName

/**
 * The envelope every backend reply comes in; code 200 is success.
 */
data class BaseResponse<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null,
)
