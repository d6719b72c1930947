/*
 * Shows the consent banner described by a BannerPrivacy in a Compose dialog. A rounded surface
 * holds an optional close icon and title, the description, an optional privacy link and up to
 * three full-width buttons, each shown only when its flag or text allows. Close, accept and reject
 * first tell ConsentManager the choice and then call onDismiss, so the caller can drop the dialog.
 * The preferences button only opens the preference center and leaves the banner up. Colours are
 * read from bannerPrivacy strings through parseColor, with fixed fallbacks when a value is missing
 * or malformed.
 */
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import banner.BannerPrivacy
import consent.ConsentManager
import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseIconButton
import es.braratra.android.project.common.composable.BaseText
import androidx.appcompat.app.AppCompatActivity

/** An OneTrust colour such as "#FFFFFF" as an ARGB int, or [default] when missing or unreadable. */
private fun parseColor(color: String?, default: Int): Int =
    try { android.graphics.Color.parseColor(color) } catch (e: RuntimeException) { default }

@Composable
fun NativeBannerDialog(
    activity: AppCompatActivity?,
    isTabletMode: Boolean,
    bannerPrivacy: BannerPrivacy,
    onPrivacyLinkTextClicked: (String, String?) -> Unit,
    onDismiss: () -> Unit
) {
    // Outside taps only dismiss the banner when it can be closed
    Dialog(onDismissRequest = { if (bannerPrivacy.showCloseButton) { ConsentManager.closeBanner(); onDismiss() } }) {
            // The background uses the fixed fallback int whenever backgroundColor is null or
            // cannot be parsed.
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = Color(parseColor(bannerPrivacy.backgroundColor, -1))
            ) {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
                    // Without a close button, the else branch keeps an 18.dp gap, so the content
                    // starts near where it would start if the icon were there.
                    if (bannerPrivacy.showCloseButton) {
                        Row {
                            // This weighted spacer pushes the close icon to the end of the row.
                            Spacer(modifier = Modifier.weight(1f))
                            // Tapping the icon runs the same closeBanner-then-onDismiss order as
                            // an outside tap.
                            BaseIconButton(
                                painterResource(id = 2131231679),
                                Color.Black,
                                Color.White,
                                Modifier.size(18.dp).padding(top = 5.dp),
                                onOptionClicked = { ConsentManager.closeBanner(); onDismiss() },
                            )
                        }
                    } else {
                        Spacer(modifier = Modifier.height(18.dp))
                    }
                    // A null title and an empty title are both skipped, along with their 4.dp
                    // spacer.
                    bannerPrivacy.title?.let { title -> if (title.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(4.dp))
                        BaseText(
                            text = title,
                            color = Color.Black,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    } }
                    Spacer(modifier = Modifier.height(14.dp))
                    // A null description is drawn as empty text rather than skipped, so the 14.dp
                    // gap above it always stays.
                    BaseText(
                        text = bannerPrivacy.description ?: "",
                        color = Color(parseColor(bannerPrivacy.textColor, -16777216))
                    )
                    // The link block depends only on non-empty privacyLinkText. privacyLinkUrl is
                    // not checked here.
                    bannerPrivacy.privacyLinkText?.let { linkText -> if (linkText.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(22.dp))
                        Row {
                            // On tablets, weighted spacers on both sides centre the link.
                            // Otherwise it stays at the start of the row.
                            if (isTabletMode) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                            BaseText(
                                text = linkText,
                                modifier = Modifier.clickable {
                                    // Passes the URL and the link label to the caller, which
                                    // decides how to open it. The banner is not dismissed.
                                    onPrivacyLinkTextClicked(bannerPrivacy.privacyLinkUrl, bannerPrivacy.privacyLinkText)
                                },
                                color = Color(parseColor(bannerPrivacy.privacyLinkColor, -16777216)),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                style = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline)
                            )
                            if (isTabletMode) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    } }

                    // Each button is checked on its own, so any mix of accept, reject and
                    // preferences can appear, including none.
                    if (bannerPrivacy.showAcceptButton) {
                        Spacer(modifier = Modifier.height(24.dp))
                        // Accept calls ConsentManager.acceptAll and then onDismiss. The dialog
                        // goes away only when the caller stops composing it.
                        BaseButton(
                            text = bannerPrivacy.acceptButtonText ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { ConsentManager.acceptAll(); onDismiss() }
                        )
                    }
                    // Reject follows the same order as accept, but calls rejectAll.
                    if (bannerPrivacy.showRejectButton) {
                        Spacer(modifier = Modifier.height(16.dp))
                        BaseButton(
                            text = bannerPrivacy.rejectButtonText ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { ConsentManager.rejectAll(); onDismiss() }
                        )
                    }
                    // The preferences button does nothing when activity is null, and it never
                    // calls onDismiss, so the banner stays shown.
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
