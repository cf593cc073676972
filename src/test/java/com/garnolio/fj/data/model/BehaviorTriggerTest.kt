package com.garnolio.fj.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BehaviorTriggerTest {

    @Test
    fun fromValueFindsTheFirstEntryWithTheExactValue() {
        assertEquals(BehaviorTrigger.AI_CHAT_BACK, BehaviorTrigger.fromValue("AIChatBack"))
        // Two entries share "AIRankingItemClick"; the one declared first wins.
        assertEquals(BehaviorTrigger.AI_RANKING_SHOW, BehaviorTrigger.fromValue("AIRankingItemClick"))
        assertNull(BehaviorTrigger.fromValue("aichatback"))
        assertNull(BehaviorTrigger.fromValue(""))
    }
}
