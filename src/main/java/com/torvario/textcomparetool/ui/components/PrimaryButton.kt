/*
 * Draws a Material button whose background and label colours both come from the caller, passing
 * the click handler straight through to it.
 */
package com.torvario.textcomparetool.ui.components

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, backgroundColor: Color, textColor: Color) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)) {
        Text(text, color = textColor)
    }
}
