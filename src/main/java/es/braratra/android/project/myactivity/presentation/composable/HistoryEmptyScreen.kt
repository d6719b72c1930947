/*
 * Builds the empty-history screen as one column: a background image on top, a fixed gap, then
 * ShowTrainingSection with the prompt and the show-training button. isTabletMode only changes
 * spacing, choosing larger outer padding, gap and section inset on tablets. The click callback is
 * passed unchanged to the section's button.
 */
package es.braratra.android.project.myactivity.presentation.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import es.braratra.android.project.common.composable.AsyncImageWithBestWidth
import es.braratra.android.project.common.localizable.LocalizableManager

@Composable
fun HistoryEmptyState(
    isTabletMode: Boolean,
    localizableManager: LocalizableManager?,
    backgroundImageUrl: String,
    onShowTrainingClicked: () -> Unit
) {
    // Tablet padding is 160dp at the sides, 100dp at the top and 120dp at the bottom; phone
    // padding is 16dp except 64dp at the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = if (isTabletMode) 160.dp else 16.dp,
                top = if (isTabletMode) 100.dp else 64.dp,
                end = if (isTabletMode) 160.dp else 16.dp,
                bottom = if (isTabletMode) 120.dp else 16.dp
            )
    ) {
            // weight(1f) gives the image whatever height is left after the spacer and section are
            // measured, which keeps the section at the bottom. A null contentDescription marks the
            // image as decorative for accessibility.
            AsyncImageWithBestWidth(
                modifier = Modifier.weight(1f),
                url = backgroundImageUrl,
                contentDescription = null
            )

            Spacer(
                modifier = Modifier
                    .height(if (isTabletMode) 80.dp else 74.dp)
            )

            // This inset adds to the column padding. On a tablet the section starts 260dp from the
            // screen edge (160 + 100); on a phone it starts 32dp in (16 + 16).
            ShowTrainingSection(
                isTabletMode = isTabletMode,
                localizableManager = localizableManager,
                modifier = Modifier.padding(
                    horizontal = if (isTabletMode) 100.dp else 16.dp
                ),
                onShowTrainingClicked = onShowTrainingClicked
            )
    }
}
