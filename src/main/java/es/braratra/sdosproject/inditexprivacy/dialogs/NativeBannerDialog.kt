package es.braratra.sdosproject.inditexprivacy.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.e_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.l1_2
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.u_2
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.h_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import banner.BannerPrivacy
import consent.ConsentManager
import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseIconButton
import es.braratra.android.project.common.composable.BaseText
import h.f_2

/**
 * Each button except Preferences records the choice in ConsentManager before calling onDismiss, so
 * the caller sees the dialog close only after consent is updated.
 */
@Composable
fun NativeBannerDialog(
    activity: f_2?,
    isTabletMode: Boolean,
    bannerPrivacy: BannerPrivacy,
    onPrivacyLinkTextClicked: (String, String?) -> Unit,
    onDismiss: () -> Unit
) {
    // Outside taps only dismiss the banner when it can be closed
    Dialog(onDismissRequest = { if (bannerPrivacy.showCloseButton) { ConsentManager.closeBanner(); onDismiss() } }) {
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = Color(e_2.a(bannerPrivacy.backgroundColor, -1))
            ) {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
                    if (bannerPrivacy.showCloseButton) {
                        Row {
                            Spacer(modifier = Modifier.weight(1f))
                            BaseIconButton(
                                painterResource(id = 2131231679),
                                l1_2.b,
                                l1_2.f,
                                Modifier.size(18.dp).padding(top = 5.dp),
                                onClick = { ConsentManager.closeBanner(); onDismiss() },
                            )
                        }
                    } else {
                        // Without a close button, this 18dp gap matches the 18dp icon row, so the
                        // title stays at the same height.
                        Spacer(modifier = Modifier.height(18.dp))
                    }
                    // A null or empty title drops both the title and its 4dp gap.
                    bannerPrivacy.title?.let { title -> if (title.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(4.dp))
                        BaseText(
                            text = title,
                            color = l1_2.b,
                            fontSize = 20.sp,
                            fontWeight = u_2.E,
                            textAlign = TextAlign.Center
                        )
                    } }
                    Spacer(modifier = Modifier.height(14.dp))
                    // A null description still renders as empty text, keeping the 14dp gap above
                    // it.
                    BaseText(
                        text = bannerPrivacy.description ?: "",
                        color = Color(e_2.a(bannerPrivacy.textColor, -16777216))
                    )
                    // The link row is skipped when the link text is null or empty, so the click
                    // handler below always gets non-empty text.
                    bannerPrivacy.privacyLinkText?.let { linkText -> if (linkText.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(22.dp))
                        Row {
                            // On tablets, weighted spacers on both sides center the link;
                            // otherwise it starts at the left edge.
                            if (isTabletMode) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                            BaseText(
                                text = linkText,
                                modifier = Modifier.clickable {
                                    onPrivacyLinkTextClicked(bannerPrivacy.privacyLinkUrl, bannerPrivacy.privacyLinkText)
                                },
                                color = Color(e_2.a(bannerPrivacy.privacyLinkColor, -16777216)),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                style = LocalTextStyle.current.copy(textDecoration = h_2.c)
                            )
                            if (isTabletMode) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    } }

                    if (bannerPrivacy.showAcceptButton) {
                        Spacer(modifier = Modifier.height(24.dp))
                        BaseButton(
                            text = bannerPrivacy.acceptButtonText ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { ConsentManager.acceptAll(); onDismiss() }
                        )
                    }
                    if (bannerPrivacy.showRejectButton) {
                        Spacer(modifier = Modifier.height(16.dp))
                        BaseButton(
                            text = bannerPrivacy.rejectButtonText ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { ConsentManager.rejectAll(); onDismiss() }
                        )
                    }
                    // The Preferences button never calls onDismiss, so the banner stays open; with
                    // a null activity a tap does nothing.
                    if (bannerPrivacy.showPreferencesButton) {
                        Spacer(modifier = Modifier.height(16.dp))
                        BaseButton(
                            text = bannerPrivacy.preferencesButtonText ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { activity?.let { ConsentManager.showPreferenceCenter(it) } }
                        )
                    }
                }
            }
        }
}
