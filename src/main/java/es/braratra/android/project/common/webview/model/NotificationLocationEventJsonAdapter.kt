/*
 * Reads and writes NotificationLocationEvent as a JSON object with five string keys through Moshi.
 * fromJson walks the object once, matching each key against the options table and decoding every
 * value with one shared String adapter; toJson writes the same five keys in the same order. The
 * options order must stay aligned with the when branches, since selectName returns indices 0 to 4
 * for city, street, url, latitude and longitude.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationLocationEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationLocationEvent>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("city", "street", "url", "latitude", "longitude")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "city")

    /**
     * Keys absent from the input leave their field null, and a repeated key keeps its last value;
     * for example {"city":"X","zip":"1"} yields city X, skips zip and leaves the other four null.
     */
    override fun fromJson(reader: JsonReader): NotificationLocationEvent? {
        var city: String? = null
        var street: String? = null
        var url: String? = null
        var latitude: String? = null
        var longitude: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    city = stringAdapter.fromJson(reader)

                1 ->
                    street = stringAdapter.fromJson(reader)

                2 ->
                    url = stringAdapter.fromJson(reader)

                // A JSON number is read by the string adapter as its text, so a latitude of 40.4
                // arrives as "40.4".
                3 ->
                    latitude = stringAdapter.fromJson(reader)

                4 ->
                    longitude = stringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationLocationEvent(
            city = city,
            street = street,
            url = url,
            latitude = latitude,
            longitude = longitude,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NotificationLocationEvent?,
    ) {
        // Null is rejected instead of written, so callers that need null output must use the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("latitude")
        stringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        stringAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    /**
     * Capacity 47 is exactly the label length: 21 characters for the prefix, 25 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NotificationLocationEvent").append(')')
    }
}
