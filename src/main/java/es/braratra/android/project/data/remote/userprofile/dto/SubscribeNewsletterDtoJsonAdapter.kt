/*
 * Converts SubscribeNewsletterDto to and from a JSON object with the keys address,
 * privacyPolicyAccepted, newsletter and newsletterOrigin. Four per-type adapters are taken from
 * the Moshi instance once, when the adapter is built, and are reused for every read and write.
 * Reading walks the object key by key, fills local variables and builds the DTO at the end.
 * Writing emits the four keys in a fixed order through the same adapters.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import es.braratra.android.project.data.remote.login.dto.AddressDto

internal class SubscribeNewsletterDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscribeNewsletterDto>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "address",
        "privacyPolicyAccepted",
        "newsletter",
        "newsletterOrigin",
    )

    private val nullableAddressDtoAdapter: JsonAdapter<AddressDto?> =
        moshi.adapter(
            AddressDto::class.java,
            emptySet(),
            "address",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "privacyPolicyAccepted",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "newsletter",
        )

    private val nullableNewsletterOriginDtoAdapter: JsonAdapter<NewsletterOriginDto?> =
        moshi.adapter(
            NewsletterOriginDto::class.java,
            emptySet(),
            "newsletterOrigin",
        )

    override fun toString(): String = "GeneratedJsonAdapter(SubscribeNewsletterDto)"

    /**
     * Every field is nullable and has no default, so a key missing from the JSON leaves its
     * variable null and the constructor is always called directly. If a key repeats, the last
     * value read wins.
     */
    override fun fromJson(reader: JsonReader): SubscribeNewsletterDto {
        var address: AddressDto? = null
        var privacyPolicyAccepted: Boolean? = null
        var newsletter: String? = null
        var newsletterOrigin: NewsletterOriginDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> address = nullableAddressDtoAdapter.fromJson(reader)
                1 -> privacyPolicyAccepted = nullableBooleanAdapter.fromJson(reader)
                2 -> newsletter = nullableStringAdapter.fromJson(reader)
                3 -> newsletterOrigin = nullableNewsletterOriginDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscribeNewsletterDto(
            address,
            privacyPolicyAccepted,
            newsletter,
            newsletterOrigin,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SubscribeNewsletterDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same spellings that the options list accepts, so fromJson can
        // read this output back key for key.
        writer.beginObject()
        writer.name("address")
        nullableAddressDtoAdapter.toJson(writer, value_.address)
        writer.name("privacyPolicyAccepted")
        nullableBooleanAdapter.toJson(writer, value_.privacyPolicyAccepted)
        writer.name("newsletter")
        nullableStringAdapter.toJson(writer, value_.newsletter)
        writer.name("newsletterOrigin")
        nullableNewsletterOriginDtoAdapter.toJson(writer, value_.newsletterOrigin)
        writer.endObject()
    }
}
