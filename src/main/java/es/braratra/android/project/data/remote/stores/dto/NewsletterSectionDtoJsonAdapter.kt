/*
 * Converts NewsletterSectionDto to and from JSON objects by hand, using Moshi's streaming
 * JsonReader and JsonWriter. Both fields share one nullable String adapter, obtained from the
 * Moshi instance when the adapter is built. When reading, a repeated key keeps its last value, and
 * any other key is skipped along with its value. When writing, the two keys are emitted in
 * declaration order.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsletterSectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsletterSectionDto>() {
    /**
     * The order of these names matters. selectName returns 0 for name and 1 for description, and
     * these are the indexes the branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "description")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NewsletterSectionDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): NewsletterSectionDto {
        var name: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> name = this.nullableStringAdapter.fromJson(reader)
                1 -> description = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread. skipValue consumes it,
                    // including any nested object, so hasNext next sees the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its field null, so an empty object {} yields a
        // section with both fields null.
        return NewsletterSectionDto(
            name = name,
            description = description,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NewsletterSectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
