/*
 * Draws the search empty state as a lazy-list item below a spacer sized from the screen height,
 * and passes the clear-search callback through.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

import es.braratra.android.project.common.localizable.LocalizableManager

internal class SearchEmptyStateItem(
    private val localizableManager: LocalizableManager,
    private val onCleanSearchClicked: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Pushes the empty state down by a fraction of the screen height.
        val height = LocalConfiguration.current.screenHeightDp * 0.149f
        // On a screen 800 dp tall this spacer is about 119 dp.
        Spacer(Modifier.height(height.dp))
        // The wrapper lambda is remembered per callback, so it keeps its identity until
        // onCleanSearchClicked changes.
        SearchEmptyState(
            localizableManager = localizableManager,
            onCleanSearchClicked = remember(onCleanSearchClicked) { { onCleanSearchClicked() } },
        )
    }
}
