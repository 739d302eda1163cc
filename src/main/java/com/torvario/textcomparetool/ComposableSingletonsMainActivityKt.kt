package com.torvario.textcomparetool

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.torvario.textcomparetool.ui.screens.HomeScreen
import com.torvario.textcomparetool.ui.setStatusBarColor
import com.torvario.textcomparetool.ui.theme.TextCompareToolCompareTextAndFindDiffTheme

/**
 * Each lambda reads the next var only when invoked, so reassigning homeContent or surfaceContent
 * changes what themedContent renders.
 */
internal object ComposableSingletonsMainActivityKt {

    internal var homeContent: @Composable () -> Unit = @Composable {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            HomeScreen()
        }
    }

    internal var surfaceContent: @Composable () -> Unit = @Composable {
        setStatusBarColor()
        // A surface container using the 'background' color from the theme
        Surface(color = MaterialTheme.colors.background, content = homeContent)
    }

    internal var themedContent: @Composable () -> Unit = @Composable {
        // The theme wraps surfaceContent so MaterialTheme.colors inside it resolve to this theme's
        // colors, not the defaults.
        TextCompareToolCompareTextAndFindDiffTheme {
            surfaceContent.invoke()
        }
    }
}
