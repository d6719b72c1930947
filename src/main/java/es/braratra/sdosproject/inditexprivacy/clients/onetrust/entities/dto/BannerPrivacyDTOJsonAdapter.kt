/*
 * Converts BannerPrivacyDTO to and from JSON with Moshi's streaming reader and writer. fromJson
 * walks the object once, matching each key against the options table by index, keeping values in
 * locals and building the DTO at the end; OneTrustClient feeds it the SDK's banner JSON through
 * the inherited fromJson(String). toJson writes the fields back under the same keys. Two shared
 * adapters, one for nullable strings and one for nullable booleans, handle every value.
 */
package es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerPrivacyDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerPrivacyDTO>() {
    /**
     * Indices 0 to 15 follow this order and are what fromJson branches on; adding or moving a key
     * means changing both that when and toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "BannerTitle",
        "AlertNoticeText",
        "CookieSettingButtonText",
        "AlertAllowCookiesText",
        "TextColor",
        "ButtonColor",
        "ButtonTextColor",
        "BackgroundColor",
        "ShowBannerAcceptButton",
        "ShowBannerCookieSettings",
        "showBannerCloseButton",
        "BannerShowRejectAllButton",
        "BannerRejectAllButtonText",
        "BannerLink",
        "BannerLinkText",
        "BannerLinksTextColor"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "bannerTitle"
    )

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null reads as null instead of failing
     * as a primitive would.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "showBannerAcceptButton"
    )

    override fun fromJson(reader: JsonReader): BannerPrivacyDTO {
        // Every local starts null, so a key the JSON lacks leaves its field null in the result.
        var bannerTitle: String? = null
        var alertNoticeText: String? = null
        var cookieSettingButtonText: String? = null
        var alertAllowCookiesText: String? = null
        var textColor: String? = null
        var buttonColor: String? = null
        var buttonTextColor: String? = null
        var backgroundColor: String? = null
        var showBannerAcceptButton: Boolean? = null
        var showBannerCookieSettings: Boolean? = null
        var showBannerCloseButton: Boolean? = null
        var showBannerRejectButton: Boolean? = null
        var rejectAllCookiesText: String? = null
        var bannerLink: String? = null
        var bannerLinkText: String? = null
        var bannerLinksTextColor: String? = null

        // The input must be a JSON object; anything else makes the reader throw before any field
        // is read.
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 without consuming the name when
            // the key is unknown.
            when (reader.selectName(
                options)
            ) {
                0 -> bannerTitle = stringAdapter.fromJson(reader)
                1 -> alertNoticeText = stringAdapter.fromJson(reader)
                2 -> cookieSettingButtonText = stringAdapter.fromJson(reader)
                3 -> alertAllowCookiesText = stringAdapter.fromJson(reader)
                4 -> textColor = stringAdapter.fromJson(reader)
                5 -> buttonColor = stringAdapter.fromJson(reader)
                6 -> buttonTextColor = stringAdapter.fromJson(reader)
                7 -> backgroundColor = stringAdapter.fromJson(reader)
                // Only JSON true or false is accepted here; a string such as "true" makes the
                // adapter throw.
                8 -> showBannerAcceptButton = booleanAdapter.fromJson(reader)
                9 -> showBannerCookieSettings = booleanAdapter.fromJson(reader)
                10 -> showBannerCloseButton = booleanAdapter.fromJson(reader)
                11 -> showBannerRejectButton = booleanAdapter.fromJson(reader)
                12 -> rejectAllCookiesText = stringAdapter.fromJson(reader)
                13 -> bannerLink = stringAdapter.fromJson(reader)
                14 -> bannerLinkText = stringAdapter.fromJson(reader)
                15 -> bannerLinksTextColor = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested value, so
                    // {"BannerTitle":"Hi","Extra":{"a":1}} yields bannerTitle "Hi" and the loop
                    // carries on after the nested object.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key repeated in the input keeps its last value, since each occurrence overwrites the
        // local.
        return BannerPrivacyDTO(
            bannerTitle,
            alertNoticeText,
            cookieSettingButtonText,
            alertAllowCookiesText,
            textColor,
            buttonColor,
            buttonTextColor,
            backgroundColor,
            showBannerAcceptButton,
            showBannerCookieSettings,
            showBannerCloseButton,
            showBannerRejectButton,
            rejectAllCookiesText,
            bannerLink,
            bannerLinkText,
            bannerLinksTextColor
        )
    }

    override fun toJson(writer: JsonWriter, value: BannerPrivacyDTO?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Keys go out in the options order, through the same adapters used for reading.
        writer.beginObject()

        writer.name("BannerTitle")
        stringAdapter.toJson(writer, value.bannerTitle)

        writer.name("AlertNoticeText")
        stringAdapter.toJson(writer, value.alertNoticeText)

        writer.name("CookieSettingButtonText")
        stringAdapter.toJson(writer, value.cookieSettingButtonText)

        writer.name("AlertAllowCookiesText")
        stringAdapter.toJson(writer, value.alertAllowCookiesText)

        writer.name("TextColor")
        stringAdapter.toJson(writer, value.textColor)

        writer.name("ButtonColor")
        stringAdapter.toJson(writer, value.buttonColor)

        writer.name("ButtonTextColor")
        stringAdapter.toJson(writer, value.buttonTextColor)

        writer.name("BackgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)

        writer.name("ShowBannerAcceptButton")
        booleanAdapter.toJson(writer, value.showBannerAcceptButton)

        writer.name("ShowBannerCookieSettings")
        booleanAdapter.toJson(writer, value.showBannerCookieSettings)

        writer.name("showBannerCloseButton")
        booleanAdapter.toJson(writer, value.showBannerCloseButton)

        writer.name("BannerShowRejectAllButton")
        booleanAdapter.toJson(writer, value.showBannerRejectButton)

        writer.name("BannerRejectAllButtonText")
        stringAdapter.toJson(writer, value.rejectAllCookiesText)

        writer.name("BannerLink")
        stringAdapter.toJson(writer, value.bannerLink)

        writer.name("BannerLinkText")
        stringAdapter.toJson(writer, value.bannerLinkText)

        writer.name("BannerLinksTextColor")
        stringAdapter.toJson(writer, value.bannerLinksTextColor)

        writer.endObject()
    }

    /**
     * 38 is the capacity hint: 21 + 16 + 1 characters make
     * "GeneratedJsonAdapter(BannerPrivacyDTO)".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("BannerPrivacyDTO")
        append(')')
    }
}
