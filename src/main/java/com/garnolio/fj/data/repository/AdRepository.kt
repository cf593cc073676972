package com.garnolio.fj.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.common.utils.DecryptUtils
import com.garnolio.fj.common.utils.EncryptionUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.AdApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.ad.AdData
import okhttp3.ResponseBody
import retrofit2.Response

class AdRepository : BaseRepository() {

    private val adService: AdApiService by lazy {
        RetrofitConfig.createService(AdApiService::class.java)
    }

    private val gson = Gson()

    suspend fun getAdConfig(): AdData {
        val plainBody = mapOf<String, Any?>()
        val encryptedData = EncryptionUtils.encrypt("/api/ad/config", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { adService.getAdConfig(encryptedData.requestBody) })
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/ad/config")
        val parsedResponse =
            gson.fromJson<BaseResponse<AdData>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<AdData>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }

    /** ecpm may be null; the map keeps the entry and Gson leaves it out. */
    suspend fun adEventAdd(adGroupId: String, trigger: String, event: String, ecpm: String?): Boolean {
        val plainBody = mapOf(
            "adGroupId" to adGroupId,
            "trigger" to trigger,
            "event" to event,
            "ecpm" to ecpm,
        )
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")
        val encryptedData = EncryptionUtils.encrypt("/api/ad/event/add", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { adService.adEventAdd(encryptedData.requestBody) })
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/ad/event/add")
        val parsedResponse =
            gson.fromJson<BaseResponse<Boolean>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<Boolean>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }
}
