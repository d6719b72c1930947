/*
 * Converts a challenge summary between JSON and ChallengeSummaryDto with Moshi. fromJson matches
 * each key against a fixed list of names and reads its value with a shared string or boxed-int
 * adapter. It then builds the DTO after the object closes. toJson writes all eleven keys back in
 * the same order, and rejects a null DTO.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChallengeSummaryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeSummaryDto>() {

    /**
     * The position of each name is the index that selectName returns, and it must match the
     * numbered branches in fromJson. For example, "numDays" is at index 6 and is read with the Int
     * adapter.
     */
    private val options
            : JsonReader.Options = JsonReader.Options.of(
        "id",
        "sportId",
        "title",
        "level",
        "intensity",
        "numClasses",
        "numDays",
        "landscapeImageUrl",
        "squareImageUrl",
        "trainer",
        "userEndDate"
    )

    private val nullableStringAdapter
            : JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id"
        )

    /**
     * The boxed Integer type lets numClasses and numDays hold null.
     */
    private val nullableIntAdapter
            : JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "numClasses"
    )

    /**
     * The capacity of 41 is exactly the length of the label.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(ChallengeSummaryDto)")
        }

    override fun fromJson(
        reader: JsonReader
    ): ChallengeSummaryDto? {
        // Each local variable below starts as null. A key that never appears therefore leaves that
        // field null in the result.
        reader.beginObject()

        var id: String? = null
        var sportId: String? = null
        var title: String? = null
        var level: String? = null
        var intensity: String? = null
        var numClasses: Int? = null
        var numDays: Int? = null
        var landscapeImageUrl: String? = null
        var squareImageUrl: String? = null
        var trainer: String? = null
        var userEndDate: String? = null

        // When a key is repeated, the last value wins, because each branch simply reassigns its
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    sportId = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    level = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    intensity = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    numClasses = nullableIntAdapter.fromJson(reader)
                }

                6 -> {
                    numDays = nullableIntAdapter.fromJson(reader)
                }

                7 -> {
                    landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    squareImageUrl = nullableStringAdapter.fromJson(reader)
                }

                9 -> {
                    // In this summary, trainer is read as a plain string, not as a nested trainer
                    // object.
                    trainer = nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    userEndDate = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName does not consume an unmatched name. The name and then its value
                    // must both be skipped before the loop checks for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Named arguments make the DTO independent of the order in which keys arrived.
        return ChallengeSummaryDto(
            id = id,
            sportId = sportId,
            title = title,
            level = level,
            intensity = intensity,
            numClasses = numClasses,
            numDays = numDays,
            landscapeImageUrl = landscapeImageUrl,
            squareImageUrl = squareImageUrl,
            trainer = trainer,
            userEndDate = userEndDate
        )
    }


    override fun toJson(
        writer: JsonWriter, dto: ChallengeSummaryDto?
    ) {
        // A null summary throws here. The caller has to wrap this adapter with nullSafe() to write
        // nulls.
        if (dto == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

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

        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, dto.landscapeImageUrl)

        writer.name("squareImageUrl")
        nullableStringAdapter.toJson(writer, dto.squareImageUrl)

        writer.name("trainer")
        // userEndDate is written last, matching its position in the options list.
        nullableStringAdapter.toJson(writer, dto.trainer)

        writer.name("userEndDate")
        nullableStringAdapter.toJson(writer, dto.userEndDate)

        writer.endObject()
    }
}
