/*
 * Holds what the consent banner shows and maps OneTrust's banner DTO onto it.
 */
package banner

import es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto.BannerPrivacyDTO

/**
 * What the consent banner shows, read from OneTrust's banner data.
 */
data class BannerPrivacy(
    val title: String?,
    val description: String?,
    val textColor: String?,
    val backgroundColor: String?,
    val privacyLinkText: String?,
    val privacyLinkUrl: String,
    val privacyLinkColor: String?,
    val showCloseButton: Boolean,
    val showAcceptButton: Boolean,
    val acceptButtonText: String?,
    val showRejectButton: Boolean,
    val rejectButtonText: String?,
    val showPreferencesButton: Boolean,
    val preferencesButtonText: String?
)

/**
 * Each nullable DTO flag becomes false unless it is exactly true, so a missing flag hides its
 * button; for example, showBannerRejectButton = null gives showRejectButton = false. A missing
 * banner link becomes an empty string, making it the only text field that is never null. Other
 * texts and colours pass through as they are, nulls included.
 */
fun BannerPrivacyDTO.toBannerPrivacy() = BannerPrivacy(
    title = bannerTitle,
    description = alertNoticeText,
    textColor = textColor,
    backgroundColor = backgroundColor,
    privacyLinkText = bannerLinkText,
    privacyLinkUrl = bannerLink.orEmpty(),
    privacyLinkColor = bannerLinksTextColor,
    showCloseButton = showBannerCloseButton == true,
    showAcceptButton = showBannerAcceptButton == true,
    acceptButtonText = alertAllowCookiesText,
    showRejectButton = showBannerRejectButton == true,
    rejectButtonText = rejectAllCookiesText,
    showPreferencesButton = showBannerCookieSettings == true,
    preferencesButtonText = cookieSettingButtonText
)
