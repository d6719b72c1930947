/*
 * Renders the onboarding screen: a centred logo, a content block loaded by slug, and a
 * register-or-login button fixed to the bottom, with an optional consent banner dialog on top.
 * SimpleOnBoardingScreen reads only the banner flag from the view model's current UI state and
 * passes it, with everything else, to SimpleOnBoardingContent, which takes plain values and
 * callbacks. Spacing and sizes switch on two device flags, tablet mode and large landscape. Clicks
 * on the main button and privacy links, and banner dismissal, go back to the caller through
 * callbacks.
 */
package es.braratra.android.project.onboarding.presentation.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonfeatures.composable.CmsModule
import es.braratra.sdosproject.inditexprivacy.dialogs.NativeBannerDialog

import container.FragmentContainerListener

import androidx.appcompat.app.AppCompatActivity

import privacy.OneTrustHolder

import session.SessionDataSource

import theme.MainButtonColor

import viewmodel.SimpleOnBoardingViewModel

@Composable
fun SimpleOnBoardingScreen(
    activity: AppCompatActivity?,
    viewModel: SimpleOnBoardingViewModel,
    isTabletMode: Boolean,
    isLargeLandDevice: Boolean,
    sessionDataSource: SessionDataSource,
    fragmentManager: FragmentManager,
    fragmentContainerListener: FragmentContainerListener,
    localizableManager: LocalizableManager?,
    onPrivacyLinkTextClicked: (String, String?) -> Unit,
    onBannerDialogDismiss: () -> Unit,
    onMainButtonListener: () -> Unit,
) {
    // The flag is read from the state's value during composition and passed down as a plain
    // Boolean.
    val needToShowBannerDialog = viewModel.uiState.value.needToShowBannerDialog

    SimpleOnBoardingContent(
        activity = activity,
        isTabletMode = isTabletMode,
        isLargeLandDevice = isLargeLandDevice,
        needToShowBannerDialog = needToShowBannerDialog,
        sessionDataSource = sessionDataSource,
        fragmentManager = fragmentManager,
        fragmentContainerListener = fragmentContainerListener,
        localizableManager = localizableManager,
        onPrivacyLinkTextClicked = onPrivacyLinkTextClicked,
        onBannerDialogDismiss = onBannerDialogDismiss,
        onMainButtonListener = onMainButtonListener,
    )
}

@Composable
fun SimpleOnBoardingContent(
    activity: AppCompatActivity?,
    isTabletMode: Boolean,
    isLargeLandDevice: Boolean,
    needToShowBannerDialog: Boolean,
    sessionDataSource: SessionDataSource,
    fragmentManager: FragmentManager,
    fragmentContainerListener: FragmentContainerListener,
    localizableManager: LocalizableManager?,
    onPrivacyLinkTextClicked: (String, String?) -> Unit,
    onBannerDialogDismiss: () -> Unit,
    onMainButtonListener: () -> Unit,
) {
    // The Box stacks its children in order. The column fills the screen, the button is drawn over
    // its bottom edge, and the dialog, when present, comes last.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(alignment = Alignment.Center),
        ) {
            // Top gap before the logo is 14 dp on tablets and 16 dp otherwise.
            Spacer(
                modifier = Modifier.height(
                    if (isTabletMode) {
                        14.dp
                    } else {
                        16.dp
                    },
                ),
            )

            Row {
                // Equal weights on both side spacers split the leftover row width in half, so the
                // logo sits horizontally centred.
                Spacer(modifier = Modifier.weight(1f))
                // The logo is decorative, so it has no content description. On tablets it is fixed
                // at 124 by 52 dp; elsewhere it keeps the drawable's own size.
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_large_black_logo,
                    ),
                    contentDescription = null,
                    modifier = if (isTabletMode) {
                        Modifier.size(124.dp, 52.dp)
                    } else {
                        Modifier
                    },
                )
                Spacer(modifier = Modifier.weight(1f))
            }

            // Large landscape is checked first, so a device that is both tablet and large
            // landscape gets 46 dp, not 144 dp.
            Spacer(
                modifier = Modifier.height(
                    if (isLargeLandDevice) {
                        46.dp
                    } else if (isTabletMode) {
                        144.dp
                    } else {
                        78.dp
                    },
                ),
            )

            // The content block fills all remaining height, so its lower part lies under the
            // bottom button.
            CmsModule(
                sessionDataSource = sessionDataSource,
                fragmentManager = fragmentManager,
                slug = "ot_new_onboarding_info",
                fragmentContainerListener = fragmentContainerListener,
                modifier = Modifier.fillMaxSize(),
            )
        }

        BaseButton(
            text = localizableManager?.getString(R.string.ot_register_or_login).orEmpty(),
            modifier = (
                if (isLargeLandDevice) {
                    // Padding comes after the width, so the 538 dp includes 16 dp on each side,
                    // leaving 506 dp for the button itself.
                    Modifier.width(538.dp)
                } else {
                    Modifier.fillMaxWidth()
                }
                )
                .align(alignment = Alignment.BottomCenter)
                .padding(16.dp),
            backgroundColor = MainButtonColor,
            fontSize = 16.sp,
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 16.dp,
                end = 20.dp,
                bottom = 16.dp,
            ),
            onClick = { onMainButtonListener() },
        )

        // The banner data is fetched on every composition while the flag is true, not once.
        if (needToShowBannerDialog) {
            val oneTrustClient = OneTrustHolder.client
            // A failure while reading the banner data is reported and the dialog is not shown
            val bannerData = try {
                oneTrustClient.getBannerData()
            } catch (e: Throwable) {
                oneTrustClient.errorHandler?.onError(e)
                null
            }
            // If fetching the banner data failed, nothing is drawn. The flag is unchanged here; it
            // is left to the caller's dismiss handling.
            bannerData?.let {
                NativeBannerDialog(
                    activity,
                    isTabletMode,
                    it,
                    onPrivacyLinkTextClicked,
                    onBannerDialogDismiss,
                )
            }
        }
    }
}
