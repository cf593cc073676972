package com.garnolio.fj.data.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AdApiService {
    @POST("ad/config")
    suspend fun getAdConfig(@Body body: RequestBody): Response<ResponseBody>

    @POST("ad/event/add")
    suspend fun adEventAdd(@Body body: RequestBody): Response<ResponseBody>
}
