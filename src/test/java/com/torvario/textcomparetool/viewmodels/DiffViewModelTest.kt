/*
 * Runs calculateDiff on a fresh DiffViewModel and compares the pair of tagged texts it leaves in
 * its state.
 */
package com.torvario.textcomparetool.viewmodels

import org.junit.Assert.assertEquals
import org.junit.Test

class DiffViewModelTest {
    private fun diff(text1: String, text2: String) =
        DiffViewModel().apply { calculateDiff(text1, text2) }.diffUiState.let { it.text1 to it.text2 }

    @Test
    fun equalTextsGetNoTags() {
        assertEquals("same words" to "same words", diff("same words", "same words"))
    }

    @Test
    fun anAddedWordIsTaggedOnlyInTheSecondText() {
        // The space before c is a token of its own and belongs to the insert, so it sits inside
        // the tags.
        assertEquals("a b" to "a b<TCT_NEW> c<TCT_NEW>", diff("a b", "a b c"))
    }

    @Test
    fun aChangeOnOneLineLeavesTheOtherLinesAsTyped() {
        assertEquals(
            "one\n<TCT_OLD>two<TCT_OLD>\nthree" to "one\n<TCT_NEW>2<TCT_NEW>\nthree",
            diff("one\ntwo\nthree", "one\n2\nthree"),
        )
    }
}
