/*
 * Holds a lazily created UserRepository and an updateUserInfoResult LiveData of String for
 * observers.
 */
package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.repository.UserRepository

class GenderSelectViewModel : BaseViewModel() {
    private val userRepository by lazy { UserRepository() }

    val updateUserInfoResult = MutableLiveData<String>()

}
