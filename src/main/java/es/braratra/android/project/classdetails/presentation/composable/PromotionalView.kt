/*
 * Renders the reward for a finished challenge: a title, a reward message, then two cards side by
 * side, each drawn over a painted background. The left card shows the discount and the promotion
 * code inside a tappable pill that passes the code string to onCodeClicked. The right card shows a
 * logo, the expiry date and a one-use notice. All fixed strings come from localizableManager,
 * while the discount, code and date come from userPromotionCode. The function emits its children
 * with no container of its own, so the caller's layout decides how they stack.
 */
package es.braratra.android.project.classdetails.presentation.composable

import androidx.compose.ui.unit.sp
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import es.braratra.android.project.common.util.DateFormats
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.runningChallenge.UserPromotionCodeBo
import theme.codeBackground
import theme.textPrimary

@Composable
fun PromotionalScreen(
    userPromotionCode: UserPromotionCodeBo,
    localizableManager: LocalizableManager,
    onCodeClicked: (String) -> Unit
) {

    BaseText(
        text = localizableManager.getLocalizedString(R.string.ot_challenge_finished),
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold
    )

    Spacer(modifier = Modifier.height(16.dp))

    BaseText(
        text = localizableManager.getLocalizedString(R.string.ot_discount_reward)
    )

    Spacer(modifier = Modifier.height(16.dp))

    // The two cards are 191 + 152 = 343 dp wide in total, and SpaceAround spreads the width left
    // over evenly around both of them.
    Row(horizontalArrangement = Arrangement.SpaceAround, modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .size(191.dp, 180.dp)
                .paint(painterResource(R.drawable.ic_discount_background))
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // The discount string is shown as given, with no formatting. includeFontPadding =
            // false removes the font's extra top and bottom padding so the large text sits tight
            // under the spacer.
            BaseText(
                text = userPromotionCode.discount,
                modifier = Modifier.padding(start = 28.dp, end = 45.dp),
                fontSize = 32.sp,
                fontWeight = FontWeight.ExtraBold,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )

            BaseText(
                text = localizableManager.getLocalizedString(R.string.ot_discount_for_shop),
                modifier = Modifier.padding(start = 28.dp, end = 57.dp),
                fontSize = 14.sp,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )

            Spacer(modifier = Modifier.height(14.dp))

            // Order matters here: padding comes before background and clickable, so the pill and
            // its tap area are both inset 24 dp from each edge. The 108 dp radius is more than
            // half the 36 dp height, which fully rounds the ends into a capsule.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .padding(horizontal = 24.dp)
                    .background(codeBackground, shape = RoundedCornerShape(108.dp))
                    .clickable {
                        // Only the raw code string is handed over, and the caller decides what to
                        // do with it.
                        onCodeClicked(userPromotionCode.code)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {

                Spacer(modifier = Modifier.size(12.dp))

                // weight(1f) gives the code all the width left between the spacers and the icon,
                // so the icon stays at the right edge. Long codes wrap to at most two lines.
                BaseText(
                    text = userPromotionCode.code,
                    modifier = Modifier.weight(1f),
                    color = textPrimary,
                    maxLines = 2
                )

                Spacer(modifier = Modifier.size(5.dp))

                // A null contentDescription marks the icon as decorative, since the whole row
                // carries the click.
                Icon(
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = null,
                    tint = textPrimary
                )

                Spacer(modifier = Modifier.size(12.dp))
            }
        }

        Column(
            modifier = Modifier
                .size(152.dp, 180.dp)
                .paint(painterResource(R.drawable.ic_discount_date_background)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(26.dp))

            Icon(
                painter = painterResource(R.drawable.ic_promotional_logo),
                contentDescription = null,
                modifier = Modifier.size(84.dp, 16.dp),
                tint = textPrimary
            )

            // This 76 dp gap pushes the date and one-use lines toward the bottom of the background
            // image.
            Spacer(modifier = Modifier.height(76.dp))

            // The localized text is used as a format pattern with the formatted day as its only
            // argument. If the translation has no placeholder, the extra argument is ignored and
            // no date appears.
            BaseText(
                text = localizableManager.getLocalizedString(R.string.ot_until_date).format(
                    DateFormats.formatDay(userPromotionCode.expirationDateCalendar)
                ),
                color = textPrimary,
                fontSize = 12.sp
            )

            BaseText(
                text = localizableManager.getLocalizedString(R.string.ot_one_use),
                color = textPrimary,
                fontSize = 12.sp
            )
        }
    }
}
