/*
 * Draws a Wear Material button whose label is bold text drawn by WearBaseText, with the background
 * taken from the given color. The default text color is chosen from that background's brightness,
 * so callers normally pass only a background color.
 */
package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults
import androidx.compose.ui.unit.sp
import theme.WearColors

/**
 * The textColor default is evaluated per call from the color argument: luminance above 0.5 gives
 * black text, otherwise white, so Color.White (luminance 1) gets a black label.
 */
@Composable
fun WearBaseButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = WearColors.defaultColor,
    textColor: Color = if (color.luminance() > 0.5f) Color.Black else Color.White,
    fontSize: TextUnit = 14.sp,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Only the background color is overridden; the other button colors keep the ButtonDefaults
    // values.
    Button(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = color),
    ) {
        // The platform scales the sp size by the device font scale, so the size given here is the
        // unscaled one.
        WearBaseText(text = text, color = textColor, fontSize = fontSize, fontWeight = FontWeight.Bold)
    }
}
