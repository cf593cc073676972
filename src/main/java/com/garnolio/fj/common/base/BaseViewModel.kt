package com.garnolio.fj.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garnolio.fj.common.utils.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.HttpException

open class BaseViewModel : ViewModel() {
    val errorState = MutableLiveData<ApiException>()
    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Runs [block] on the main thread; any failure reaches [error] as an [ApiException]. An HTTP
     * error keeps its status code and takes the message of the envelope in its body.
     */
    fun launchRequest(block: suspend () -> Unit, error: (ApiException) -> Unit) {
        viewModelScope.launch {
            try {
                loadingState.value = LoadingState.Loading
                block()
                loadingState.value = LoadingState.Success
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogUtil.e("BaseViewModel", "request failed: $e")
                loadingState.value = LoadingState.Error
                error(toApiException(e))
            }
        }
    }

    private fun toApiException(e: Exception): ApiException = when (e) {
        is ApiException -> e
        is HttpException -> {
            val body = e.response()?.errorBody()?.string()
            val message = runCatching { Gson().fromJson(body, BaseResponse::class.java)?.message }.getOrNull()
            ApiException(e.code(), message ?: e.message())
        }
        else -> ApiException(-1, e.message ?: e.toString())
    }
}
