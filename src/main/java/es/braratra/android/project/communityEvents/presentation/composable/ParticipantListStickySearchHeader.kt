/*
 * Draws the sticky header of the participant list. The header is a participant SearchBar followed
 * by a 24dp gap, both on a plain white rectangle. The current search text and the clean flag are
 * fixed when the object is built. Clearing the search and typing in it are passed out through the
 * two callbacks. The lazy-list scope is accepted but not used.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.SearchBar
import es.braratra.android.project.common.localizable.LocalizableManager

/** The participant list's sticky header: the participant search on white, then a gap. */
private class ParticipantListStickySearchHeader(
    private val searchText: String?,
    private val needToCleanSearchText: Boolean,
    private val localizableManager: LocalizableManager,
    private val onSearchTextCleaned: Function0<Unit>,
    private val onSearchValueChange: Function1<String, Unit>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The white rectangle sits behind both the search bar and the gap below it, so the header
        // draws as one solid block.
        Column(modifier = Modifier.background(Color.White, RectangleShape)) {
            // A null searchText is shown as an empty field because of orEmpty. The placeholder
            // text is taken from a string resource.
            SearchBar(
                needToCleanSearchText = needToCleanSearchText,
                localizableManager = localizableManager,
                modifier = Modifier.fillMaxWidth(),
                placeholderResId = R.string.ot_search_participant,
                latestText = searchText.orEmpty(),
                onSearchTextCleaned = onSearchTextCleaned,
                onValueChange = onSearchValueChange,
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}
