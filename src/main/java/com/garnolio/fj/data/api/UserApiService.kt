package com.garnolio.fj.data.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface UserApiService {
    @POST("user/deviceLogin")
    suspend fun deviceLogin(@Body body: RequestBody): Response<ResponseBody>
}
