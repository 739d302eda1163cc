/*
 * Renders an outlined text field that fills its parent. The caller owns the text: each edit goes
 * out through onTextChange and appears only once the caller passes it back as text.
 */
package com.torvario.textcomparetool.ui.components

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import com.torvario.textcomparetool.R

@Composable
fun DiffInputBox(
    text: String,
    onTextChange: (String) -> Unit,
    visualTransformation: VisualTransformation,
    enabled: Boolean = true
) {
    // When enabled is false the field is read-only rather than disabled, so it keeps the onSurface
    // text color and can still be focused and selected. visualTransformation changes only what is
    // displayed, never the text value.
    OutlinedTextField(
        value = text,
        onValueChange = { onTextChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        readOnly = !enabled,
        textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
        placeholder = {
            Text(stringResource(R.string.enter_text_here))
        },
        visualTransformation = visualTransformation,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = MaterialTheme.colors.onSurface,
            backgroundColor = MaterialTheme.colors.surface,
        ),
    )
}
