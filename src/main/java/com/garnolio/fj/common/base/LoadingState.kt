package com.garnolio.fj.common.base

enum class LoadingState {
    Loading, Success, Error
}
