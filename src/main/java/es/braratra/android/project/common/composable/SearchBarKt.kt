/*
 * Renders a search text field whose text is kept in saveable local state and reports each edit
 * through onValueChange. The text can be cleared in two ways: by the needToCleanSearchText flag
 * during composition, or by tapping the close icon. Both report through onSearchTextCleaned, not
 * onValueChange. The trailing icon shows search while the text is empty and close otherwise.
 */
package es.braratra.android.project.common.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.util.drawCustomIndicatorLine
import es.braratra.android.project.common.localizable.LocalizableManager

import theme.DefaultColors

/**
 * If localizableManager is null, the placeholder resolves to an empty string.
 */
@Composable
fun SearchBar(
    needToCleanSearchText: Boolean,
    localizableManager: LocalizableManager?,
    modifier: Modifier,
    @StringRes placeholderResId: Int,
    latestText: String = "",
    onSearchTextCleaned: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    val latestTextFieldValue = TextFieldValue(latestText)
    val textFieldEmptyState = TextFieldValue("")
    // The initial value is computed only on first composition and restored through
    // TextFieldValue.Saver after recreation, so a later change to latestText does not replace text
    // already held.
    var textValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(textFieldEmptyState.takeIf { it.text == latestText } ?: latestTextFieldValue)
    }
    // The clear runs as a side effect inside composition, so it repeats on every recomposition
    // while the flag stays true; the caller must reset the flag from onSearchTextCleaned.
    if (needToCleanSearchText) {
        textValue = textFieldEmptyState
        onSearchTextCleaned()
    }
    // The field's own indicator colours are transparent, so the only underline is the custom one:
    // 1 dp black, inset 16 dp on each side.
    BaseTextField(
        modifier = modifier.drawCustomIndicatorLine(BorderStroke(1.dp, DefaultColors.black), 16f),
        value = textValue,
        placeholder = {
            BaseText(
                text = localizableManager?.getString(placeholderResId).orEmpty(),
                color = DefaultColors.placeholderText,
                fontSize = 18.sp,
                lineHeight = 22.sp
            )
        },
        onValueChange = { value ->
            textValue = value
            onValueChange(value.text)
        },
        trailingIcon = {
            Icon(
                painter = painterResource(
                    id = if (textValue.text.isEmpty()) R.drawable.ic_search else R.drawable.ic_close_icon
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(24.dp)
                    .clickable {
                        // When the text is empty the icon is the search glyph, and a tap does
                        // nothing.
                        if (textValue.text.isNotEmpty()) {
                            textValue = textFieldEmptyState
                            onSearchTextCleaned()
                        }
                    }
            )
        },
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}
