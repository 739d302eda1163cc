/*
 * Turns tagged text into what a text field displays. The tag strings are removed, and the parts
 * between pairs of tags are coloured. An offset mapping converts positions between the tagged text
 * and the shown text, so the cursor and selections still line up.
 */
package com.torvario.textcomparetool.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle

/** Shows the text without its tags, each part between a pair of tags in highlightColor. */
class DiffTransformation(
    private val tag: String,
    private val defaultColor: Color,
    private val highlightColor: Color,
) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Splitting on the tag puts the parts between an opening and a closing tag at odd indexes:
        // "a<T>bc<T>d" gives a, bc, d.
        val parts = text.text.split(tag)
        val shown = buildAnnotatedString {
            parts.forEachIndexed { index, part ->
                withStyle(SpanStyle(color = if (index % 2 == 1) highlightColor else defaultColor)) { append(part) }
            }
        }
        // Where each tag stands in the shown text; in the tagged text the k-th one starts k tags later.
        val cuts = parts.dropLast(1).runningFold(0) { at, part -> at + part.length }.drop(1)
        val mapping = object : OffsetMapping {
            // Each tag removes as many of its characters as lie before offset, from 0 up to
            // tag.length. With "<T>" and cuts 1 and 3, offset 2 loses 1 to the first tag and
            // nothing to the second, giving 1.
            override fun originalToTransformed(offset: Int) =
                offset - cuts.withIndex().sumOf { (k, cut) -> (offset - cut - k * tag.length).coerceIn(0, tag.length) }

            // Every tag at or before the shown offset adds its length back, so a shown offset
            // right at a tag lands just after it: 1 maps to 4.
            override fun transformedToOriginal(offset: Int) = offset + tag.length * cuts.count { it <= offset }
        }
        return TransformedText(shown, mapping)
    }
}
