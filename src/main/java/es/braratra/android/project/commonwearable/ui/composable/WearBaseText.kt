/*
 * Renders a string with Material3 Text and always sets the font family to WearFonts.family, while
 * every other setting comes from the caller. Without arguments the text is white, 14 sp, not
 * limited in lines, clipped on overflow, and styled by the current LocalTextStyle.
 */
package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.ui.unit.sp
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import theme.WearFonts

/**
 * Explicit arguments such as color and fontSize take precedence over the same fields in style. The
 * fontFamily in style is always replaced by WearFonts.family, and the default maxLines of
 * Int.MAX_VALUE puts no limit on lines.
 */
@Composable
fun WearBaseText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    fontSize: TextUnit = 14.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign? = null,
) {
    // Null fontStyle, fontWeight and textAlign fall back to style. The platform applies fontScale
    // to the sp size once, so a size of 14 at fontScale 1.3 renders like 18.2.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = WearFonts.family,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style
    )
}
