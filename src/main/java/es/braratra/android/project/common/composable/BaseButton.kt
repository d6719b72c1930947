package es.braratra.android.project.common.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's text button. [backgroundColor] fills it unless [colors] are given; [textColor]
 * defaults to the colours' content colour.
 */
@Composable
fun BaseButton(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Black,
    fontSize: TextUnit = 16.sp,
    colors: ButtonColors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = Color.White),
    border: BorderStroke? = null,
    shape: Shape = RectangleShape,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding,
    ) {
        Text(text = text, color = textColor, fontSize = fontSize)
    }
}
