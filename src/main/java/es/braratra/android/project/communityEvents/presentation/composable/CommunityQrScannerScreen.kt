/*
 * Compose screen that scans a QR code for a benefit and shows the validation outcome.
 * CommunityQrScannerScreen reads the view model's UI state on each recomposition. When that state
 * reports a warning or a success different from the current qr state, it runs side effects:
 * vibration, a qr state update, an analytics event and a timed unlock. It then passes the qr state
 * down to the content, which layers the camera scanner, a top toolbar with the benefit name and an
 * animated bottom banner. A scanned code travels back up through onBarcodeScanner, is stored in
 * viewModel.scanResult, sets isValidating and is handed to onBarcodeScanned.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.QrOptionsEnum
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.util.oneShotVibration
import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityAnalyticsViewModel
import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityQrScannerViewModel
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.qrScanner.presentation.composable.QrScanner
import state.QrState
import barcode.QrScanResult
import theme.DefaultColors

/**
 * Renders a white row with a 46 dp status icon and the title text; the icon depends only on
 * whether qrState is Success.
 */
@Composable
fun QrBottomInfo(
    title: String,
    qrState: QrState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only QrState.Success picks the success drawable; every other state, Warning, Idle or
        // Scanning, gets the error icon.
        val pictrure = if (qrState is QrState.Success) {
            R.drawable.ic_warning_success_icon
        } else {
            R.drawable.ic_warning_error_icon
        }
        // Color.Unspecified keeps the drawable's own colours instead of tinting it, and the null
        // contentDescription gives the icon no spoken label.
        Icon(painter = painterResource(pictrure), contentDescription = null, modifier = Modifier.size(46.dp), tint = Color.Unspecified)
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            BaseText(
                text = title,
                color = DefaultColors.TextPrimary,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Side effects here run directly in composition, so each one is guarded by a check against the qr
 * state read at the start of the pass, to fire once per transition rather than on every
 * recomposition.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CommunityQrScannerScreen(
    activity: Activity?,
    benefitId: String,
    viewModel: CommunityQrScannerViewModel,
    analyticsViewModel: CommunityAnalyticsViewModel,
    onBarcodeScanned: (QrScanResult?) -> Unit,
    onCloseIconClicked: () -> Unit,
) {
    // lastQrState holds the qr state from before any update made in this pass, and serves as the
    // guard for the warning and success branches.
    val state = viewModel.getUiState()
    val lastQrState = state.qrState

    // Without camera access the scanner cannot work, so the screen is closed.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    // Only the status is checked and no permission request is launched here, so onCloseIconClicked
    // is invoked on every recomposition while the camera permission is not granted.
    if (!cameraPermissionState.status.isGranted) {
        onCloseIconClicked()
    }

    // LaunchedEffect keyed on Unit starts the benefit request when this block enters composition.
    if (state.isLoading) {
        LaunchedEffect (Unit) {
            viewModel.requestBenefitData(benefitId)
        }
        // isLoading is cleared in the same pass, so this branch is not entered again on later
        // recompositions.
        viewModel.setUiState(viewModel.getUiState().copy(isLoading = false))
    }

    if (state.showWarning != null) {
        // Comparing with lastQrState means the 1000 ms vibration, the NO_OK analytics event and
        // the unlock timer fire only when entering Warning; while already in Warning nothing
        // repeats.
        if (lastQrState != QrState.Warning) {
            // A null activity skips vibration; warning uses a long 1000 ms buzz against 200 ms for
            // success.
            activity?.vibrate(millis = 1000L)
            viewModel.updateQrState(QrState.Warning)
            AnalyticsHelper.onValidationEvents(QrOptionsEnum.NO_OK_OPTION)
            viewModel.launchTimedUnlockState()
        }

    }

    if (state.showSuccess) {
        // Same guard as the warning branch: the 200 ms vibration, OK_OPTION event and unlock timer
        // run once per entry into Success.
        if (lastQrState != QrState.Success) {
            activity?.vibrate(millis = 200L)
            viewModel.updateQrState(QrState.Success)
            AnalyticsHelper.onValidationEvents(QrOptionsEnum.OK_OPTION)
            viewModel.launchTimedUnlockState()
        }

    }
    CommunityQrScannerScreenContent(
        benefit = state.benefit,
        bottomInfoTitle = state.bottomInfoTitle,
        qrState = lastQrState,
        modifier = Modifier.fillMaxSize(),
        onBarcodeScanner = { curScanResult ->
            // Only the first scanned code is handled
            if (viewModel.scanResult == null) {
                // The result is stored before isValidating is checked, so any later callback sees
                // scanResult set and is ignored.
                if (curScanResult != null) {
                    viewModel.scanResult = curScanResult
                    // state.isValidating is the value captured when this lambda was composed, not
                    // a fresh read.
                    if (!state.isValidating) {
                        viewModel.setUiState(viewModel.getUiState().copy(isValidating = true))
                        viewModel.updateQrState(QrState.Scanning)
                        onBarcodeScanned(curScanResult)
                    }

                } else if (!state.isValidating) {
                    // A null scan with no validation running, and no result stored yet, resets the
                    // scanner to Idle.
                    viewModel.updateQrState(QrState.Idle)
                }
            }
        },
        onCloseIconClicked = onCloseIconClicked,
    )
}

/**
 * On API 31+ it uses the VibratorManager default vibrator with a one-shot effect; older versions
 * call the deprecated Vibrator.vibrate(long), hence the suppression. The as? casts make a missing
 * service skip vibration.
 */
@Suppress("DEPRECATION")
private fun Activity.vibrate(millis: Long) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = this.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
        vibratorManager?.defaultVibrator?.vibrate(oneShotVibration(millis))
    } else {
        val vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(millis)
    }
}

@Composable
fun CommunityQrScannerScreenContent(
    benefit: BenefitBo?,
    bottomInfoTitle: String,
    qrState: QrState,
    modifier: Modifier = Modifier,
    onBarcodeScanner: (QrScanResult?) -> Unit,
    onCloseIconClicked: () -> Unit,
) {

    // Keeps the last result so the bottom info does not change while it animates out
    val lastStateQr = remember { mutableStateOf<QrState?>(null) }
    // Idle and Scanning leave the remembered value untouched, so it keeps the last Success or
    // Warning.
    if (qrState is QrState.Success || qrState is QrState.Warning)
        lastStateQr.value = qrState

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        QrScanner(
            Modifier.fillMaxSize(),
            currentState = qrState,
            onBarcodeScanned = onBarcodeScanner
        )
        InformationToolbar(
            benefit = benefit,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            onCloseIconClicked = onCloseIconClicked
        )
        // The banner is shown only for Success or Warning and slides by its own full height, since
        // the lambda returns the full size it receives.
        AnimatedVisibility(
            visible = qrState is QrState.Success || qrState is QrState.Warning,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut()
        ) {
            // When qrState turns Idle or Scanning the banner animates out, and the remembered
            // Success or Warning keeps the icon unchanged; qrState is used only before any result
            // has been remembered.
            QrBottomInfo(bottomInfoTitle, lastStateQr.value ?: qrState, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * A 76 dp white bar: the benefit name fades and slides in once a benefit is available, and a close
 * icon sits at the end.
 */
@Composable
fun InformationToolbar(
    benefit: BenefitBo?,
    modifier: Modifier = Modifier,
    onCloseIconClicked: () -> Unit
) {
    Row(
        modifier = modifier
            .height(76.dp)
            .background(Color.White)
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(
            visible = benefit != null,
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut()
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                BaseText(
                    text = benefit?.name ?: "",
                    modifier = Modifier.fillMaxWidth(0.9f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // This weighted spacer pushes the close icon to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = R.drawable.ic_fine_close_icon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable { onCloseIconClicked() },
        )

    }
}
