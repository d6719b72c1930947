/*
 * Converts WorkoutSummaryDto to and from a JSON object for Moshi. Reading matches each key against
 * a fixed table of names, and the key's position in that table picks the field to fill. Writing
 * emits all seventeen keys in that same order. Three delegate adapters, for nullable String,
 * Boolean and Int, are fetched from Moshi once at construction and shared by both directions.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WorkoutSummaryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutSummaryDto>() {
    /**
     * Positions in this list are the indices that selectName returns in fromJson, for example
     * "featured" is at 4. Reordering or inserting a name means renumbering the when branches to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "sportId", "disciplineName", "disciplineId",
        "featured", "title", "level", "intensity",
        "numClasses", "numDays", "trainer", "trainerPictureUrl",
        "landscapeImageUrl", "squareImageUrl", "mainLanguage",
        "userWatchedVideos", "userEndDate"
    )

    /**
     * One adapter serves all thirteen text fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        kotlin.String::class.java, emptySet(), "id"
    )

    /**
     * javaObjectType asks for java.lang.Boolean rather than the primitive, so the adapter can
     * carry a null "featured".
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        kotlin.Boolean::class.javaObjectType, emptySet(), "featured"
    )

    /**
     * The boxed Int type lets numClasses, numDays and userWatchedVideos each be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        kotlin.Int::class.javaObjectType, emptySet(), "numClasses"
    )

    /**
     * Keys may arrive in any order. Any key absent from the JSON leaves its local null, and the
     * constructor receives that null.
     */
    override fun fromJson(reader: JsonReader): WorkoutSummaryDto {
        reader.beginObject()
        // If a key appears twice in the input, the later value overwrites the earlier one.
        var id: String? = null
        var sportId: String? = null
        var disciplineName: String? = null
        var disciplineId: String? = null
        var featured: Boolean? = null
        var title: String? = null
        var level: String? = null
        var intensity: String? = null
        var numClasses: Int? = null
        var numDays: Int? = null
        var trainer: String? = null
        var trainerPictureUrl: String? = null
        var landscapeImageUrl: String? = null
        var squareImageUrl: String? = null
        var mainLanguage: String? = null
        var userWatchedVideos: Int? = null
        var userEndDate: String? = null

        while (reader.hasNext()) {
            // selectName consumes a known key and returns its index in options. For an unknown key
            // it returns -1 and leaves the name unread.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> sportId = nullableStringAdapter.fromJson(reader)
                2 -> disciplineName = nullableStringAdapter.fromJson(reader)
                3 -> disciplineId = nullableStringAdapter.fromJson(reader)
                4 -> featured = nullableBooleanAdapter.fromJson(reader)
                5 -> title = nullableStringAdapter.fromJson(reader)
                6 -> level = nullableStringAdapter.fromJson(reader)
                7 -> intensity = nullableStringAdapter.fromJson(reader)
                8 -> numClasses = nullableIntAdapter.fromJson(reader)
                9 -> numDays = nullableIntAdapter.fromJson(reader)
                10 -> trainer = nullableStringAdapter.fromJson(reader)
                11 -> trainerPictureUrl = nullableStringAdapter.fromJson(reader)
                12 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                13 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
                14 -> mainLanguage = nullableStringAdapter.fromJson(reader)
                15 -> userWatchedVideos = nullableIntAdapter.fromJson(reader)
                16 -> userEndDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its whole value, including any nested object or
                    // array, are skipped. The loop then resumes at the next key, so extra server
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader after this object for any enclosing
        // array or object.
        reader.endObject()
        return WorkoutSummaryDto(
            id = id,
            sportId = sportId,
            disciplineName = disciplineName,
            disciplineId = disciplineId,
            featured = featured,
            title = title,
            level = level,
            intensity = intensity,
            numClasses = numClasses,
            numDays = numDays,
            trainer = trainer,
            trainerPictureUrl = trainerPictureUrl,
            landscapeImageUrl = landscapeImageUrl,
            squareImageUrl = squareImageUrl,
            mainLanguage = mainLanguage,
            userWatchedVideos = userWatchedVideos,
            userEndDate = userEndDate
        )
    }

    /**
     * Writes every key, including those whose value is null. Whether a null appears as an explicit
     * null or its key is dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: WorkoutSummaryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("sportId")
        nullableStringAdapter.toJson(writer, value.sportId)
        writer.name("disciplineName")
        nullableStringAdapter.toJson(writer, value.disciplineName)
        writer.name("disciplineId")
        nullableStringAdapter.toJson(writer, value.disciplineId)
        writer.name("featured")
        nullableBooleanAdapter.toJson(writer, value.featured)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value.level)
        writer.name("intensity")
        nullableStringAdapter.toJson(writer, value.intensity)
        writer.name("numClasses")
        nullableIntAdapter.toJson(writer, value.numClasses)
        writer.name("numDays")
        nullableIntAdapter.toJson(writer, value.numDays)
        writer.name("trainer")
        nullableStringAdapter.toJson(writer, value.trainer)
        writer.name("trainerPictureUrl")
        nullableStringAdapter.toJson(writer, value.trainerPictureUrl)
        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, value.landscapeImageUrl)
        writer.name("squareImageUrl")
        nullableStringAdapter.toJson(writer, value.squareImageUrl)
        writer.name("mainLanguage")
        nullableStringAdapter.toJson(writer, value.mainLanguage)
        writer.name("userWatchedVideos")
        nullableIntAdapter.toJson(writer, value.userWatchedVideos)
        writer.name("userEndDate")
        nullableStringAdapter.toJson(writer, value.userEndDate)
        writer.endObject()
    }

    /**
     * Returns a fixed label. The StringBuilder is sized to the label's length, so it never has to
     * grow.
     */
    override fun toString(): String = "GeneratedJsonAdapter(WorkoutSummaryDto)".length.let {
        StringBuilder(it).apply {
            append("GeneratedJsonAdapter(WorkoutSummaryDto)")
        }.toString()
    }
}
