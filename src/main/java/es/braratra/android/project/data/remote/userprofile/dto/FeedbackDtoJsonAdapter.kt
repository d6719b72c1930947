/*
 * Converts FeedbackDto to and from a JSON object with one required string key, comment. Reading
 * walks the object's keys, skips any key it does not know, and fails if comment is null or never
 * appears; writing always emits comment. The options table and the string adapter are built once
 * per instance and reused by both directions.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


import com.squareup.moshi.internal.Util

class FeedbackDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackDto>() {
    private val options = JsonReader.Options.of("comment")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "comment")

    override fun toString(): String = "GeneratedJsonAdapter(FeedbackDto)"

    override fun fromJson(reader: JsonReader): FeedbackDto {
        reader.beginObject()

        var comment: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    comment = stringAdapter.fromJson(reader)
                    if (comment == null) {
                        // A JSON null fails here as an unexpected null, while an absent key is
                        // caught after the loop as a missing property.
                        throw Util.unexpectedNull("comment", "comment", reader)
                    }
                }
            }
        }
        reader.endObject()

        if (comment == null) {
            throw Util.missingProperty("comment", "comment", reader)
        }

        return FeedbackDto(comment)
    }

    override fun toJson(writer: JsonWriter, dto: FeedbackDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("comment")
        stringAdapter.toJson(writer, dto.comment)

        writer.endObject()
    }
}
