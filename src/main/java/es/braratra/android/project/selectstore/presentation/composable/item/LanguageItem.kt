/*
 * Draws one tappable row for a language in a list, with the language name on the left and a round
 * selector icon pushed to the right edge. The isSelected flag alone sets the row's background,
 * text color and icon. A tap only invokes the supplied callback and does not change the selection
 * itself.
 */
package es.braratra.android.project.selectstore.presentation.composable.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.data.model.stores.LanguageBo
import theme.SpreadColors

@Composable
fun LanguageItem(
    language: LanguageBo,
    isSelected: Boolean,
    onLanguageClicked: () -> Unit
) {
    // When the row is not selected, takeIf returns null and the chain starts from a plain
    // Modifier. The background comes before the padding, so the gray fills the padded area as
    // well.
    Row(
        modifier = (Modifier.background(SpreadColors.Gray10).takeIf { isSelected } ?: Modifier)
            .clickable { onLanguageClicked() }
            .padding(start = 32.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BaseText(
            text = language.name,
            color = SpreadColors.Gray80.takeIf { isSelected } ?: SpreadColors.Gray60
        )
        // The weighted spacer takes all leftover width, which pins the icon to the end of the row.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // A selected row shows the filled selector drawable and any other row shows the empty one.
        Icon(
            painter = painterResource(id = R.drawable.ic_circle_selector_filled.takeIf { isSelected } ?: R.drawable.ic_circle_selector_empty),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
        )
    }
}
