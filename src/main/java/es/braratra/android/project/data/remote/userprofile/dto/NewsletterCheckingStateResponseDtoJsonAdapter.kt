/*
 * Reads and writes NewsletterCheckingStateResponseDto as a JSON object whose only known key is
 * newsletter. It has no required check, so an object without that key, or with it set to null,
 * yields a DTO whose newsletter is null.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class NewsletterCheckingStateResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewsletterCheckingStateResponseDto>() {
    private val options = JsonReader.Options.of("newsletter")

    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "newsletter")

    override fun toString(): String = "GeneratedJsonAdapter(NewsletterCheckingStateResponseDto)"

    override fun fromJson(reader: JsonReader): NewsletterCheckingStateResponseDto {
        reader.beginObject()

        var newsletter: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped name and value together, so
                    // {"x":1,"newsletter":"YES"} reads as newsletter "YES".
                    reader.skipName(); reader.skipValue()
                }

                // A repeated newsletter key overwrites the earlier value, so the last one wins.
                0 -> newsletter = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return NewsletterCheckingStateResponseDto(
            newsletter = newsletter,
        )
    }

    override fun toJson(writer: JsonWriter, dto: NewsletterCheckingStateResponseDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("newsletter")
        nullableStringAdapter.toJson(writer, dto.newsletter)

        writer.endObject()
    }
}
