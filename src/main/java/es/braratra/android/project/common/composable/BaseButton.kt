/*
 * Wraps Material 3's Button with the app's default colours, font size and line height. It draws an
 * optional icon, an 8 dp gap, then the text centred on one line.
 */
package es.braratra.android.project.common.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.DefaultColors

/** The app's button: a text, optionally after an icon, in the app's button colours. */
@Composable
fun BaseButton(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = DefaultColors.buttonText,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 20.sp,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    border: BorderStroke? = null,
    backgroundColor: Color = DefaultColors.buttonBackground,
    colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = backgroundColor),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    icon: Painter? = null,
    onClick: () -> Unit
) {
    // colors is built from backgroundColor only by default, so a caller passing colors must set
    // the container colour there; backgroundColor is then ignored.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding
    ) {
        // The icon has no content description, since the text already labels the button. The 8 dp
        // gap appears only when there is an icon.
        icon?.let {
            Image(painter = it, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
        }
        // maxLines = 1 keeps the button a single line high whatever the text length.
        BaseText(
            text = text,
            color = textColor,
            fontSize = fontSize,
            lineHeight = lineHeight,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
