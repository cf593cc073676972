package com.garnolio.fj.data.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ContentApiService {
    @POST("content/aiAdConfig/page")
    suspend fun contentAiAdConfigPage(@Body body: RequestBody): Response<ResponseBody>

    @POST("content/aiAdUnlockDetail/isUnlocked")
    suspend fun contentAiAdUnlockDetailIsUnlocked(@Body body: RequestBody): Response<ResponseBody>

    @POST("content/aiAdUnlockDetail/add")
    suspend fun contentAiAdUnlockDetailAdd(@Body body: RequestBody): Response<ResponseBody>
}
