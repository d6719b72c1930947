/*
 * Holds the privacy banner's texts, colours and button switches as the consent SDK's JSON gives
 * them. Every field is nullable, so a missing key leaves it null. The @Json names are the wire
 * keys and differ from some property names, such as BannerShowRejectAllButton for
 * showBannerRejectButton.
 */
package es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * BannerPrivacyDTOJsonAdapter reads and writes these same keys in this same order, index for
 * index.
 */
@JsonClass(generateAdapter = true)
data class BannerPrivacyDTO(
    @Json(name = "BannerTitle") val bannerTitle: String?,
    @Json(name = "AlertNoticeText") val alertNoticeText: String?,
    @Json(name = "CookieSettingButtonText") val cookieSettingButtonText: String?,
    @Json(name = "AlertAllowCookiesText") val alertAllowCookiesText: String?,
    @Json(name = "TextColor") val textColor: String?,
    @Json(name = "ButtonColor") val buttonColor: String?,
    @Json(name = "ButtonTextColor") val buttonTextColor: String?,
    @Json(name = "BackgroundColor") val backgroundColor: String?,
    @Json(name = "ShowBannerAcceptButton") val showBannerAcceptButton: Boolean?,
    @Json(name = "ShowBannerCookieSettings") val showBannerCookieSettings: Boolean?,
    @Json(name = "showBannerCloseButton") val showBannerCloseButton: Boolean?,
    @Json(name = "BannerShowRejectAllButton") val showBannerRejectButton: Boolean?,
    @Json(name = "BannerRejectAllButtonText") val rejectAllCookiesText: String?,
    @Json(name = "BannerLink") val bannerLink: String?,
    @Json(name = "BannerLinkText") val bannerLinkText: String?,
    @Json(name = "BannerLinksTextColor") val bannerLinksTextColor: String?
)
