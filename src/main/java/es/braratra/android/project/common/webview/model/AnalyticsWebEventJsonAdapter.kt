/*
 * Converts AnalyticsWebEvent to and from a JSON object with the keys name, type and analyticsData.
 * Reading walks the object key by key, matches each key against a fixed option list, and hands the
 * value to a shared string adapter or to a catch-all adapter. Writing emits all three keys in one
 * fixed order.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AnalyticsWebEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnalyticsWebEvent>() {
    /**
     * Each key's position here is the index that selectName returns, so reordering this list means
     * reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "analyticsData")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Because analyticsData has no declared type, Moshi's Object adapter reads it as plain maps,
     * lists, strings, numbers, booleans or null.
     */
    private val anyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "analyticsData")

    public override fun fromJson(reader: JsonReader): AnalyticsWebEvent {
        var name: String? = null
        var type: String? = null
        var analyticsData: Any? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are both skipped. A missing key
            // leaves its field null, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = stringAdapter.fromJson(reader)
                1 -> type = stringAdapter.fromJson(reader)
                2 -> analyticsData = anyAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        return AnalyticsWebEvent(name, type, analyticsData)
    }

    public override fun toJson(writer: JsonWriter, value_: AnalyticsWebEvent?): Unit {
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
        writer.name("analyticsData")
        anyAdapter.toJson(writer, value_.analyticsData)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length of GeneratedJsonAdapter(AnalyticsWebEvent), which is
     * 21 + 17 + 1.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AnalyticsWebEvent").append(')')
    }
}
