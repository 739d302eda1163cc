/*
 * Lays out the text comparison screen, with two input boxes stacked above an action button and a
 * banner, all tied to one DiffViewModel. Each box reads its text and enabled flag from diffUiState
 * and sends edits back through setText1 or setText2. The button hands both current texts to
 * calculateDiff, and its label and color switch once calculationCompleted is set.
 */
package com.torvario.textcomparetool.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.torvario.textcomparetool.R
import com.torvario.textcomparetool.ui.components.AdMobBanner
import com.torvario.textcomparetool.ui.components.DiffInputBox
import com.torvario.textcomparetool.ui.components.PrimaryButton
import com.torvario.textcomparetool.ui.theme.DiffGreen
import com.torvario.textcomparetool.ui.theme.DiffRed
import com.torvario.textcomparetool.ui.theme.Primary
import com.torvario.textcomparetool.ui.theme.TextCompareToolCompareTextAndFindDiffTheme
import com.torvario.textcomparetool.utils.DiffTransformation
import com.torvario.textcomparetool.viewmodels.DiffViewModel

/**
 * The viewModel() default returns the instance scoped to the nearest owner, so recompositions keep
 * the same state.
 */
@Composable
fun HomeScreen(
    diffViewModel: DiffViewModel = viewModel(),
) {
    TextCompareToolCompareTextAndFindDiffTheme {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weights 4, 4 and 1 split the height left after the unweighted banner, so each
            // input column gets 4/9 of it and the button column gets 1/9.
            Column(
                // Weight 4: gives priority to the input boxes
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .weight(4f)
                    .padding(top = 12.dp, bottom = 6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The transformation gets a marker string, the default text color and DiffRed. The
                // second box repeats this with its own marker and DiffGreen.
                DiffInputBox(
                    text = diffViewModel.diffUiState.text1,
                    onTextChange = { diffViewModel.setText1(it) },
                    visualTransformation = DiffTransformation(
                        "<TCT_OLD>",
                        MaterialTheme.colors.onSurface,
                        DiffRed
                    ),
                    enabled = diffViewModel.diffUiState.textEnabled1
                )
            }
            Column(
                // Matching weight for the second box
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .weight(4f)
                    .padding(top = 6.dp, bottom = 12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                DiffInputBox(
                    text = diffViewModel.diffUiState.text2,
                    onTextChange = { diffViewModel.setText2(it) },
                    visualTransformation = DiffTransformation(
                        "<TCT_NEW>",
                        MaterialTheme.colors.onSurface,
                        DiffGreen
                    ),
                    enabled = diffViewModel.diffUiState.textEnabled2
                )
            }

            Column(
                // Weight 1: reserves a smaller share of the height for the button
                modifier = Modifier
                    .padding(top = 12.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // When calculationCompleted is false, the button shows find_diff on Primary. When
                // it is true, the button shows clear on red. The lambda reads text1 and text2 when
                // tapped, not when composed.
                PrimaryButton(
                    text = stringResource(
                        if (diffViewModel.diffUiState.calculationCompleted) R.string.clear
                        else R.string.find_diff
                    ),
                    onClick = { onButtonClick(diffViewModel, diffViewModel.diffUiState.text1, diffViewModel.diffUiState.text2) },
                    backgroundColor = if (diffViewModel.diffUiState.calculationCompleted) Color.Red else Primary,
                    textColor = Color.White
                )
            }
          // The banner has no weight, so it is measured at its own height first.
          AdMobBanner (
              modifier = Modifier.fillMaxWidth()
          )
        }
    }
}
/**
 * Both labels take this same path to calculateDiff, so any separate clearing behaviour has to come
 * from the view model.
 */
fun onButtonClick(diffViewModel: DiffViewModel, text1: String, text2: String
) {
    diffViewModel.calculateDiff(text1, text2)
}
