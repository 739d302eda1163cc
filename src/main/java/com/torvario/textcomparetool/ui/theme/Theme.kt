/*
 * Wraps content in a Material theme that follows the system light or dark setting, keeping Primary
 * as the primary colour in both palettes.
 */
package com.torvario.textcomparetool.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
fun TextCompareToolCompareTextAndFindDiffTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = if (isSystemInDarkTheme()) darkColors(primary = Primary) else lightColors(primary = Primary),
        content = content
    )
}
