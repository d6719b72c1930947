/*
 * Draws a full-screen error state: an optional back arrow, a close icon, a general error message
 * and a retry button. Taps are passed on to the caller's callbacks. Texts come from the given
 * LocalizableManager and become empty strings when it is null.
 */
package es.braratra.android.project.common.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.localizable.LocalizableManager

import theme.DefaultColors

/**
 * Holds no state of its own, so the caller decides what retry and back do. onBackPressed defaults
 * to a no-op.
 */
@Composable
fun ErrorScreen(
    localizableManager: LocalizableManager?,
    showBackButton: Boolean = false,
    onRetryClicked: () -> Unit,
    onBackPressed: () -> Unit = {},
) {
    if (showBackButton) {
        // The Box and the Column are emitted as siblings, so the arrow's position relative to the
        // centered content depends on the caller's layout.
        Box {
            // A null content description marks the arrow as decorative for accessibility. Because
            // clickable comes after size, the tap area is just the 20dp icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .size(20.dp)
                    .clickable { onBackPressed() }
            )
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_icon),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Spacer(modifier = Modifier.height(56.dp))
        // With a null manager this is an empty string, and the spacing around it stays the same.
        BaseText(
            text = localizableManager?.getLocalizedString(R.string.error__general) ?: "",
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        BaseButton(
            text = localizableManager?.getLocalizedString(R.string.retry) ?: "",
            modifier = Modifier
                .padding(horizontal = 55.dp)
                .fillMaxWidth()
                .height(56.dp),
            textColor = DefaultColors.buttonText,
            fontSize = 20.sp,
            colors = ButtonDefaults.buttonColors(containerColor = DefaultColors.buttonBackground),
            border = BorderStroke(1.dp, DefaultColors.buttonBorder),
            onClick = { onRetryClicked() }
        )
    }
}
