/*
 * Defines the shared colours, font family and white text styles of the wear screens; every style
 * below uses WearFonts.family.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Colours of the wear screens. */
object WearColors {
    val defaultColor = Color.White
    val chartLine = Color(0xFFFF4F4F)
    val label = Color(0xFF9E9E9E)
}

object WearFonts {
    val family: FontFamily = FontFamily.SansSerif
}

val Glitter = Color(0xFF8FD3FF)
val Mandarin = Color(0xFFFF8A3D)
val HighlightColor = Color(0xFFFFD600)
val NoValueColor = Color(0xFF5F6368)
val HeightLabelColor = Color(0xFF9E9E9E)
val SecondaryTextColor = Color(0xFFBDBDBD)
val fillGrey = Color(0xFF303030)

/**
 * This is the 14 sp base. wearBaseTextStyle is the same object under a second name, so editing
 * this definition changes both.
 */
val baseTextStyle = TextStyle(color = Color.White, fontFamily = WearFonts.family, fontSize = 14.sp)
val wearBaseTextStyle = baseTextStyle
val wearTextStyle = TextStyle(color = Color.White, fontFamily = WearFonts.family, fontSize = 12.sp, fontWeight = FontWeight.Medium)
/**
 * At 32 sp bold, this is the largest of these styles.
 */
val LargeValueTextStyle = TextStyle(color = Color.White, fontFamily = WearFonts.family, fontSize = 32.sp, fontWeight = FontWeight.Bold)
