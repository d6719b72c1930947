/*
 * Maps NewsletterOriginDto to and from a JSON object with two required keys, id as an integer and
 * description as a string. fromJson loops over the keys, routes each through selectName to its
 * field, skips unknown ones, and builds the DTO only once both are non-null; toJson writes id then
 * description.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


import com.squareup.moshi.internal.Util

class NewsletterOriginDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewsletterOriginDto>() {
    /**
     * Index order matters: selectName returns 0 for id and 1 for description, which the when
     * branches below rely on, so adding a key means adding a matching branch.
     */
    private val options = JsonReader.Options.of("id", "description")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "description")

    override fun toString(): String = "GeneratedJsonAdapter(NewsletterOriginDto)"

    override fun fromJson(reader: JsonReader): NewsletterOriginDto {
        reader.beginObject()

        var id: Int? = null
        var description: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Nulls are rejected inside the loop, so a null here means the key never appeared; for
        // {"id":3} the id check passes and the description check throws.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }

        return NewsletterOriginDto(
            id = id,
            description = description,
        )
    }

    override fun toJson(writer: JsonWriter, dto: NewsletterOriginDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, dto.id)
        writer.name("description")
        stringAdapter.toJson(writer, dto.description)
        writer.endObject()
    }
}
