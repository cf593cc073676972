package com.garnolio.fj.data.api.config

import com.garnolio.fj.App
import com.garnolio.fj.BuildConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitConfig {
    /** Tests and runs point the app at another backend with the system property "api.base.url". */
    val baseUrl: String get() = System.getProperty("api.base.url") ?: BuildConfig.API_BASE_URL

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", App.token).build())
            }
            .build()
    }

    fun <T> createService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
}
