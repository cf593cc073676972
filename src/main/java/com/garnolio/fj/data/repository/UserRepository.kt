/*
 * Logs a device in by posting its id, encrypted, to the device-login endpoint, and returns the
 * UserInfoData that checkResponse takes from the decrypted reply.
 */
package com.garnolio.fj.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.common.utils.DecryptUtils
import com.garnolio.fj.common.utils.EncryptionUtils
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.UserApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.user.UserInfoData
import okhttp3.ResponseBody
import retrofit2.Response

class UserRepository : BaseRepository() {

    /**
     * Created on first access and then reused for every call on this repository.
     */
    private val userService: UserApiService by lazy {
        RetrofitConfig.createService(UserApiService::class.java)
    }

    private val gson = Gson()

    /** The same device always gets the same user and token back. */
    suspend fun deviceLogin(deviceId: String): UserInfoData {
        val plainBody = mapOf("deviceId" to deviceId)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$plainBody")
        val encryptedData = EncryptionUtils.encrypt("/api/user/deviceLogin", plainBody)
        val response: Response<ResponseBody> =
            handleResult(requestIO { userService.deviceLogin(encryptedData.requestBody) })
        // A null body becomes an empty string before decryption; string() consumes the body, so it
        // is read only here.
        val encryptedResponse = response.body()?.string() ?: ""
        val decryptedResponse =
            DecryptUtils.getRealBody(encryptedResponse, encryptedData, "/api/user/deviceLogin")
        // The TypeToken carries BaseResponse<UserInfoData> past erasure, so Gson builds a
        // UserInfoData for the inner value.
        val parsedResponse =
            gson.fromJson<BaseResponse<UserInfoData>>(
                decryptedResponse,
                object : TypeToken<BaseResponse<UserInfoData>>() {}.type
            )
        return checkResponse(response.code(), response.message(), parsedResponse)
    }
}
