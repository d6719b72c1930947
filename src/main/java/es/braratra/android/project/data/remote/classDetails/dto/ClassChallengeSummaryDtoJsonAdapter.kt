/*
 * Converts ClassChallengeSummaryDto to and from a JSON object of fifteen keys. fromJson reads the
 * keys in any order and routes each one, by its index in the options table, to one of two shared
 * adapters, one for strings and one for integers. It builds the DTO once the object ends. toJson
 * writes all fifteen keys in the table order, and both adapters are fetched from Moshi once and
 * reused on every call.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClassChallengeSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClassChallengeSummaryDto>() {

    /**
     * Each position here is the number matched in fromJson; for example "numDays" is index 6.
     * Adding or moving a key means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "disciplineName",
        "disciplineId",
        "title",
        "level",
        "intensity",
        "numDays",
        "numClasses",
        "trainer",
        "trainerPictureUrl",
        "landscapeImageUrl",
        "squareImageUrl",
        "mainLanguage",
        "userWatchedVideos",
        "userEndDate",
    )

    /**
     * One adapter serves all twelve string fields; the "id" argument only names a field for
     * messages from the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed Integer type gives an adapter that reads JSON null as null; it serves numDays,
     * numClasses and userWatchedVideos.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "numDays")

    /**
     * Every field starts null, so a key that is absent or given as null yields null, and an empty
     * object {} yields a DTO with all fifteen fields null. A key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ClassChallengeSummaryDto {
        var id: String? = null
        var disciplineName: String? = null
        var disciplineId: String? = null
        var title: String? = null
        var level: String? = null
        var intensity: String? = null
        var numDays: Int? = null
        var numClasses: Int? = null
        var trainer: String? = null
        var trainerPictureUrl: String? = null
        var landscapeImageUrl: String? = null
        var squareImageUrl: String? = null
        var mainLanguage: String? = null
        var userWatchedVideos: Int? = null
        var userEndDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"title":"Core","numDays":7}, selectName returns 3 and then 6, which sets title
            // and numDays and leaves the other fields null.
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> disciplineName = this.nullableStringAdapter.fromJson(reader)
                2 -> disciplineId = this.nullableStringAdapter.fromJson(reader)
                3 -> title = this.nullableStringAdapter.fromJson(reader)
                4 -> level = this.nullableStringAdapter.fromJson(reader)
                5 -> intensity = this.nullableStringAdapter.fromJson(reader)
                6 -> numDays = this.nullableIntAdapter.fromJson(reader)
                7 -> numClasses = this.nullableIntAdapter.fromJson(reader)
                8 -> trainer = this.nullableStringAdapter.fromJson(reader)
                9 -> trainerPictureUrl = this.nullableStringAdapter.fromJson(reader)
                10 -> landscapeImageUrl = this.nullableStringAdapter.fromJson(reader)
                11 -> squareImageUrl = this.nullableStringAdapter.fromJson(reader)
                12 -> mainLanguage = this.nullableStringAdapter.fromJson(reader)
                13 -> userWatchedVideos = this.nullableIntAdapter.fromJson(reader)
                14 -> userEndDate = this.nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token, so the loop
                    // would misread the stream.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ClassChallengeSummaryDto(
            id = id,
            disciplineName = disciplineName,
            disciplineId = disciplineId,
            title = title,
            level = level,
            intensity = intensity,
            numDays = numDays,
            numClasses = numClasses,
            trainer = trainer,
            trainerPictureUrl = trainerPictureUrl,
            landscapeImageUrl = landscapeImageUrl,
            squareImageUrl = squareImageUrl,
            mainLanguage = mainLanguage,
            userWatchedVideos = userWatchedVideos,
            userEndDate = userEndDate,
        )
    }

    /**
     * Keys are written in options-table order, whatever order they had in any JSON that was read.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ClassChallengeSummaryDto?,
    ) {
        // A null DTO is rejected; to write null, wrap this adapter with nullSafe(), which handles
        // null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Inside apply, this is the writer, so each nested toJson call gets the writer, while the
        // labeled this@ClassChallengeSummaryDtoJsonAdapter reaches the adapter's own fields.
        writer.apply {
            beginObject()
            // Each name() is followed by exactly one value write. Null fields still go through the
            // nested adapter, and with serializeNulls off the writer drops both the name and the
            // null.
            name("id")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.id,
            )
            name("disciplineName")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.disciplineName,
            )
            name("disciplineId")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.disciplineId,
            )
            name("title")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.title,
            )
            name("level")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.level,
            )
            name("intensity")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.intensity,
            )
            name("numDays")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableIntAdapter.toJson(
                this,
                value.numDays,
            )
            name("numClasses")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableIntAdapter.toJson(
                this,
                value.numClasses,
            )
            name("trainer")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.trainer,
            )
            name("trainerPictureUrl")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.trainerPictureUrl,
            )
            name("landscapeImageUrl")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.landscapeImageUrl,
            )
            name("squareImageUrl")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.squareImageUrl,
            )
            name("mainLanguage")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.mainLanguage,
            )
            name("userWatchedVideos")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableIntAdapter.toJson(
                this,
                value.userWatchedVideos,
            )
            name("userEndDate")
            this@ClassChallengeSummaryDtoJsonAdapter.nullableStringAdapter.toJson(
                this,
                value.userEndDate,
            )
            // Pairs with beginObject; a nesting mismatch makes JsonWriter throw.
            endObject()
        }
    }

    /**
     * Label returned when the adapter is printed, naming the type it handles.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ClassChallengeSummaryDto)".toString()
}
