package com.garnolio.fj.ad

import java.util.UUID

object AdIdGenerator {
    /**
     * A new random id on every call; one id ties together the events of one ad group.
     */
    fun generateIdForAdGroupId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }
}
