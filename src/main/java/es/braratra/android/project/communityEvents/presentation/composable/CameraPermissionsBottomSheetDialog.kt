/*
 * Shows a modal bottom sheet with localized text from a string resource and two full-width
 * buttons, one that reports a settings request and one that reports a cancel. Both buttons first
 * animate the sheet closed on a composition-bound scope, then call their callback only if the
 * sheet really ended up hidden.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager

import kotlinx.coroutines.launch

import theme.DefaultColors

import com.inditex.oyshotwu.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CameraPermissionsBottomSheetDialog(
    localizableManager: LocalizableManager,
    onSettingsClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared by both buttons and the sheet itself, so a hide started by either button animates
    // this same sheet.
    val sheetState = rememberModalBottomSheetState()
    // Tied to this composable's lifetime; a pending hide is cancelled if the sheet leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // Swiping down or tapping the scrim calls onCancelClicked directly, without the
    // hide-then-check path the buttons use.
    ModalBottomSheet(
        modifier = modifier,
        onDismissRequest = onCancelClicked,
        sheetState = sheetState,
        containerColor = DefaultColors.background,
    ) {
        BaseText(
            modifier = Modifier
                .padding(horizontal = 24.dp),
            text = localizableManager.getLocalizedString(R.string.ot_required_qr_permission),
            fontSize = 16.sp,
        )

        Spacer(modifier = Modifier.height(30.dp))

        BaseButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            text = localizableManager.getLocalizedString(R.string.ot_configure),
            onClick = {
                // Close the sheet first, then notify once it is no longer visible
                coroutineScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // invokeOnCompletion also runs when the hide is cancelled, so this check keeps
                    // the callback from firing while the sheet is still showing.
                    if (!sheetState.isVisible) {
                        onSettingsClicked()
                    }
                }
            }
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The container colour matches the sheet's background, so only this button's text stands
        // out against it.
        BaseButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 16.dp),
            text = localizableManager.getLocalizedString(R.string.cancel),
            textColor = DefaultColors.content,
            colors = ButtonDefaults.buttonColors(
                containerColor = DefaultColors.background
            ),
            onClick = {
                coroutineScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // Same guard as the settings button: onCancelClicked fires only once the hide
                    // has left the sheet invisible.
                    if (!sheetState.isVisible) {
                        onCancelClicked()
                    }
                }
            }
        )

        Spacer(modifier = Modifier.height(40.dp))
    }
}
