/*
 * Wraps Material 3 TextField with a transparent background, a primary-coloured indicator and app
 * text sizing. The caller owns the TextFieldValue and must pass each onValueChange result back as
 * value, or typing never shows.
 */
package es.braratra.android.project.common.composable

import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import theme.DefaultColors

/**
 * The focused and unfocused indicator colours are equal, so the underline keeps its colour on
 * focus. States not set here keep the TextFieldDefaults colours.
 */
@Composable
fun BaseTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = DefaultColors.primary,
    fontSize: TextUnit = 18.sp,
    lineHeight: TextUnit = 22.sp,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        focusedIndicatorColor = DefaultColors.primary,
        unfocusedIndicatorColor = DefaultColors.primary
    ),
) {
    // The TextStyle is built fresh rather than from LocalTextStyle, so it sets only colour, size
    // and line height. Since color is specified, it takes over the text colour from colors.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        singleLine = singleLine,
        colors = colors,
        textStyle = TextStyle(
            color = color,
            fontSize = fontSize,
            lineHeight = lineHeight
        )
    )
}
