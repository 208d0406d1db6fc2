package com.pelmenia.kaizerus

import com.pelmenia.kaizerus.data.GameProfileRepository
import org.junit.Assert.assertEquals
import org.junit.Test

/** findProfile's passes: keyword (trimmed, any case), keyword substring either way, tag in the query, then generic (also for a blank query). */
class GameProfileRepositoryTest {
    private fun id(query: String) = GameProfileRepository.findProfile(query).id

    @Test
    fun keywordPicksItsProfileWhateverCaseAndSpaces() {
        assertEquals("battle_royale", id("  PUBG "))
        assertEquals("fps_tactical", id("Valorant"))
        assertEquals("moba", id("MLBB"))
        assertEquals("casual", id("Candy Crush"))
    }

    @Test
    fun partialNamesMatchBothWaysAndListOrderSettlesTies() {
        assertEquals("battle_royale", id("pubg mobile")) // query holds a keyword
        assertEquals("fps_tactical", id("valo")) // inside "valorant" and MOBA's "arena of valor": the earlier profile wins
        assertEquals("battle_royale", id("call of duty warzone")) // both profiles' keywords: the earlier wins
    }

    @Test
    fun tagsCountOnlyWhenNoKeywordMatches() {
        assertEquals("moba", id("rpg"))
        assertEquals("fps_tactical", id("competitive"))
        // "shooter" is a tag of battle royale but a keyword of tactical FPS: the keyword pass wins.
        assertEquals("fps_tactical", id("zombie shooter"))
    }

    @Test
    fun unknownGameOrBlankQueryGetsGeneric() {
        assertEquals("generic", id("tetris"))
        assertEquals("generic", id("   "))
    }
}
