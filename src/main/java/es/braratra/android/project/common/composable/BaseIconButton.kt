/*
 * Builds a Material button whose content is a tinted icon, optionally followed by a one-line
 * title. Colour, shape, padding and enabled state go straight to the Button, and a click only
 * calls onOptionClicked. The title serves twice: as the icon's content description and, when not
 * empty, as the visible label.
 */
package es.braratra.android.project.common.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BaseIconButton(
    painter: Painter,
    iconColor: Color,
    containerColor: Color,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    contentPaddingValues: PaddingValues = ButtonDefaults.ContentPadding,
    title: String = "",
    titleColor: Color = Color.Unspecified,
    onOptionClicked: () -> Unit
) {
    Button(
        onClick = { onOptionClicked() },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor
        ),
        contentPadding = contentPaddingValues
    ) {

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxSize()
        ) {
            // SrcIn keeps only the icon's opaque shape and fills it with iconColor, so the
            // painter's own colours are replaced.
            val colorFilter = ColorFilter.tint(
                color = iconColor,
                blendMode = BlendMode.SrcIn
            )

            // The icon is sized only through iconModifier, while the Row fills the button and
            // centres the icon and title together.
            Image(
                painter = painter,
                contentDescription = title,
                modifier = iconModifier,
                colorFilter = colorFilter,
            )

            // The 10 dp gap and the title are added only when a title is given, so an icon-only
            // button stays centred with no extra space.
            if (title.isNotEmpty()) {
                Spacer(modifier = Modifier.width(10.dp))

                BaseText(
                    text = title,
                    color = titleColor,
                    fontSize = 16.sp,
                    maxLines = 1
                )
            }
        }
    }
}
