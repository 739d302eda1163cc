/*
 * Checks DiffTransformation on one small tagged string: the tags vanish, the middle part is
 * highlighted, and offsets map both ways, including positions inside tags.
 */
package com.torvario.textcomparetool.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class DiffTransformationTest {
    // a <T> b c <T> d: the tags stand at 1..3 and 6..8 of the tagged text, the shown text is "abcd".
    private val shown = DiffTransformation("<T>", Color.Black, Color.Red).filter(AnnotatedString("a<T>bc<T>d"))

    @Test
    fun tagsAreTakenOutAndTheMarkedPartHighlighted() {
        assertEquals("abcd", shown.text.text)
        assertEquals(listOf(Color.Black, Color.Red, Color.Black), shown.text.spanStyles.map { it.item.color })
        assertEquals(1 until 3, shown.text.spanStyles[1].let { it.start until it.end })
    }

    @Test
    fun offsetsMapBothWaysAtTheEndsAndBesideTags() {
        val original = listOf(0, 1, 2, 4, 6, 9, 10)
        // Offsets inside a tag collapse to the shown position where the tag stood: 2 and 4 both
        // give 1, and 9 gives 3.
        assertEquals(listOf(0, 1, 1, 1, 3, 3, 4), original.map { shown.offsetMapping.originalToTransformed(it) })
        // A shown offset at a tag maps past it, so 1 goes to 4 and 3 goes to 9.
        assertEquals(listOf(0, 4, 5, 9, 10), (0..4).map { shown.offsetMapping.transformedToOriginal(it) })
    }
}
