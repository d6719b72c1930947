/*
 * Converts ClassChallengeDayDto to and from a JSON object with four keys. fromJson reads the keys
 * in any order and routes each one, by its index in the options table, to a nested adapter. It
 * builds the DTO at the end, and toJson writes the four keys in a fixed order. The nested adapters
 * are fetched from Moshi once, at construction.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ClassChallengeDayDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClassChallengeDayDto>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
        "planningDate",
        "numWatchedVideos",
        "videos",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * The boxed Integer type gives a nullable adapter, so a JSON null reads as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "numWatchedVideos")

    /**
     * Builds List<ClassChallengeVideoSummaryDto> at runtime, because List::class alone carries no
     * element type.
     */
    private val nullableListOfNullableClassChallengeVideoSummaryDtoAdapter:
            JsonAdapter<List<ClassChallengeVideoSummaryDto?>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ClassChallengeVideoSummaryDto::class.java
        ),
        emptySet(),
        "videos"
    )

    /**
     * Absent keys keep their null start values, and a repeated key keeps its last value;
     * {"numWatchedVideos":3,"x":1} yields only numWatchedVideos = 3.
     */
    override fun fromJson(reader: JsonReader): ClassChallengeDayDto {
        var description: String? = null
        var planningDate: String? = null
        var numWatchedVideos: Int? = null
        var videos: List<ClassChallengeVideoSummaryDto?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> description = this.nullableStringAdapter.fromJson(reader)
                1 -> planningDate = this.nullableStringAdapter.fromJson(reader)
                2 -> numWatchedVideos = this.nullableIntAdapter.fromJson(reader)
                3 -> videos = this.nullableListOfNullableClassChallengeVideoSummaryDtoAdapter
                    .fromJson(
                        reader,
                    )

                -1 -> {
                    // On -1 the name is still unread, so the name and then its value are both
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ClassChallengeDayDto(
            description = description,
            planningDate = planningDate,
            numWatchedVideos = numWatchedVideos,
            videos = videos,
        )
    }

    override fun toJson(writer: JsonWriter, value: ClassChallengeDayDto?) {
        // A null DTO is rejected; callers that want null output wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Inside run, this is the writer, so each nested toJson call writes to it.
        writer.run {
            beginObject()

            name("description")
            nullableStringAdapter.toJson(this, value.description)

            name("planningDate")
            nullableStringAdapter.toJson(this, value.planningDate)

            name("numWatchedVideos")
            nullableIntAdapter.toJson(this, value.numWatchedVideos)

            name("videos")
            nullableListOfNullableClassChallengeVideoSummaryDtoAdapter.toJson(
                this,
                value.videos
            )

            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(ClassChallengeDayDto)".toString()
}
