package attributes

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/** The colour a theme attribute of the current context holds; unspecified when the theme has none. */
@Composable
fun colorAttributeResource(@AttrRes attr: Int): Color {
	val value = TypedValue()
	return if (LocalContext.current.theme.resolveAttribute(attr, value, true)) Color(value.data) else Color.Unspecified
}
