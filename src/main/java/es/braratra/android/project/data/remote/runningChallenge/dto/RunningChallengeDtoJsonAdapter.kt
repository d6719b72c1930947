/*
 * Converts the running challenge JSON object to and from RunningChallengeDto with Moshi's
 * streaming API. fromJson walks the object key by key and maps each recognised key through the
 * options table to a branch that fills a local variable. It builds the DTO once the closing brace
 * is read. Nested progress, achievement and promotion code values are handed whole to the adapters
 * Moshi resolves for those types. toJson writes the seventeen keys in one fixed order.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RunningChallengeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RunningChallengeDto>() {
    /**
     * selectName answers with the index of a key in this list, from 0 for id to 16 for
     * userPromotionCodes, or -1 for an unknown key. Adding or reordering a key means renumbering
     * the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("id", "title", "landscapeImageUrl", "squareImageUrl", "videoTeaserHLS", "distance", "slugCMS", "progress", "description", "startedAt", "visibilityStartDate", "visibilityEndDate", "startDate", "endDate", "userEndDate", "achievement", "userPromotionCodes"))

    /**
     * One String adapter is shared by all thirteen string properties.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")


    /**
     * The boxed Double class lets a JSON null distance decode to null, where the primitive double
     * adapter would throw.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "distance")


    /**
     * Progress, achievement and promotion code values are passed whole to these adapters, which
     * consume the nested JSON themselves.
     */
    private val nullableProgressDtoAdapter = moshi.adapter<ProgressDto?>(ProgressDto::class.java, emptySet(), "progress")


    private val nullableAchievementDtoAdapter = moshi.adapter<AchievementDto?>(AchievementDto::class.java, emptySet(), "achievement")


    /**
     * newParameterizedType builds the List<UserPromotionCodeDto> type, so Moshi returns a
     * collection adapter that reads a JSON array element by element.
     */
    private val nullableListOfNullableUserPromotionCodeDtoAdapter: JsonAdapter<List<UserPromotionCodeDto?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, UserPromotionCodeDto::class.java), emptySet(), "userPromotionCodes")




    override fun fromJson(reader: JsonReader): RunningChallengeDto {
        // Each variable starts null and stays null if its key is absent. If a key is repeated in
        // the object, the last value read is kept.
        var id: String? = null
        var title: String? = null
        var landscapeImageUrl: String? = null
        var squareImageUrl: String? = null
        var videoTeaserHLS: String? = null
        var distance: Double? = null
        var slugCMS: String? = null
        var progress: ProgressDto? = null
        var description: String? = null
        var startedAt: String? = null
        var visibilityStartDate: String? = null
        var visibilityEndDate: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var userEndDate: String? = null
        var achievement: AchievementDto? = null
        var userPromotionCodes: List<UserPromotionCodeDto?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, however deeply nested, so
                    // extra keys do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> title = this.nullableStringAdapter.fromJson(reader)
                2 -> landscapeImageUrl = this.nullableStringAdapter.fromJson(reader)
                3 -> squareImageUrl = this.nullableStringAdapter.fromJson(reader)
                4 -> videoTeaserHLS = this.nullableStringAdapter.fromJson(reader)
                5 -> distance = this.nullableDoubleAdapter.fromJson(reader)
                6 -> slugCMS = this.nullableStringAdapter.fromJson(reader)
                7 -> progress = this.nullableProgressDtoAdapter.fromJson(reader)
                8 -> description = this.nullableStringAdapter.fromJson(reader)
                9 -> startedAt = this.nullableStringAdapter.fromJson(reader)
                10 -> visibilityStartDate = this.nullableStringAdapter.fromJson(reader)
                11 -> visibilityEndDate = this.nullableStringAdapter.fromJson(reader)
                12 -> startDate = this.nullableStringAdapter.fromJson(reader)
                13 -> endDate = this.nullableStringAdapter.fromJson(reader)
                14 -> userEndDate = this.nullableStringAdapter.fromJson(reader)
                15 -> achievement = this.nullableAchievementDtoAdapter.fromJson(reader)
                16 -> userPromotionCodes = this.nullableListOfNullableUserPromotionCodeDtoAdapter.fromJson(reader)
            }
        }
        // endObject consumes the closing brace. Without it the reader would stay inside this
        // object when control returns to the caller.
        reader.endObject()

        // Arguments are passed by position, so their order must follow the constructor parameters
        // of RunningChallengeDto.
        return RunningChallengeDto(
            id,
            title,
            landscapeImageUrl,
            squareImageUrl,
            videoTeaserHLS,
            distance,
            slugCMS,
            progress,
            description,
            startedAt,
            visibilityStartDate,
            visibilityEndDate,
            startDate,
            endDate,
            userEndDate,
            achievement,
            userPromotionCodes
        )
    }

    override fun toJson(writer: JsonWriter, value_: RunningChallengeDto?) {
        // A null DTO is rejected here. Callers that need null support wrap the adapter with
        // nullSafe(), which writes JSON null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nulls. With the writer's serializeNulls off, which
        // is Moshi's default, a null value drops its name too, so those keys are left out of the
        // output.
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("landscapeImageUrl")
        this.nullableStringAdapter.toJson(writer, value_.landscapeImageUrl)
        writer.name("squareImageUrl")
        this.nullableStringAdapter.toJson(writer, value_.squareImageUrl)
        writer.name("videoTeaserHLS")
        this.nullableStringAdapter.toJson(writer, value_.videoTeaserHLS)
        writer.name("distance")
        this.nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("slugCMS")
        this.nullableStringAdapter.toJson(writer, value_.slugCMS)
        writer.name("progress")
        this.nullableProgressDtoAdapter.toJson(writer, value_.progress)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("startedAt")
        this.nullableStringAdapter.toJson(writer, value_.startedAt)
        writer.name("visibilityStartDate")
        this.nullableStringAdapter.toJson(writer, value_.visibilityStartDate)
        writer.name("visibilityEndDate")
        this.nullableStringAdapter.toJson(writer, value_.visibilityEndDate)
        writer.name("startDate")
        this.nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        this.nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("userEndDate")
        this.nullableStringAdapter.toJson(writer, value_.userEndDate)
        writer.name("achievement")
        this.nullableAchievementDtoAdapter.toJson(writer, value_.achievement)
        writer.name("userPromotionCodes")
        this.nullableListOfNullableUserPromotionCodeDtoAdapter.toJson(writer, value_.userPromotionCodes)
        writer.endObject()
    }


    override fun toString(): String {
        // 41 is the exact length of the text: 20 for GeneratedJsonAdapter, 2 for the parentheses
        // and 19 for RunningChallengeDto.
        return StringBuilder(41).append("GeneratedJsonAdapter(RunningChallengeDto)").toString()
    }
}
