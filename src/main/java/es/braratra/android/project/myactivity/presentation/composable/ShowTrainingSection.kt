/*
 * Draws a centred prompt text above a show-training button in one column; HistoryEmptyState places
 * it under the empty-state image. The caller's modifier applies only to the column, and each child
 * sets its own sizing. isTabletMode changes the text inset and the button width. The default
 * onShowTrainingClicked does nothing, so if a caller leaves it out, the button does nothing when
 * pressed.
 */
package es.braratra.android.project.myactivity.presentation.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager

@Composable
fun ShowTrainingSection(
    isTabletMode: Boolean,
    localizableManager: LocalizableManager?,
    modifier: Modifier = Modifier,
    onShowTrainingClicked: () -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {
        // Phones get an extra 16dp inset on the text. Inside HistoryEmptyState, the phone text
        // therefore starts 48dp from the screen edge (16 + 16 + 16).
        BaseText(
            text = localizableManager?.getLocalizedString(R.string.ot_history_empty_state_text).orEmpty(),
            modifier = Modifier.padding(horizontal = if (isTabletMode) 0.dp else 16.dp),
            textAlign = TextAlign.Center,
            fontSize = 14.sp,
            lineHeight = 22.sp
        )

        Spacer(modifier = Modifier.height(24.dp))

        BaseButton(
            text = localizableManager?.getLocalizedString(R.string.show_training).orEmpty(),
            modifier = if (isTabletMode) {
                Modifier
                    .width(264.dp)
            } else {
                Modifier
                    .fillMaxWidth()
            }.height(56.dp),
            fontSize = 18.sp,
            lineHeight = 22.sp,
            onClick = onShowTrainingClicked
        )
    }
}
