/*
 * Draws a tappable rounded button with the given text. All styling goes to BaseButton: fixed theme
 * colors, a 1 dp border, 16 dp corners and 16 by 20 dp padding.
 */
package es.braratra.android.project.sportclasses.presentation.composable.item

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import es.braratra.android.project.common.composable.BaseButton

import theme.DefaultColors

@Composable
internal fun ButtonItem(
    text: String,
    onItemClicked: () -> Unit
) {
    // The value is keyed on text, so it is replaced whenever the caller passes a different string.
    val buttonText = remember(text) { text }
    BaseButton(
        text = buttonText,
        backgroundColor = DefaultColors.buttonBackground,
        shape = RoundedCornerShape(16.dp, 16.dp, 16.dp, 16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = DefaultColors.iconBackground),
        border = BorderStroke(1.dp, DefaultColors.buttonBorder),
        contentPadding = PaddingValues(vertical = 16.dp, horizontal = 20.dp),
        onClick = onItemClicked
    )
}
