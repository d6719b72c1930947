package theme

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/** The colour the current theme gives [attr]; unspecified when the theme sets none. */
@Composable
fun colorFromAttr(@AttrRes attr: Int): Color {
	val value = TypedValue()
	return if (LocalContext.current.theme.resolveAttribute(attr, value, true) &&
		value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
	) Color(value.data) else Color.Unspecified
}

/** The promotional code's pill. */
val codeBackground = Color(0xFFF2F2F2)

/** The promotional code's texts and icons. */
val textPrimary = Color(0xFF000000)
