/*
 * Converts ChallengeStartedDto to and from a JSON object with Moshi. fromJson walks the object key
 * by key and matches each name against the options table. It decodes each value with one of two
 * shared adapters into a local variable, then builds the DTO once the object closes. toJson writes
 * the eleven keys back in a fixed order through the same adapters. The key list in options, the
 * when indices and the names written in toJson must stay in step, so adding a field means editing
 * all three.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChallengeStartedDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChallengeStartedDto>() {
    /**
     * A key's position in this list is the number selectName returns. For example, "numClasses"
     * sits at 5 and is handled by the 5 branch, so reordering the list means renumbering the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "sportId", "title", "level", "intensity", "numClasses", "numDays", "trainer", "landscapeImageUrl", "squareImageUrl", "mainLanguage")
    /**
     * One adapter serves all nine String fields; the "id" label does not limit it to that key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaObjectType asks for the boxed Integer rather than the primitive int, matching the
     * nullable Int? fields numClasses and numDays.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "numClasses")
    override fun fromJson(reader: JsonReader): ChallengeStartedDto {
        // A key absent from the JSON leaves its local at null, so the DTO receives null for that
        // field.
        var id: String? = null
        var sportId: String? = null
        var title: String? = null
        var level: String? = null
        var intensity: String? = null
        var numClasses: Int? = null
        var numDays: Int? = null
        var trainer: String? = null
        var landscapeImageUrl: String? = null
        var squareImageUrl: String? = null
        var mainLanguage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> sportId = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> level = nullableStringAdapter.fromJson(reader)
                4 -> intensity = nullableStringAdapter.fromJson(reader)
                5 -> numClasses = nullableIntAdapter.fromJson(reader)
                6 -> numDays = nullableIntAdapter.fromJson(reader)
                7 -> trainer = nullableStringAdapter.fromJson(reader)
                8 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                9 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
                10 -> mainLanguage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChallengeStartedDto(
            id = id,
            sportId = sportId,
            title = title,
            level = level,
            intensity = intensity,
            numClasses = numClasses,
            numDays = numDays,
            trainer = trainer,
            landscapeImageUrl = landscapeImageUrl,
            squareImageUrl = squareImageUrl,
            mainLanguage = mainLanguage,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        dto: ChallengeStartedDto?,
    ) {
        // A null DTO is rejected here; callers that need to write null must wrap this adapter with
        // nullSafe(), as the message says.
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null entry survives depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, dto.id)
        writer.name("sportId")
        nullableStringAdapter.toJson(writer, dto.sportId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, dto.title)
        writer.name("level")
        nullableStringAdapter.toJson(writer, dto.level)
        writer.name("intensity")
        nullableStringAdapter.toJson(writer, dto.intensity)
        writer.name("numClasses")
        nullableIntAdapter.toJson(writer, dto.numClasses)
        writer.name("numDays")
        nullableIntAdapter.toJson(writer, dto.numDays)
        writer.name("trainer")
        nullableStringAdapter.toJson(writer, dto.trainer)
        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, dto.landscapeImageUrl)
        writer.name("squareImageUrl")
        nullableStringAdapter.toJson(writer, dto.squareImageUrl)
        writer.name("mainLanguage")
        nullableStringAdapter.toJson(writer, dto.mainLanguage)
        writer.endObject()
    }

    /**
     * Returns the label shown when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ChallengeStartedDto)"
}
