/*
 * Checks that BehaviorTrigger.fromValue maps exact strings to their entries and gives null for a
 * lower-cased value or an empty string, so the match is case-sensitive.
 */
package com.garnolio.fj.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BehaviorTriggerTest {

    @Test
    fun fromValueFindsTheFirstEntryWithTheExactValue() {
        assertEquals(BehaviorTrigger.AI_CHAT_BACK, BehaviorTrigger.fromValue("AIChatBack"))
        assertEquals(BehaviorTrigger.AI_RANKING_SHOW, BehaviorTrigger.fromValue("AIRankingShow"))
        assertEquals(BehaviorTrigger.AI_RANKING_ITEM_CLICK, BehaviorTrigger.fromValue("AIRankingItemClick"))
        assertNull(BehaviorTrigger.fromValue("aichatback"))
        assertNull(BehaviorTrigger.fromValue(""))
    }
}
