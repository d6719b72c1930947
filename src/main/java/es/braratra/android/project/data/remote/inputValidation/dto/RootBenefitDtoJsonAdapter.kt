/*
 * Reads and writes the RootBenefitDto wrapper object, whose only key, benefit, must be present and
 * non-null. Unknown keys are skipped, and the benefit value is decoded by the delegate BenefitDto
 * adapter. Writing emits a one-key object.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RootBenefitDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RootBenefitDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("benefit")

    private val benefitDtoAdapter: JsonAdapter<BenefitDto> =
            moshi.adapter(BenefitDto::class.java, emptySet(), "benefit")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(RootBenefitDto)") }

    override fun fromJson(reader: JsonReader): RootBenefitDto? {
        var benefit: BenefitDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "benefit": null fails here immediately instead of reaching the
                // missing-property check below.
                0 -> benefit = benefitDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benefit",
                        "benefit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RootBenefitDto(
                benefit = benefit ?: throw Util.missingProperty("benefit", "benefit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RootBenefitDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("benefit")
        benefitDtoAdapter.toJson(writer, value.benefit)
        writer.endObject()
    }
}
