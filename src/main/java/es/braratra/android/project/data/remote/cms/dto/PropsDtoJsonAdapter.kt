/*
 * Converts PropsDto to and from JSON field by field with Moshi's streaming reader and writer.
 * fromJson keeps one nullable local per property and matches each incoming name against the
 * options table. It dispatches on the returned index to a shared string adapter or, for position,
 * an integer adapter, and constructs the DTO only after the object closes. Names that never appear
 * leave their property null, and unknown names are skipped. toJson writes all sixteen names in the
 * same order as the table.
 */
package es.braratra.android.project.data.remote.cms.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PropsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PropsDto>() {
    /**
     * Each name's place in this list is the index selectName returns and fromJson's when
     * dispatches on; for example, position is 4 and tablet-image-src is 15. Inserting or
     * reordering names means renumbering those branches. Matching is exact and case-sensitive, so
     * a JSON key spelled actionUrl is not recognised and gets skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "actionurl", "elementId", "image-src", "video-src",
        "position", "title", "subtitle", "type", "link-url", "color", "dataevent", "content", "search-query",
        "description", "tablet-video-src", "tablet-image-src")

    /**
     * One string adapter instance serves all fifteen string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "actionUrl")
    /**
     * The boxed Integer class allows a null Int; a non-integer number such as 2.5 for position
     * fails the read instead of being truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

    override fun toString(): String = "GeneratedJsonAdapter(PropsDto)"

    override fun fromJson(reader: JsonReader): PropsDto {
        var actionUrl: String? = null
        var elementId: String? = null
        var image: String? = null
        var video: String? = null
        var position: Int? = null
        var title: String? = null
        var subtitle: String? = null
        var type: String? = null
        var link: String? = null
        var color: String? = null
        var dataEvent: String? = null
        var content: String? = null
        var searchQuery: String? = null
        var description: String? = null
        var tabletVideoUrl: String? = null
        var tabletImageUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names outside options; if a name repeats, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> actionUrl = nullableStringAdapter.fromJson(reader)

                1 -> elementId = nullableStringAdapter.fromJson(reader)

                2 -> image = nullableStringAdapter.fromJson(reader)

                3 -> video = nullableStringAdapter.fromJson(reader)

                // Index 4 is the only branch that reads through the integer adapter rather than
                // the string one.
                4 -> position = nullableIntAdapter.fromJson(reader)

                5 -> title = nullableStringAdapter.fromJson(reader)

                6 -> subtitle = nullableStringAdapter.fromJson(reader)

                7 -> type = nullableStringAdapter.fromJson(reader)

                8 -> link = nullableStringAdapter.fromJson(reader)

                9 -> color = nullableStringAdapter.fromJson(reader)

                10 -> dataEvent = nullableStringAdapter.fromJson(reader)

                11 -> content = nullableStringAdapter.fromJson(reader)

                12 -> searchQuery = nullableStringAdapter.fromJson(reader)

                13 -> description = nullableStringAdapter.fromJson(reader)

                14 -> tabletVideoUrl = nullableStringAdapter.fromJson(reader)

                15 -> tabletImageUrl = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value also consumes any nested object or array, leaving the
                    // reader at the next name or at the object's end.
                    reader.skipValue()
                }
            }
        }
        // The loop ends only when hasNext is false, so every name has been consumed before the
        // object is closed.
        reader.endObject()
        return PropsDto(
            actionUrl = actionUrl,
            elementId = elementId,
            image = image,
            video = video,
            position = position,
            title = title,
            subtitle = subtitle,
            type = type,
            link = link,
            color = color,
            dataEvent = dataEvent,
            content = content,
            searchQuery = searchQuery,
            description = description,
            tabletVideoUrl = tabletVideoUrl,
            tabletImageUrl = tabletImageUrl
        )
    }

    override fun toJson(writer: JsonWriter, dto: PropsDto?) {
        if (dto == null) {
            // Only a null DTO throws here; a null field is passed to its adapter, and whether it
            // appears in the output depends on the writer's serializeNulls setting.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("actionurl")
        nullableStringAdapter.toJson(writer, dto.actionUrl)

        writer.name("elementId")
        nullableStringAdapter.toJson(writer, dto.elementId)

        writer.name("image-src")
        nullableStringAdapter.toJson(writer, dto.image)

        writer.name("video-src")
        nullableStringAdapter.toJson(writer, dto.video)

        // position is written as a JSON number, matching how fromJson reads it back with the
        // integer adapter.
        writer.name("position")
        nullableIntAdapter.toJson(writer, dto.position)

        writer.name("title")
        nullableStringAdapter.toJson(writer, dto.title)

        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, dto.subtitle)

        writer.name("type")
        nullableStringAdapter.toJson(writer, dto.type)

        writer.name("link-url")
        nullableStringAdapter.toJson(writer, dto.link)

        writer.name("color")
        nullableStringAdapter.toJson(writer, dto.color)

        writer.name("dataevent")
        nullableStringAdapter.toJson(writer, dto.dataEvent)

        writer.name("content")
        nullableStringAdapter.toJson(writer, dto.content)

        writer.name("search-query")
        nullableStringAdapter.toJson(writer, dto.searchQuery)

        writer.name("description")
        nullableStringAdapter.toJson(writer, dto.description)

        writer.name("tablet-video-src")
        nullableStringAdapter.toJson(writer, dto.tabletVideoUrl)

        // Output order follows these calls, not the options table, though both list the names in
        // the same order.
        writer.name("tablet-image-src")
        nullableStringAdapter.toJson(writer, dto.tabletImageUrl)

        writer.endObject()
    }
}
