/*
 * Converts NotificationWebEvent to and from a JSON object with the keys name, type and
 * notificationData. The two string keys share one String adapter, while the nested object is
 * handed to whatever adapter Moshi supplies for NotificationDataEvent, so its inner keys are
 * parsed there. Unknown keys are skipped on read, and all three keys are written in a fixed order
 * on write.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationWebEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationWebEvent>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "type", "notificationData")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val notificationDataEventAdapter: JsonAdapter<NotificationDataEvent?> =
        moshi.adapter(NotificationDataEvent::class.java, emptySet(), "notificationData")

    /**
     * Fields missing from the input stay null, and the event is only built after endObject, so a
     * malformed object fails before any event is created.
     */
    override fun fromJson(reader: JsonReader): NotificationWebEvent? {
        var name: String? = null
        var type: String? = null
        var notificationData: NotificationDataEvent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    name = stringAdapter.fromJson(reader)

                1 ->
                    type = stringAdapter.fromJson(reader)

                2 ->
                    notificationData = notificationDataEventAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationWebEvent(
            name = name,
            type = type,
            notificationData = notificationData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NotificationWebEvent?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("notificationData")
        notificationDataEventAdapter.toJson(writer, value_.notificationData)
        writer.endObject()
    }

    /**
     * Capacity 42 matches the label: 21 prefix characters, 20 for the type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NotificationWebEvent").append(')')
    }
}
