/*
 * Adds one item to the lazy list for the country row and one per language. The language items stay
 * in the list whatever the selection; AnimatedVisibility opens or shuts them, so selecting a
 * country animates them rather than inserting items. Clicks reach onSelectCountry and
 * onSelectedLanguage through the CountryItemClickLambda and CountryItemLanguageClickLambda
 * wrappers.
 */
package es.braratra.android.project.selectstore.presentation.composable.item

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.StoreBo
import theme.DefaultColors

/**
 * One country of the store list: its row (name and an arrow, with a divider under it) and, while
 * it is the selected one, its [languages] unfolding below it over one second.
 */
fun LazyListScope.storeListItem(
    item: StoreBo,
    languages: List<LanguageBo>,
    isSelected: Boolean,
    selectedLanguageBo: LanguageBo?,
    onSelectCountry: () -> Unit,
    onSelectedLanguage: (LanguageBo) -> Unit,
) {
    item {
        Column {
            Row(
                modifier = Modifier.clickable(onClick = CountryItemClickLambda(onSelectCountry)).padding(16.dp, 18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BaseText(item.countryName)
                Spacer(modifier = Modifier.weight(1f))
                // The down arrow shows while the country is selected, the up arrow otherwise.
                Icon(
                    painter = painterResource(R.drawable.ic_dark_down_arrow.takeIf { isSelected } ?: R.drawable.ic_dark_up_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
            HorizontalDivider(thickness = 1.dp, color = DefaultColors.dividerColor)
        }
    }
    // A copy that both the item lambda and the content-type lambda index by position.
    val languageList = ArrayList(languages)
    // Each language slot's content type comes from CountryItemLanguageContentType over the same
    // copy; with no languages, no items are added.
    items(languageList.size, contentType = CountryItemLanguageContentType(languageList, CountryItemNullContentType)) { index ->
        val language = languageList[index]
        // Enter and exit each last 1000 ms, expanding or shrinking while fading at the same time.
        AnimatedVisibility(
            visible = isSelected && languageList.isNotEmpty(),
            enter = expandVertically(tween(1000)) + fadeIn(tween(1000)),
            exit = shrinkVertically(tween(1000)) + fadeOut(tween(1000)),
        ) {
            // A language shows as chosen when its id matches the selected one's; a null selection
            // marks none.
            LanguageItem(language, language.id == selectedLanguageBo?.id, CountryItemLanguageClickLambda(onSelectedLanguage, language))
        }
    }
}
