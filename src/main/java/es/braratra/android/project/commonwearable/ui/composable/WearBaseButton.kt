package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.foundation.pager.l_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.d_2
import theme.ThemeColors

@Composable
fun WearBaseButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = ThemeColors.defaultColor,
    textColor: Color = ThemeColors.defaultColor,
    fontSize: TextUnit = l_2.c(14),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        colors = d_2.a(color),
    ) {
        // WearBaseText multiplies fontSize by the device font scale, so the size given here should
        // be the unscaled one.
        WearBaseText(text = text, color = textColor, fontSize = fontSize, fontWeight = FontWeight.z)
    }
}
