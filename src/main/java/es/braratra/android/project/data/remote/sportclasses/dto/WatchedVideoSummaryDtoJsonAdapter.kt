/*
 * Converts WatchedVideoSummaryDto to and from JSON objects for Moshi without reflection. fromJson
 * reads the object's keys in any order and keeps each known value in a local variable. It then
 * builds the DTO once the whole object is consumed. toJson writes the same seventeen names in one
 * fixed order. Four shared delegate adapters handle the values: string, boolean, string list and
 * int.
 */
package es.braratra.android.project.data.remote.sportclasses.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WatchedVideoSummaryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WatchedVideoSummaryDto>() {
    /**
     * A key's position in this list is the index that selectName returns, so the when branches
     * below depend on this order. For example, "featured" is index 6. Reordering the names without
     * renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "disciplineName",
        "disciplineId", "category", "sportId", "title", "featured", "level", "intensity",
        "hashtags", "duration", "trainer", "squareImageUrl", "landscapeImageUrl", "watchingDate",
        "playlistIds", "mainLanguage")

    /**
     * One adapter serves all thirteen String fields. The "id" argument is only the field label
     * Moshi receives; the other fields reuse the adapter unchanged.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for the boxed Boolean type rather than the primitive one, matching the
     * nullable Boolean? field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "featured")

    /**
     * Generic type arguments are erased at runtime, so List<String> is built explicitly. Both
     * hashtags and playlistIds use this adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hashtags")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "duration")

    /**
     * Every local starts as null, so a key missing from the input leaves that property null in the
     * result. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): WatchedVideoSummaryDto {
        var id: String? = null
        var disciplineName: String? = null
        var disciplineId: String? = null
        var category: String? = null
        var sportId: String? = null
        var title: String? = null
        var featured: Boolean? = null
        var level: String? = null
        var intensity: String? = null
        var hashtags: List<String>? = null
        var duration: Int? = null
        var trainer: String? = null
        var squareImageUrl: String? = null
        var landscapeImageUrl: String? = null
        var watchingDate: String? = null
        var playlistIds: List<String>? = null
        var mainLanguage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next name against options and returns its index, or -1 when
            // the name is not one of the seventeen.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> disciplineName = nullableStringAdapter.fromJson(reader)
                2 -> disciplineId = nullableStringAdapter.fromJson(reader)
                3 -> category = nullableStringAdapter.fromJson(reader)
                4 -> sportId = nullableStringAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
                6 -> featured = nullableBooleanAdapter.fromJson(reader)
                7 -> level = nullableStringAdapter.fromJson(reader)
                8 -> intensity = nullableStringAdapter.fromJson(reader)
                9 -> hashtags = nullableListOfStringAdapter.fromJson(reader)
                10 -> duration = nullableIntAdapter.fromJson(reader)
                11 -> trainer = nullableStringAdapter.fromJson(reader)
                12 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
                13 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                14 -> watchingDate = nullableStringAdapter.fromJson(reader)
                15 -> playlistIds = nullableListOfStringAdapter.fromJson(reader)
                16 -> mainLanguage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // After a -1 result the unmatched name has not been consumed. It must be
                    // skipped, and its value skipped too, before the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object so the reader sits just after it, ready for whatever the caller reads
        // next.
        reader.endObject()
        // Named arguments tie each local to its property, regardless of constructor parameter
        // order.
        return WatchedVideoSummaryDto(
            id = id,
            disciplineName = disciplineName,
            disciplineId = disciplineId,
            category = category,
            sportId = sportId,
            title = title,
            featured = featured,
            level = level,
            intensity = intensity,
            hashtags = hashtags,
            duration = duration,
            trainer = trainer,
            squareImageUrl = squareImageUrl,
            landscapeImageUrl = landscapeImageUrl,
            watchingDate = watchingDate,
            playlistIds = playlistIds,
            mainLanguage = mainLanguage
        )
    }

    override fun toJson(writer: JsonWriter, value_: WatchedVideoSummaryDto?) {
        // A null DTO is rejected rather than written as JSON null. Callers that need nulls must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, and each value goes through the adapter
        // matching its type.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("disciplineName")
        nullableStringAdapter.toJson(writer, value_.disciplineName)
        writer.name("disciplineId")
        nullableStringAdapter.toJson(writer, value_.disciplineId)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("sportId")
        nullableStringAdapter.toJson(writer, value_.sportId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("featured")
        nullableBooleanAdapter.toJson(writer, value_.featured)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)
        writer.name("intensity")
        nullableStringAdapter.toJson(writer, value_.intensity)
        writer.name("hashtags")
        nullableListOfStringAdapter.toJson(writer, value_.hashtags)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("trainer")
        nullableStringAdapter.toJson(writer, value_.trainer)
        writer.name("squareImageUrl")
        nullableStringAdapter.toJson(writer, value_.squareImageUrl)
        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, value_.landscapeImageUrl)
        writer.name("watchingDate")
        nullableStringAdapter.toJson(writer, value_.watchingDate)
        writer.name("playlistIds")
        nullableListOfStringAdapter.toJson(writer, value_.playlistIds)
        writer.name("mainLanguage")
        nullableStringAdapter.toJson(writer, value_.mainLanguage)
        writer.endObject()
    }

    /**
     * The capacity of 44 equals the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 22 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("WatchedVideoSummaryDto").append(')')
    }
}
