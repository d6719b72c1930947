/*
 * Shows a full-screen error state with a back button in the top-left corner and, centred below it,
 * an error icon, two localized messages and a retry button. Texts come from the passed
 * LocalizableManager and colours from theme attributes. The screen keeps no state of its own: back
 * and retry taps go straight to the caller's callbacks, which decide what happens next.
 */
package es.braratra.android.project.commonfeatures.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import theme.colorFromAttr

import com.inditex.oyshotwu.R

import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseIconButton
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager

import palette.ButtonContainerColor
import palette.ButtonContentColor

@Composable
fun ClassDetailsErrorScreen(
    localizableManager: LocalizableManager,
    onRetryClicked: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Box draws its children in order at its default top-start alignment, so the back button sits
    // in the corner and the full-size Column is laid over the same area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorFromAttr(R.attr.background_color))
    )
    {
        // Makes a 40.dp circle inset 16.dp from the corner, holding a 24.dp icon. Zero content
        // padding keeps the icon centred in the circle instead of pushed off by the button's
        // default padding.
        BaseIconButton(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            iconColor = colorFromAttr(R.attr.text_color),
            containerColor = colorFromAttr(R.attr.background_color),
            modifier = Modifier
                .padding(16.dp)
                .size(40.dp),
            iconModifier = Modifier.size(24.dp),
            shape = CircleShape,
            contentPaddingValues = PaddingValues(0.dp),
            onOptionClicked = onBackPressed
        )

        // Centring on both axes places the icon, texts and button as one block in the middle of
        // the screen, whatever the screen height.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and read only the texts below.
            Icon(
                painter = painterResource(id = R.drawable.ic_error_retry),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp),
                tint = colorFromAttr(R.attr.text_color)
            )

            Spacer(modifier = Modifier.height(56.dp))

            // Horizontal padding comes before fillMaxWidth in the chain, so each text gets the
            // full width minus 20.dp on each side and wraps within it, centred line by line.
            BaseText(
                text = localizableManager.getLocalizable(R.string.we_are_sorry_message),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                color = colorFromAttr(R.attr.text_color),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(25.dp))

            BaseText(
                text = localizableManager.getLocalizable(R.string.try_again_message),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                color = colorFromAttr(R.attr.text_color),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(25.dp))

            // fillMaxWidth runs before size, so the button's width follows the column's full width
            // and its height is 56.dp. The 16.dp horizontal padding is then taken from inside that
            // box.
            BaseButton(
                text = localizableManager.getLocalizable(R.string.retry_again),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .size(width = 266.dp, height = 56.dp)
                    .padding(horizontal = 16.dp),
                textColor = ButtonContentColor,
                colors = ButtonDefaults.buttonColors(containerColor = ButtonContainerColor)
            ) {
                // Retrying is left wholly to the caller; the screen neither disables the button
                // nor shows progress after a tap.
                onRetryClicked()
            }
        }
    }
}
