/*
 * Fixed colours: the primary shade the theme uses and the two colours that mark diffs.
 */
package com.torvario.textcomparetool.ui.theme

import androidx.compose.ui.graphics.Color

val Primary = Color(0xFF3F51B5)

// Both stay readable as text on the light and on the dark surface.
val DiffRed = Color(0xFFE53935)
val DiffGreen = Color(0xFF388E3C)
