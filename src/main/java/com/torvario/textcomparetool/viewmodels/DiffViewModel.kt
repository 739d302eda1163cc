/*
 * Holds the two texts the screen edits and turns them into tagged copies that mark what differs.
 * State is one immutable DiffUiState kept in Compose state and replaced whole on every change, so
 * readers recompose. calculateDiff tokenises both texts, runs the difflib diff on the tokens,
 * wraps each changed run in its tag and locks both boxes. The next call resets everything.
 */
package com.torvario.textcomparetool.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.github.difflib.DiffUtils
import com.github.difflib.patch.Chunk

data class DiffUiState(
    val text1: String = "",
    val text2: String = "",
    val textEnabled1: Boolean = true,
    val textEnabled2: Boolean = true,
    val calculationCompleted: Boolean = false,
)

class DiffViewModel : ViewModel() {
    var diffUiState by mutableStateOf(DiffUiState())
        private set

    fun setText1(text: String) {
        diffUiState = diffUiState.copy(text1 = text)
    }

    fun setText2(text: String) {
        diffUiState = diffUiState.copy(text2 = text)
    }

    /** Marks the differences word by word; once they are shown, the same call clears both boxes. */
    fun calculateDiff(text1: String, text2: String) {
        // A finished result turns this call into a reset to defaults: both texts empty and both
        // boxes enabled again.
        if (diffUiState.calculationCompleted) {
            diffUiState = DiffUiState()
            return
        }
        // Words and the white space between them are tokens of their own, so the texts join back as typed.
        val words1 = WORD.findAll(text1).map { it.value }.toList()
        val words2 = WORD.findAll(text2).map { it.value }.toList()
        // Each delta carries a source chunk in words1 and a target chunk in words2. For a pure
        // insert, the source chunk is empty.
        val deltas = DiffUtils.diff(words1, words2).deltas
        diffUiState = DiffUiState(
            text1 = mark(words1, deltas.map { it.source }, "<TCT_OLD>"),
            text2 = mark(words2, deltas.map { it.target }, "<TCT_NEW>"),
            textEnabled1 = false,
            textEnabled2 = false,
            calculationCompleted = true,
        )
    }

    private fun mark(words: List<String>, chunks: List<Chunk<String>>, tag: String) = buildString {
        var next = 0
        // Empty chunks are skipped so no empty tag pair is written. Chunks must come in rising
        // position order, or subList gets a start past its end.
        for (chunk in chunks.filter { it.size() > 0 }) {
            words.subList(next, chunk.position).forEach(::append)
            append(tag + chunk.lines.joinToString("") + tag)
            next = chunk.position + chunk.size()
        }
        words.subList(next, words.size).forEach(::append)
    }

    private companion object {
        /**
         * Matches either a run of white space or a run of anything else, so every character falls
         * into exactly one token.
         */
        val WORD = Regex("""\s+|\S+""")
    }
}
