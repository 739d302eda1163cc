package com.torvario.textcomparetool

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.torvario.textcomparetool.ui.screens.HomeScreenPreview
import com.torvario.textcomparetool.ui.setStatusBarColor
import com.torvario.textcomparetool.ui.theme.TextCompareToolCompareTextAndFindDiffTheme

/**
 * Each lambda reads the next var only when invoked, so reassigning lambda_1 or lambda_2 changes
 * what lambda_3 renders.
 */
internal object ComposableSingletonsMainActivityKt {

    internal var lambda_1: @Composable () -> Unit = @Composable {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            HomeScreenPreview()
        }
    }

    internal var lambda_2: @Composable () -> Unit = @Composable {
        setStatusBarColor()
        // A surface container using the 'background' color from the theme
        Surface(color = MaterialTheme.colors.background, content = lambda_1)
    }

    internal var lambda_3: @Composable () -> Unit = @Composable {
        // The theme wraps lambda_2 so MaterialTheme.colors inside it resolve to this theme's
        // colors, not the defaults.
        TextCompareToolCompareTextAndFindDiffTheme {
            lambda_2.invoke()
        }
    }
}
