/*
 * Converts IconItemDto to and from a JSON object with the keys name and imageUrl, reading and
 * writing both through one nullable String adapter taken from Moshi. Reading accepts the keys in
 * any order, keeps the last value when a key repeats, and skips unknown keys. Writing always emits
 * both keys, with null for a field that is null.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IconItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IconItemDto>() {
    /**
     * Positions here are the indexes selectName returns, so 0 is name and 1 is imageUrl; changing
     * the order means renumbering the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("name", "imageUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("IconItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): IconItemDto {
        var name: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IconItemDto(
            name = name,
            imageUrl = imageUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value_: IconItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
