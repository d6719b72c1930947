/*
 * Converts SportTrackDto to and from JSON with Moshi, listing all 22 keys by hand. fromJson walks
 * the object once, matches each key against the options table by position, and hands the value to
 * the delegate adapter for that key's type. It then builds the DTO from the collected locals.
 * toJson writes every key in the same order. The delegate adapters are created once from the Moshi
 * instance at construction and shared by all keys of the same type, so the options order, the when
 * branches and the DTO constructor must change together.
 */
package es.braratra.android.project.data.remote.sportTrack.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.remote.video.VideoSummaryDto

class SportTrackDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SportTrackDto>() {
    /**
     * The position of each name here is the index selectName returns, so branch 0 in fromJson is
     * id and branch 21 is videoSummary; inserting a name in the middle shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "date",
        "sportId",
        "origin",
        "distance",
        "duration",
        "slope",
        "activeCalories",
        "totalCalories",
        "paceKm",
        "ppmMin",
        "ppmAverage",
        "ppmMax",
        "slopeMax",
        "slopeMin",
        "slopeAverage",
        "locations",
        "pacesKm",
        "slopesKm",
        "ppmsKm",
        "ppmsMin",
        "videoSummary"
    )

    /**
     * Although it is labelled id, this one String adapter serves id, date, sportId and origin.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "id"
        )

    /**
     * Int::class.javaObjectType picks the boxed Integer rather than the primitive int, so a JSON
     * null can be held; this single adapter serves all twelve scalar number fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "distance"
        )

    /**
     * Builds the type List<List<Double>> for locations, so each point is read as an inner array
     * whose order follows the DTO's index constants.
     */
    private val nullableListOfNullableListOfNullableDoubleAdapter: JsonAdapter<List<List<Double?>?>?> =
        moshi.adapter<List<List<Double?>?>?>(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    List::class.java,
                    Double::class.javaObjectType
                )
            ),
            emptySet(),
            "locations"
        )

    /**
     * Used only for pacesKm, the one flat integer array.
     */
    private val nullableListOfNullableIntAdapter: JsonAdapter<List<Int?>?> =
        moshi.adapter<List<Int?>?>(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType
            ),
            emptySet(),
            "pacesKm"
        )

    /**
     * Shared by slopesKm, ppmsKm and ppmsMin, which are all arrays of integer arrays.
     */
    private val nullableListOfNullableListOfNullableIntAdapter: JsonAdapter<List<List<Int?>?>?> =
        moshi.adapter<List<List<Int?>?>?>(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(
                    List::class.java,
                    Int::class.javaObjectType
                )
            ),
            emptySet(),
            "slopesKm"
        )

    /**
     * Delegates the nested videoSummary object to whatever adapter Moshi resolves for
     * VideoSummaryDto.
     */
    private val nullableVideoSummaryDtoAdapter: JsonAdapter<VideoSummaryDto?> =
        moshi.adapter<VideoSummaryDto?>(
            VideoSummaryDto::class.java,
            emptySet(),
            "videoSummary"
        )

    override fun toString(): String = "GeneratedJsonAdapter(SportTrackDto)"

    /**
     * Every local starts as null, so keys missing from the JSON stay null in the result. If a key
     * appears twice, the last value wins because each branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): SportTrackDto {
        var id: String? = null
        var date: String? = null
        var sportId: String? = null
        var origin: String? = null
        var distance: Int? = null
        var duration: Int? = null
        var slope: Int? = null
        var activeCalories: Int? = null
        var totalCalories: Int? = null
        var paceKm: Int? = null
        var ppmMin: Int? = null
        var ppmAverage: Int? = null
        var ppmMax: Int? = null
        var slopeMax: Int? = null
        var slopeMin: Int? = null
        var slopeAverage: Int? = null
        var locations: List<List<Double?>?>? = null
        var pacesKm: List<Int?>? = null
        var slopesKm: List<List<Int?>?>? = null
        var ppmsKm: List<List<Int?>?>? = null
        var ppmsMin: List<List<Int?>?>? = null
        var videoSummary: VideoSummaryDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed there,
            // without consuming that name.
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableStringAdapter.fromJson(reader)

                1 -> date = this.nullableStringAdapter.fromJson(reader)

                2 -> sportId = this.nullableStringAdapter.fromJson(reader)

                3 -> origin = this.nullableStringAdapter.fromJson(reader)

                4 -> distance = this.nullableIntAdapter.fromJson(reader)

                5 -> duration = this.nullableIntAdapter.fromJson(reader)

                6 -> slope = this.nullableIntAdapter.fromJson(reader)

                7 -> activeCalories = this.nullableIntAdapter.fromJson(reader)

                8 -> totalCalories = this.nullableIntAdapter.fromJson(reader)

                9 -> paceKm = this.nullableIntAdapter.fromJson(reader)

                10 -> ppmMin = this.nullableIntAdapter.fromJson(reader)

                11 -> ppmAverage = this.nullableIntAdapter.fromJson(reader)

                12 -> ppmMax = this.nullableIntAdapter.fromJson(reader)

                13 -> slopeMax = this.nullableIntAdapter.fromJson(reader)

                14 -> slopeMin = this.nullableIntAdapter.fromJson(reader)

                15 -> slopeAverage = this.nullableIntAdapter.fromJson(reader)

                16 -> locations = this.nullableListOfNullableListOfNullableDoubleAdapter.fromJson(reader)

                17 -> pacesKm = this.nullableListOfNullableIntAdapter.fromJson(reader)

                18 -> slopesKm = this.nullableListOfNullableListOfNullableIntAdapter.fromJson(reader)

                19 -> ppmsKm = this.nullableListOfNullableListOfNullableIntAdapter.fromJson(reader)

                20 -> ppmsMin = this.nullableListOfNullableListOfNullableIntAdapter.fromJson(reader)

                21 -> videoSummary = this.nullableVideoSummaryDtoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys are dropped. skipName then skipValue consume the name and its
                    // whole value, including nested arrays or objects, so the next hasNext call
                    // sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing array or object resumes at
        // the right position.
        reader.endObject()
        // No field is required, so missing data never makes construction fail; an empty object {}
        // gives a DTO whose fields are all null.
        return SportTrackDto(
            id = id,
            date = date,
            sportId = sportId,
            origin = origin,
            distance = distance,
            duration = duration,
            slope = slope,
            activeCalories = activeCalories,
            totalCalories = totalCalories,
            paceKm = paceKm,
            ppmMin = ppmMin,
            ppmAverage = ppmAverage,
            ppmMax = ppmMax,
            slopeMax = slopeMax,
            slopeMin = slopeMin,
            slopeAverage = slopeAverage,
            locations = locations,
            pacesKm = pacesKm,
            slopesKm = slopesKm,
            ppmsKm = ppmsKm,
            ppmsMin = ppmsMin,
            videoSummary = videoSummary
        )
    }

    /**
     * Writes all 22 keys in options order, even when their value is null. Whether a null pair
     * appears in the output or is omitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: SportTrackDto?) {
        // A null DTO is rejected rather than written as JSON null; callers who need that must wrap
        // this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("date")
        this.nullableStringAdapter.toJson(writer, value.date)
        writer.name("sportId")
        this.nullableStringAdapter.toJson(writer, value.sportId)
        writer.name("origin")
        this.nullableStringAdapter.toJson(writer, value.origin)
        writer.name("distance")
        this.nullableIntAdapter.toJson(writer, value.distance)
        writer.name("duration")
        this.nullableIntAdapter.toJson(writer, value.duration)
        writer.name("slope")
        this.nullableIntAdapter.toJson(writer, value.slope)
        writer.name("activeCalories")
        this.nullableIntAdapter.toJson(writer, value.activeCalories)
        writer.name("totalCalories")
        this.nullableIntAdapter.toJson(writer, value.totalCalories)
        writer.name("paceKm")
        this.nullableIntAdapter.toJson(writer, value.paceKm)
        writer.name("ppmMin")
        this.nullableIntAdapter.toJson(writer, value.ppmMin)
        writer.name("ppmAverage")
        this.nullableIntAdapter.toJson(writer, value.ppmAverage)
        writer.name("ppmMax")
        this.nullableIntAdapter.toJson(writer, value.ppmMax)
        writer.name("slopeMax")
        this.nullableIntAdapter.toJson(writer, value.slopeMax)
        writer.name("slopeMin")
        this.nullableIntAdapter.toJson(writer, value.slopeMin)
        writer.name("slopeAverage")
        this.nullableIntAdapter.toJson(writer, value.slopeAverage)
        // locations is written as an array of arrays, for example [[40.4,-3.7]], which is the
        // layout fromJson expects.
        writer.name("locations")
        this.nullableListOfNullableListOfNullableDoubleAdapter.toJson(writer, value.locations)
        writer.name("pacesKm")
        this.nullableListOfNullableIntAdapter.toJson(writer, value.pacesKm)
        writer.name("slopesKm")
        this.nullableListOfNullableListOfNullableIntAdapter.toJson(writer, value.slopesKm)
        writer.name("ppmsKm")
        this.nullableListOfNullableListOfNullableIntAdapter.toJson(writer, value.ppmsKm)
        writer.name("ppmsMin")
        this.nullableListOfNullableListOfNullableIntAdapter.toJson(writer, value.ppmsMin)
        writer.name("videoSummary")
        this.nullableVideoSummaryDtoAdapter.toJson(writer, value.videoSummary)
        writer.endObject()
    }
}
