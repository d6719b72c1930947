/*
 * Reads and writes UserPromotionCodeDto as a JSON object through Moshi's streaming API. fromJson
 * starts every property at null, fills the ones whose keys it recognizes and skips the rest.
 * toJson emits the four keys in a fixed order. One string adapter serves three properties and a
 * boxed Boolean adapter serves active.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserPromotionCodeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserPromotionCodeDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "discount",
        "code",
        "expirationDate",
        "active"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "discount")

    /**
     * The boxed Boolean type lets a JSON null reach active instead of failing as a primitive
     * boolean would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    /**
     * The capacity is 21 + 20 + 1 = 42 characters, the exact length of the result.
     */
    override fun toString(): String =
        buildString(capacity = 42) {
            append("GeneratedJsonAdapter(")
            append("UserPromotionCodeDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): UserPromotionCodeDto {
        var discount: String? = null
        var code: String? = null
        var expirationDate: String? = null
        var active: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order of options; -1 means an unknown key, whose name is
            // still unread and must be skipped before its value.
            when (reader.selectName(options)) {
                0 -> discount = nullableStringAdapter.fromJson(reader)
                1 -> code = nullableStringAdapter.fromJson(reader)
                2 -> expirationDate = nullableStringAdapter.fromJson(reader)
                3 -> active = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserPromotionCodeDto(
            discount = discount,
            code = code,
            expirationDate = expirationDate,
            active = active
        )
    }

    /**
     * A null dto throws instead of writing JSON null; callers needing that must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, dto: UserPromotionCodeDto?) {
        if (dto == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("discount")
        nullableStringAdapter.toJson(writer, dto.discount)

        writer.name("code")
        nullableStringAdapter.toJson(writer, dto.code)

        writer.name("expirationDate")
        nullableStringAdapter.toJson(writer, dto.expirationDate)

        writer.name("active")
        nullableBooleanAdapter.toJson(writer, dto.active)

        writer.endObject()
    }
}
