/*
 * Converts NotificationDataEvent to and from a flat JSON object with eight keys, one of which
 * holds a nested location object. fromJson matches each key against an ordered option list and
 * stores the value in a local variable. After the object closes, those locals are passed to the
 * constructor. Seven string fields share one adapter, and location is delegated to the adapter
 * that Moshi supplies for NotificationLocationEvent. toJson writes all eight keys in the same
 * order as the option list.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NotificationDataEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationDataEvent>() {
    /**
     * The index of each key here is the branch number used in fromJson. For example, location is 4
     * and url is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "title",
        "text",
        "description",
        "location",
        "startDateTime",
        "endDateTime",
        "url",
    )

    /**
     * This one adapter reads and writes all seven string fields.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val locationAdapter: JsonAdapter<NotificationLocationEvent?> =
        moshi.adapter(NotificationLocationEvent::class.java, emptySet(), "location")

    public override fun fromJson(reader: JsonReader): NotificationDataEvent {
        var type: String? = null
        var title: String? = null
        var text: String? = null
        var description: String? = null
        var location: NotificationLocationEvent? = null
        var startDateTime: String? = null
        var endDateTime: String? = null
        var url: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // For {"title":"Hi","extra":true,"url":"u"}, title takes index 1, extra takes -1 and
            // is skipped, and url takes 7. All other fields stay null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> type = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> text = stringAdapter.fromJson(reader)
                3 -> description = stringAdapter.fromJson(reader)
                4 -> location = locationAdapter.fromJson(reader)
                5 -> startDateTime = stringAdapter.fromJson(reader)
                6 -> endDateTime = stringAdapter.fromJson(reader)
                7 -> url = stringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // These arguments are positional, so their order must match the declaration order of
        // NotificationDataEvent.
        return NotificationDataEvent(
            type,
            title,
            text,
            description,
            location,
            startDateTime,
            endDateTime,
            url
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NotificationDataEvent?): Unit {
        // A null event throws here, and callers must wrap the adapter with nullSafe to accept
        // null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.name("startDateTime")
        stringAdapter.toJson(writer, value_.startDateTime)
        writer.name("endDateTime")
        stringAdapter.toJson(writer, value_.endDateTime)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 43 is the length of GeneratedJsonAdapter(NotificationDataEvent), which is 21 + 21 + 1.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("NotificationDataEvent").append(')')
    }
}
