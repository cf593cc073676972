package com.garnolio.fj.common.base

/**
 * A failed request: the HTTP status or the envelope's code, with its message.
 */
class ApiException(val code: Int, override val message: String) : Exception(message)
