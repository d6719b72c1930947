/*
 * Shows the history network-error state: a centred localized message, a 24dp gap, then a reload
 * button. Both strings come from localizableManager. If the manager is null, orEmpty turns each
 * string into an empty one, so the layout still draws with blank text. Pressing the button only
 * calls onReloadClick, so the caller decides how to reload.
 */
package es.braratra.android.project.myactivity.presentation.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager

import theme.DefaultColors

@Composable
internal fun HistoryErrorState(
    localizableManager: LocalizableManager?,
    onReloadClick: () -> Unit
) {
    // The column has no fill modifier, so it wraps its content. The 200dp vertical padding pushes
    // the message well down from the top of the parent.
    Column(
        modifier = Modifier
            .padding(horizontal = 32.dp, vertical = 200.dp)
    ) {
        // orEmpty covers both a null manager and a null lookup result.
        BaseText(
            text = localizableManager?.getLocalizedString(R.string.ot_history_network_error_text).orEmpty(),
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        Spacer(
            modifier = Modifier.height(24.dp)
        )
        val buttonText = localizableManager?.getLocalizedString(R.string.ot_history_network_error_button_text).orEmpty()
        // Colours and border come from DefaultColors here, while the button in ShowTrainingSection
        // uses BaseButton's own defaults.
        BaseButton(
            modifier = Modifier.height(56.dp),
            text = buttonText,
            onClick = onReloadClick,
            textColor = DefaultColors.buttonText,
            fontSize = 16.sp,
            colors = ButtonDefaults.buttonColors(containerColor = DefaultColors.buttonBackground),
            border = BorderStroke(1.dp, DefaultColors.buttonBorder)
        )
    }
}
