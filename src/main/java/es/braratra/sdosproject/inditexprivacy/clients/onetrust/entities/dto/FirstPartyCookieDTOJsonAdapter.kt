/*
 * Reads and writes FirstPartyCookieDTO as a JSON object with three string keys, Name, SdkId and
 * Description, all handled by one shared nullable string adapter. fromJson scans the keys in
 * whatever order they arrive, fills the matching local variable and skips anything else. It builds
 * the DTO once the object closes. toJson writes the three names back in a fixed order.
 */
package es.braratra.sdosproject.inditexprivacy.clients.onetrust.entities.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal class FirstPartyCookieDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FirstPartyCookieDTO>() {

    /**
     * For a matched key, selectName returns its index here: 0 is name, 1 is sdkId and 2 is
     * description. Any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Name", "SdkId", "Description")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"FirstPartyCookieDTO"})"

    override fun fromJson(reader: JsonReader): FirstPartyCookieDTO {
        var name: String? = null
        var sdkId: String? = null
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(
                    reader
                )
                1 -> sdkId = nullableStringAdapter.fromJson(
                    reader
                )
                2 -> description = nullableStringAdapter.fromJson(
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unmatched key. skipValue then discards its
                    // whole value, nested objects or arrays included, which keeps the reader
                    // aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FirstPartyCookieDTO(name, sdkId, description)
    }

    override fun toJson(writer: JsonWriter, value_: FirstPartyCookieDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("SdkId")
        nullableStringAdapter.toJson(writer, value_.sdkId)
        writer.name("Description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
