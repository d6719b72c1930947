/*
 * Reads and writes BaseWebEvent as a JSON object with only name and type, both handled by one
 * string adapter. Because fromJson matches keys against a two-entry option list, extra keys such
 * as a subclass payload are skipped instead of failing. toJson writes name and then type for every
 * non-null value.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BaseWebEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BaseWebEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    public override fun fromJson(reader: JsonReader): BaseWebEvent {
        var name: String? = null
        var type: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName maps name to 0 and type to 1. For example, {"type":"x","foo":1} yields a
            // null name and type x, and foo is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = stringAdapter.fromJson(reader)
                1 -> type = stringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        return BaseWebEvent(name, type)
    }

    public override fun toJson(writer: JsonWriter, value_: BaseWebEvent?): Unit {
        // A null value throws here, so callers that may pass null need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 34 is the length of GeneratedJsonAdapter(BaseWebEvent), which is 21 + 12 + 1.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BaseWebEvent").append(')')
    }
}
