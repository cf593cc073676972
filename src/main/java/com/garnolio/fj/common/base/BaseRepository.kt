package com.garnolio.fj.common.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

open class BaseRepository {

    suspend fun <T> requestIO(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * A failed HTTP status becomes an [ApiException] with that status.
     */
    fun handleResult(response: Response<ResponseBody>): Response<ResponseBody> {
        if (!response.isSuccessful) {
            throw ApiException(response.code(), response.message())
        }
        return response
    }

    /**
     * Returns the envelope's data, or throws an [ApiException] for a missing or failed envelope.
     */
    fun <T> checkResponse(code: Int, message: String, response: BaseResponse<T>?): T {
        if (response == null) throw ApiException(code, message)
        if (response.code != 200) throw ApiException(response.code, response.message ?: message)
        @Suppress("UNCHECKED_CAST")
        return response.data as T
    }
}
