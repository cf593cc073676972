package com.garnolio.fj.data.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BehaviorApiService {
    @POST("behavior/add")
    suspend fun behaviorAdd(@Body body: RequestBody): Response<ResponseBody>

    @POST("content/aiAdClickStat/add")
    suspend fun contentAiAdClickStatAdd(@Body body: RequestBody): Response<ResponseBody>

    @POST("content/aiAdExposureDetail/add")
    suspend fun contentAiAdExposureDetailAdd(@Body body: RequestBody): Response<ResponseBody>
}
