package com.garnolio.fj.data.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SystemApiService {
    @POST("system/reportCrash")
    suspend fun reportCrash(@Body body: RequestBody): Response<ResponseBody>

    @POST("user/closeApp")
    suspend fun closeApp(@Body body: RequestBody): Response<ResponseBody>
}
