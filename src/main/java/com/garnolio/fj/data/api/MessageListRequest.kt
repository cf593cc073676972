package com.garnolio.fj.data.api

data class MessageListRequest(val role: String, val content: String)
